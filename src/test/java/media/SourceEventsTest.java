/*
 * Checks that a DelegatingHolder over a SourceHolder forwards every SourceEventListener and
 * DrmEventListener method to a listener on the looper of the registry's TaskHandler. On the way it
 * remaps the window index and period id, and drops events whose period is unknown. Also checks
 * that postCallback delivers an event on a handler's thread, and does nothing when the handler is
 * null.
 */
package media;

import static org.junit.Assert.*;

import android.os.*;
import android.util.Pair;
import app.core.DelegatingHolder;
import drm.DrmEventListener;
import java.lang.reflect.*;
import java.util.*;
import options.HandlerHolder;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import session.SessionEvent;
import source.*;
import util.TaskHandler;

@RunWith(RobolectricTestRunner.class)
public class SourceEventsTest {
  HandlerThread t = new HandlerThread("h");
  List<Object[]> got = Collections.synchronizedList(new ArrayList<>());

  @Before public void start() { t.start(); }
  @After public void stop() { t.quit(); }

  @Test public void notifyMethodsReachListenerMapped() throws Exception {
    Class<?>[] types = {SourceEventListener.class, DrmEventListener.class};
    // The proxy records the name, calling thread and arguments of every call and returns null.
    Object l = Proxy.newProxyInstance(getClass().getClassLoader(), types, (p, m, a) -> got.add(new Object[] {m.getName(), Thread.currentThread(), a}) ? null : null);
    SourceHolder s = new SourceHolder("H"); s.firstWindowIndex = 5;
    s.periodIds.addAll(List.of(new PeriodId("a", 7), new PeriodId("b", 9)));
    DelegatingHolder h = new DelegatingHolder(s, new SourceRegistry(new TaskHandler(t.getLooper()), l), 0, false);
    for (Class<?> i : types) for (Method m : i.getMethods()) {
      Object[] a = new Object[m.getParameterCount()];
      for (int k = 2; k < a.length; k++) {
        Class<?> c = m.getParameterTypes()[k];
        // Further arguments are 3, true, or a fresh no-arg instance, so each can be compared after
        // delivery.
        a[k] = c == int.class ? 3 : c == boolean.class ? true : c.getConstructor().newInstance();
      }
      a[0] = 2;
      // Of these, ("p", 9) shares period b's sequence number and null passes as null, while ("p",
      // 8) matches nothing, so only two calls arrive.
      for (PeriodId id : new PeriodId[] {new PeriodId("p", 9), new PeriodId("p", 8), null}) { a[1] = id; m.invoke(h, a); }
      Shadows.shadowOf(t.getLooper()).idle();
      assertEquals(m.getName(), 2, got.size());
      for (Object[] r : got) {
        Object[] g = (Object[]) r[2];
        // Window index 2 arrives as 7, offset by firstWindowIndex 5, on thread t.
        assertEquals(List.of(m.getName(), t, 7), List.of(r[0], r[1], g[0]));
        for (int k = 2; k < a.length; k++) assertEquals(a[k], g[k]);
      }
      PeriodId p = (PeriodId) ((Object[]) got.get(0)[2])[1];
      assertEquals(9, p.sequenceNumber);
      assertEquals(Pair.create("H", "p"), p.periodUid);
      assertNull(((Object[]) got.get(1)[2])[1]);
      got.clear();
    }
  }

  @Test public void postCallbackDeliversOrDrops() {
    SessionEvent ev = new SessionEvent(x -> got.add(new Object[] {x, Thread.currentThread()}));
    new DelegatingHolder(new HandlerHolder(new Handler(t.getLooper()))).postCallback(ev);
    new DelegatingHolder(new HandlerHolder(null)).postCallback(ev);
    Shadows.shadowOf(t.getLooper()).idle();
    assertEquals(1, got.size());
    assertArrayEquals(new Object[] {ev, t}, got.get(0));
  }
}
