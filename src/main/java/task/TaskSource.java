/*
 * Completes a task from remote calls: setException passes the exception to setError, and setResult
 * passes the result to the task's trySetResult.
 */
package task;

import completion.CompletionSource;

/**
 * The completion side of a task as remote calls complete it.
 */
public class TaskSource extends CompletionSource {
    public TaskSource() {
        super(0);
    }

    public final void setException(Exception exception) {
        setError(exception);
    }

    public final void setResult(Object result) {
        this.task.trySetResult(result);
    }
}
