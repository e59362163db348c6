/*
 * A runnable that carries two objects whose roles depend on kind: it either runs a Callable and
 * settles a CompletionSource's task with the outcome, or hands a value to a ResultConsumer.
 */
package async;

import completion.CompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import request.ResultConsumer;

/**
 * Kind 3 runs a Callable into the source's task. Kind 8 hands a result to a ResultConsumer.
 */
public final class BoundRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public BoundRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every kind other than 3 takes the ResultConsumer branch, not only 8.
        switch (this.kind) {
            case 3:
                CompletionSource source = (CompletionSource) this.first;
                try {
                    source.task.trySetResult(((Callable) this.second).call());
                } catch (CancellationException e) {
                    source.task.cancel();
                } catch (Exception e) {
                    // Any other failure becomes the task's error through setError.
                    source.setError(e);
                }
                return;
            default:
                ((ResultConsumer) this.first).accept(this.second);
                return;
        }
    }
}
