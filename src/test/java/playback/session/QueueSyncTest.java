/*
 * Checks QueueSync against stub sessions. publishQueue puts at most ten items around the engine's
 * current index on the MediaSessionCompat, with title and artist from SessionManager's lists, and
 * records the current index. computePlaybackActions ORs in the skip actions present, and
 * handleCommand refuses an unknown command.
 */
package playback.session;

import static org.junit.Assert.*;

import android.support.v4.media.session.*;
import java.util.*;
import media.PlayerEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import service.*;

@RunWith(RobolectricTestRunner.class)
public class QueueSyncTest {
  static final String T = "android.media.metadata.TITLE", A = "android.media.metadata.ARTIST";
  SessionManager m = new SessionManager(null, null);
  MediaSessionCompat s = new MediaSessionCompat();
  QueueSync q = new QueueSync(m, s);
  PlayerEngine e = new PlayerEngine(null);

  long[] publish(int items, int current) {
    e.items.clear();
    for (int i = 0; i < items; i++) e.items.add(i);
    e.currentItemIndex = current;
    q.publishQueue(e);
    return s.queue.stream().mapToLong(o -> ((MediaSessionCompat.QueueItem) o).id).toArray();
  }

  @Test public void publishesTenItemsAroundCurrent() {
    for (int i = 0; i < 25; i++) {
      m.titles.add(i % 2 == 0 ? "t" + i : null);
      m.artists.add(i % 3 == 0 ? null : "a" + i);
    }
    // With 25 items at index 12, the window runs from 12 - 4 = 8 through 12 + 5 = 17.
    assertArrayEquals(new long[] {8, 9, 10, 11, 12, 13, 14, 15, 16, 17}, publish(25, 12));
    assertEquals(12, q.lastQueueId);
    for (Object o : s.queue) {
      int i = (int) ((MediaSessionCompat.QueueItem) o).id;
      var d = ((MediaSessionCompat.QueueItem) o).description;
      String t = i % 2 == 0 ? "t" + i : null, a = i % 3 == 0 ? null : "a" + i;
      // Extras keep only non-null values, and title and subtitle repeat them; odd i have no title,
      // and multiples of 3 have no artist.
      assertEquals(List.of(t != null, a != null), List.of(d.extras.containsKey(T), d.extras.containsKey(A)));
      assertEquals(Arrays.asList(t, a, t, a), Arrays.asList(d.title, d.subtitle, d.extras.getString(T), d.extras.getString(A)));
    }
    assertArrayEquals(new long[] {0, 1, 2, 3}, publish(4, 1));
    assertEquals(1, q.lastQueueId);
    assertEquals(0, publish(0, 0).length);
    // An empty queue records -1.
    assertEquals(-1, q.lastQueueId);
  }

  @Test public void skipActionsAndNoCommands() {
    m.actions.add(new PlayerAction()); assertEquals(0, q.computePlaybackActions(e));
    m.actions.add(new NextAction()); assertEquals(32, q.computePlaybackActions(e));
    // NextAction adds 32 and PreviousAction adds 16, giving 48; the plain PlayerAction adds
    // nothing.
    m.actions.add(new PreviousAction()); assertEquals(48, q.computePlaybackActions(e));
    assertFalse(q.handleCommand(e, "x"));
  }
}
