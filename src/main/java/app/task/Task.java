/*
 * A completable result holder: completed, cancelled, result and error are written once under lock
 * by trySetResult, cancel or forError, each of which also wakes threads waiting on lock and runs
 * the registered listeners. The first completion wins, and later calls to trySetResult or cancel
 * return false. callAsync starts work on an executor through a CompletionSource and returns that
 * source's task. The shared TRUE_TASK and FALSE_TASK are already completed with a Boolean result.
 */
package app.task;

import async.BoundRunnable;

import completion.CompletionSource;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Task {
    public static final TrampolineExecutor TRAMPOLINE_EXECUTOR;
    public static final Task TRUE_TASK;
    public static final Task FALSE_TASK;
    public boolean completed;
    public boolean cancelled;
    public Object result;
    public Exception error;
    public final Object lock = new Object();
    public ArrayList listeners = new ArrayList();

    static {
        // Reading TaskExecutors.instance here runs TaskExecutors' static setup first, so its pool
        // and trampoline exist before any Task is built.
        TaskExecutors executors = TaskExecutors.instance;
        TRAMPOLINE_EXECUTOR = executors.trampolineExecutor;
        TRUE_TASK = new Task(Boolean.TRUE);
        FALSE_TASK = new Task(Boolean.FALSE);
    }

    public Task() {
    }

    /**
     * If execute throws, for example when the executor rejects the runnable, the returned task
     * fails with an ExecutorException wrapping that exception rather than the exception reaching
     * the caller.
     */
    public static Task callAsync(Callable callable, Executor executor) {
        CompletionSource source = new CompletionSource(1);
        try {
            executor.execute(new BoundRunnable(source, 3, callable));
        } catch (Exception e) {
            source.setError(new ExecutorException(e));
        }
        return (Task) source.task;
    }


    public static Task forError(Exception exception) {
        Task task = new Task();
        // The task is new, so no listener is registered yet and notifyListeners only clears the
        // list.
        synchronized (task.lock) {
            if (task.completed) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            task.completed = true;
            task.error = exception;
            task.lock.notifyAll();
            task.notifyListeners();
        }
        return task;
    }


    public final Exception getError() {
        synchronized (this.lock) {
            return this.error;
        }
    }

    public final boolean isFaulted() {
        synchronized (this.lock) {
            return getError() != null;
        }
    }

    /**
     * Listeners run on the completing thread while lock is held; Java monitors are reentrant, so a
     * listener can call getError or isFaulted on this task without blocking. A listener that
     * throws ends the loop, and its exception leaves through trySetResult or cancel after the task
     * is already marked completed. Once every listener has run, listeners is set to null.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            ArrayList currentListeners = this.listeners;
            int size = currentListeners.size();
            int index = 0;
            while (index < size) {
                TaskListener listener = (TaskListener) currentListeners.get(index);
                index++;
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.listeners = null;
        }
    }

    public final boolean cancel() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            this.lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    public final boolean trySetResult(Object value) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = value;
            this.lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    /**
     * Builds a task already completed with the given value, as used for TRUE_TASK and FALSE_TASK.
     */
    public Task(Boolean bool) {
        trySetResult(bool);
    }

    /**
     * The int is not read; the task is cancelled as it is constructed.
     */
    public Task(int i) {
        cancel();
    }
}
