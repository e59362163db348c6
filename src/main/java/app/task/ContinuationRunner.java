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
        CompletionSource completionSource = this.source;
        TaskListener taskListener = this.listener;
        Executor executor = this.executor;
        try {
            executor.execute(new TaskWorker(completionSource, taskListener, task, 0));
        } catch (Exception e) {
            completionSource.setError(new ExecutorException(e));
        }
    }
}
