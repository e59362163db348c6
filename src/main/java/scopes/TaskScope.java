/*
 * A job scope backed by the executor given at construction.
 */
package scopes;

import java.util.concurrent.Executor;

import jobs.JobScope;

/**
 * Runs its jobs on an executor.
 */
public final class TaskScope implements JobScope {
    public final Executor executor;

    public TaskScope(Executor executor) {
        this.executor = executor;
    }
}
