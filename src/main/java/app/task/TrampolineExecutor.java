/*
 * Executor whose kind fixes how delegate is used. Kind 0 treats delegate as a ThreadLocal nesting
 * counter and runs work inline until nesting grows too deep. Kind 1 posts to a MainHandler on the
 * main looper. Kind 2, or any other kind, wraps each runnable in a DispatchRunnable and passes it
 * to delegate as an Executor.
 */
package app.task;

import android.os.Looper;

import dispatch.DispatchRunnable;

import handlers.MainHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TrampolineExecutor implements Executor {
    public final int kind;
    public Object delegate;

    public TrampolineExecutor(ExecutorService executorService) {
        this.kind = 2;
        this.delegate = executorService;
    }


    /**
     * At depth 0 the entry is removed rather than set to 0, so no value stays behind on threads,
     * such as pooled ones, that outlive the call.
     */
    public void decrementDepth() {
        ThreadLocal threadLocal = (ThreadLocal) this.delegate;
        Integer num = (Integer) threadLocal.get();
        int depth = (num == null ? 0 : num) - 1;
        if (depth == 0) {
            threadLocal.remove();
        } else {
            threadLocal.set(depth);
        }
    }


    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // Runs inline until the per-thread nesting depth exceeds 15, then hands off to the pool.
                ThreadLocal threadLocal = (ThreadLocal) this.delegate;
                Integer num = (Integer) threadLocal.get();
                // Example: a runnable that calls execute again on the same thread sees depth 2,
                // and so on. The call at depth 16 goes to the pool, where the worker thread starts
                // from its own empty counter. The finally restores the depth even if the runnable
                // throws.
                int depth = (num == null ? 0 : num) + 1;
                threadLocal.set(depth);
                try {
                    if (depth > 15) {
                        TaskExecutors.instance.threadPool.execute(runnable);
                        return;
                    }
                    runnable.run();
                    return;
                } finally {
                    decrementDepth();
                }
            case 1:
                ((MainHandler) this.delegate).post(runnable);
                return;
            default:
                ((Executor) this.delegate).execute(new DispatchRunnable(runnable, 9));
                return;
        }
    }

    /**
     * Only kind 1 gets a delegate here; kind 0 needs a ThreadLocal assigned afterwards, as
     * TaskExecutors does.
     */
    public TrampolineExecutor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.delegate = new MainHandler(Looper.getMainLooper(), 2);
                break;
            default:
                break;
        }
    }
}
