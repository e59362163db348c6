/*
 * An unchecked wrapper, so a checked exception raised while handing over a task can pass through
 * code that declares no checked exceptions.
 */
package app.task;

/**
 * Wraps the exception an executor threw while accepting a task.
 */
public final class ExecutorException extends RuntimeException {
    public ExecutorException(Exception cause) {
        super(cause);
    }
}
