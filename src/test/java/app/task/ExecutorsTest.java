/*
 * Pins down where each executor kind runs its commands: inline on the caller, posted to the main
 * looper, or on another thread. It also checks the trampoline's nesting limit and that TaskWorker
 * kind 1 delivers a callable's result through a Handler. Robolectric's paused main looper lets the
 * tests see which commands have run before idle() drains it.
 */
package app.task;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {
    private final List<String> ran = new ArrayList<>();
    private final Thread main = Thread.currentThread();

    private Runnable mark(String s) {
        return () -> ran.add(s);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trampolineDepthAndKinds() throws Exception {
        Thread[] seen = new Thread[17];
        int[] level = {0};
        CountDownLatch deep = new CountDownLatch(1);
        Runnable[] r = new Runnable[1];
        // Each nested call bumps the level and records its thread, then re-enters the shared
        // trampoline until level 16.
        r[0] = () -> {
            int l = ++level[0];
            seen[l] = Thread.currentThread();
            if (l < 16) Task.TRAMPOLINE_EXECUTOR.execute(r[0]);
            else deep.countDown();
        };
        Task.TRAMPOLINE_EXECUTOR.execute(r[0]);
        assertTrue(deep.await(5, SECONDS));
        // Levels 1 to 15 run inline on the calling thread; level 16 is handed to another thread to
        // stop the recursion.
        for (int i = 1; i <= 15; i++) assertSame(main, seen[i]);
        assertNotSame(main, seen[16]);
        // The per-thread depth kept in the delegate ThreadLocal is cleared after the chain
        // unwinds.
        assertNull(((ThreadLocal<?>) Task.TRAMPOLINE_EXECUTOR.delegate).get());

        // Kind 1 posts to the main looper, so nothing runs until it is idled.
        new TrampolineExecutor(1).execute(mark("k1"));
        assertTrue(ran.isEmpty());
        idle();
        assertEquals(List.of("k1"), ran);

        ExecutorService svc = Executors.newSingleThreadExecutor();
        Thread[] t = {null};
        CountDownLatch l = new CountDownLatch(1);
        // Built around a service, the trampoline runs the command on that service's thread.
        new TrampolineExecutor(svc).execute(() -> { t[0] = Thread.currentThread(); l.countDown(); });
        assertTrue(l.await(5, SECONDS));
        assertSame(t[0], svc.submit(Thread::currentThread).get());
        svc.shutdown();
    }

    @Test
    public void threadExecutorKinds() throws Exception {
        new ThreadExecutor(0).execute(mark("k0"));
        new ThreadExecutor(4).execute(mark("k4"));
        new ThreadExecutor(2).execute(mark("k2ui"));
        new ThreadExecutor(3).execute(mark("k3"));
        Thread bg = new Thread(() -> new ThreadExecutor(2).execute(mark("k2bg")));
        bg.start();
        bg.join();
        // Kinds 2 and 3 ran inline on the main thread; 0 and 4 were posted.
        assertEquals(List.of("k2ui", "k3"), ran);
        idle();
        // Kind 2 from a background thread was posted, so it runs after the earlier posts.
        assertEquals(List.of("k2ui", "k3", "k0", "k4", "k2bg"), ran);

        Thread[] t = {null};
        CountDownLatch l = new CountDownLatch(1);
        // Kind 1 runs on a thread other than the main one.
        new ThreadExecutor(1).execute(() -> { t[0] = Thread.currentThread(); l.countDown(); });
        assertTrue(l.await(5, SECONDS));
        assertNotSame(main, t[0]);

        for (int kind : new int[] {2, 3, 4}) {
            // These kinds reject a null command with a message ending "command".
            NullPointerException e = assertThrows(NullPointerException.class, () -> new ThreadExecutor(kind).execute(null));
            assertTrue(e.getMessage().endsWith("command"));
        }
    }

    @Test
    public void taskWorkerDeliversOnHandler() throws Exception {
        Handler h = new Handler(Looper.getMainLooper());
        List<Object> got = new ArrayList<>();
        request.ResultConsumer c = v -> { assertSame(main, Thread.currentThread()); got.add(v); };
        // The callable runs on the background thread and its result, 42, is posted to the
        // handler's main-thread looper.
        Thread bg = new Thread(new TaskWorker((request.ResultCallable) () -> 42, c, h, 1));
        bg.start();
        bg.join();
        // When the callable throws, null is delivered instead of an exception.
        new TaskWorker((request.ResultCallable) () -> { throw new Exception(); }, c, h, 1).run();
        assertTrue(got.isEmpty());
        idle();
        assertEquals(Arrays.asList(42, null), got);
    }
}
