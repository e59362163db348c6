/*
 * Checks the Set*Job jobs, loaded by reflection from FLAGS, and SessionManager's notify, start and
 * release jobs. Each flag job repaints notification 1 with the flag in its extras only when the
 * value changes, and clears its exclusive partner. Without a NotificationController the flag jobs
 * do nothing. Event jobs publish on the hub's scope, which the test runs by hand.
 */
package playback.session;

import static org.junit.Assert.*;

import android.app.Notification;
import events.EventHub;
import java.util.*;
import jobs.Launcher;
import kotlin.jvm.functions.Function2;
import notification.NotificationController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNotificationManager;
import scopes.TaskScope;
import service.*;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
  static final String[] FLAGS = {"Paused", "Buffering", "Seeking", "Muted", "Loading", "Shuffle", "Repeat", "Active", "Connected"};
  List<Runnable> hubScope = new ArrayList<>();
  /**
   * The hub's scope only queues tasks in hubScope, so events wait until the test runs them.
   */
  EventHub hub = new EventHub(new TaskScope(hubScope::add));
  NotificationController c = new NotificationController(RuntimeEnvironment.getApplication(), 1);
  SessionManager m = new SessionManager(hub, c);
  ShadowNotificationManager nm = Shadows.shadowOf(c.manager());

  void launch(Function2 job) { Launcher.launch(new TaskScope(Runnable::run), null, job, 3); }

  void set(SessionManager o, String flag) throws Exception {
    // Builds Set<flag>Job with the manager and true, then runs it at once.
    launch((Function2) Class.forName("playback.session.Set" + flag + "Job").getConstructors()[0].newInstance(o, true, null));
  }

  /**
   * The notification keeps each flag under its lowercased name.
   */
  boolean shown(String flag) { return nm.getNotification(1).extras.getBoolean(flag.toLowerCase()); }

  @Test public void flagJobsRefreshOnlyOnChange() throws Exception {
    for (String f : FLAGS) {
      set(m, f);
      assertTrue(f, shown(f));
      c.manager().cancelAll();
      set(m, f);
      // Setting an unchanged value posts nothing after cancelAll.
      assertNull(f, nm.getNotification(1));
    }
  }

  @Test public void exclusiveFlagsNeverBothTrue() throws Exception {
    for (String p : new String[] {"Paused Buffering", "Buffering Paused", "Seeking Muted", "Muted Seeking"}) {
      String[] ab = p.split(" ");
      set(m, ab[0]); set(m, ab[1]);
      // In both orders the later flag wins and clears the earlier one.
      assertFalse(p, shown(ab[0]));
      assertTrue(p, shown(ab[1]));
    }
  }

  @Test public void withoutControllerNothingHappens() throws Exception {
    SessionManager none = new SessionManager(hub, null);
    for (String f : FLAGS) set(none, f);
    launch(new ReleaseSessionJob(none, null));
    assertTrue(nm.getAllNotifications().isEmpty());
  }

  @Test public void notifyAndStartPostOnHubScope() {
    List<Object> got = new ArrayList<>(); hub.subscribers.add(got::add);
    Notification n = new Notification();
    launch(new NotifyJob(m, 4, n, true, null)); launch(new StartListenerJob(m, 4, null));
    // Nothing reaches subscribers until the queued hub tasks run.
    assertTrue(got.isEmpty());
    hubScope.forEach(Runnable::run);
    NotificationEvent ev = (NotificationEvent) got.get(0);
    assertTrue(ev.id == 4 && ev.notification == n && ev.ongoing && got.get(1) instanceof StartEvent);
  }

  @Test public void releaseDetachesThePlayer() {
    c.setPlayer(new Object());
    launch(new ReleaseSessionJob(m, null));
    assertNull(c.player);
  }
}
