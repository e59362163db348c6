/*
 * Continuation listener: when the watched task completes, onComplete hands a TaskWorker to the
 * executor, and that worker runs the wrapped listener on the task and then completes the source's
 * task.
 */
package app.task;

import completion.CompletionSource;

import java.util.concurrent.Executor;

public final class ContinuationRunner implements TaskListener {
    public final CompletionSource source;
    public final TaskListener listener;
    public final Executor executor;

    public ContinuationRunner(CompletionSource source, TaskListener taskListener, Executor executor) {
        this.source = source;
        this.listener = taskListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task task) {
        try {
            // Argument order matters: this constructor stores source, listener and task in the
            // first, second and third slots that case 0 of TaskWorker.run reads. If execute
            // throws, the source's task fails with an ExecutorException instead.
            this.executor.execute(new TaskWorker(this.source, this.listener, task, 0));
        } catch (Exception e) {
            this.source.setError(new ExecutorException(e));
        }
    }
}
