/*
 * The producer side of a Task: it creates its own task and completes it with an error under the
 * task's lock.
 */
package completion;

import app.task.Task;

/**
 * Completes its task from the producer's side.
 */
public class CompletionSource {
    public final Task task = new Task();

    /**
     * The int is ignored.
     */
    public CompletionSource(int kind) {
    }

    public final void setError(Exception exception) {
        // Holding the lock keeps the completed check and the update from interleaving with another
        // setter.
        synchronized (this.task.lock) {
            if (this.task.completed) {
                // A task completes only once, so a second call throws.
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            this.task.completed = true;
            this.task.error = exception;
            // Wakes the threads waiting on the lock, as Example's main does, and then notifies the
            // listeners.
            this.task.lock.notifyAll();
            this.task.notifyListeners();
        }
    }
}
