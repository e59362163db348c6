/*
 * A demo of the task API: it computes the product of two ints as a long on the pool, attaches a
 * continuation that prints the result and completes a second source, and waits on that source
 * before shutting the pool down.
 */
package example;

import app.task.ContinuationRunner;
import app.task.Task;
import app.task.TaskExecutors;
import app.task.ThreadExecutor;

import completion.CompletionSource;

/**
 * Multiplies the two numbers given on a pool thread, then prints the product from a continuation.
 */
public final class Example {
    public static void main(String[] args) throws InterruptedException {
        // Two integer arguments are required; a missing or non-numeric argument throws before any
        // task starts.
        int first = Integer.parseInt(args[0]);
        int second = Integer.parseInt(args[1]);
        // Widening first to long keeps large products from overflowing int: 100000 * 100000 gives
        // 10000000000.
        Task product = Task.callAsync(() -> (long) first * second, TaskExecutors.instance.threadPool);
        CompletionSource printed = new CompletionSource(0);
        ContinuationRunner runner = new ContinuationRunner(printed,
                task -> System.out.println(first + " * " + second + " = " + task.result), new ThreadExecutor(3));
        // Under the lock the task can't complete in between: a completed one has dropped its listeners.
        synchronized (product.lock) {
            if (product.completed) {
                runner.onComplete(product);
            } else {
                product.listeners.add(runner);
            }
        }
        synchronized (printed.task.lock) {
            // The loop handles spurious wakeups by checking completed again after each wait.
            while (!printed.task.completed) {
                printed.task.lock.wait();
            }
        }
        // The pool is shut down only after the product has been printed.
        TaskExecutors.instance.threadPool.shutdown();
    }
}
