/*
 * Checks Task completion rules: only the first result counts, listeners fire once, callAsync maps
 * outcomes and executor rejections, and ContinuationRunner carries a finished task's outcome into
 * a CompletionSource's task, either through an executor or inline.
 */
package app.task;

import static org.junit.Assert.*;

import completion.CompletionSource;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import org.junit.Test;

public class TaskTest {
    @Test
    @SuppressWarnings("unchecked")
    public void completesOnceAndRunsListenersOnce() {
        Task t = new Task();
        int[] calls = {0};
        t.listeners.add((TaskListener) x -> calls[0]++);
        assertEquals(0, calls[0]);
        // The first result wins, runs the listener once and drops the listener list, so a later
        // result or cancel returns false.
        assertTrue(t.trySetResult(1));
        assertNull(t.listeners);
        assertFalse(t.trySetResult(2));
        assertFalse(t.cancel());
        assertEquals(1, t.result);
        assertFalse(t.cancelled);
        assertEquals(1, calls[0]);
        Exception e = new Exception();
        Task f = Task.forError(e);
        assertTrue(f.isFaulted());
        assertSame(e, f.getError());
        assertEquals(true, Task.TRUE_TASK.result);
        assertEquals(false, Task.FALSE_TASK.result);
    }

    @Test
    public void callAsync() {
        // The callable's value, thrown exception or CancellationException becomes the result,
        // error or cancelled state.
        assertEquals(42, Task.callAsync(() -> 6 * 7, Runnable::run).result);
        IOException io = new IOException();
        assertSame(io, Task.callAsync(() -> { throw io; }, Runnable::run).getError());
        assertTrue(Task.callAsync(() -> { throw new CancellationException(); }, Runnable::run).cancelled);
        RejectedExecutionException rej = new RejectedExecutionException();
        Exception err = Task.callAsync(() -> 1, r -> { throw rej; }).getError();
        // A rejection from the executor is wrapped in ExecutorException with the original
        // rejection as its cause.
        assertTrue(err instanceof ExecutorException);
        assertSame(rej, err.getCause());
    }

    @SuppressWarnings("unchecked")
    private static Task continueWith(TaskListener l, Executor ex) {
        Task t = new Task();
        CompletionSource s = new CompletionSource(0);
        t.listeners.add(new ContinuationRunner(s, l, ex));
        t.trySetResult("a");
        return s.task;
    }

    @Test
    public void continuation() {
        List<Runnable> queue = new ArrayList<>();
        Object[] seen = {null};
        // The queue executor holds the continuation, so the dependent task stays incomplete until
        // the queued runnable runs.
        Task done = continueWith(x -> seen[0] = x.result, queue::add);
        assertNull(seen[0]);
        assertFalse(done.completed);
        queue.get(0).run();
        assertEquals("a", seen[0]);
        assertTrue(done.completed);
        // The continuation's return value is not carried over: the dependent task ends with a null
        // result and no error.
        assertNull(done.result);
        assertNull(done.getError());
        IllegalArgumentException iae = new IllegalArgumentException();
        assertSame(iae, continueWith(x -> { throw iae; }, Runnable::run).getError());
        // A CancellationException from the continuation cancels the dependent task rather than
        // faulting it.
        Task c = continueWith(x -> { throw new CancellationException(); }, Runnable::run);
        assertTrue(c.cancelled);
    }
}
