/*
 * Checks that a TaskWorker of kind 2 drives the app bar from a running OverScroller fling inside a
 * CoordinatorLayout, then snaps and lifts it once the fling ends.
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout.LayoutParams;
import android.widget.OverScroller;
import android.widget.ScrollView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import appbar.LiftableAppBar;
import com.google.android.material.appbar.AppBarLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBarSettleTest {
  @Test
  public void movesBarWhileFlingRunsThenSnapsAndLifts() {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    CoordinatorLayout p = new CoordinatorLayout(a);
    LiftableAppBar bar = new LiftableAppBar(a);
    bar.liftOnScroll = true;
    p.addView(bar, new LayoutParams(100, 100));
    p.addView(new ScrollView(a) {
      @Override
      public boolean canScrollVertically(int d) {
        // The content can scroll only upward, which lets the bar settle collapsed.
        return d < 0;
      }
    });
    a.setContentView(p);
    shadowOf(Looper.getMainLooper()).idle();
    AppBarLayout.BaseBehavior b = new AppBarLayout.BaseBehavior();
    b.scroller = new OverScroller(a);
    // The fling runs from 0 to -80 over 300 ms.
    b.scroller.startScroll(0, 0, 0, -80, 300);
    // The first run has no bar; the run after 100 ms gives a partial offset equal to the
    // scroller's current Y.
    new TaskWorker(p, null, b, 2).run();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    new TaskWorker(p, bar, b, 2).run();
    float y = bar.getTranslationY();
    assertTrue(y < 0 && y > -80);
    assertEquals(b.scroller.getCurrY(), y, 0);
    assertFalse(bar.lifted);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    // After the fling ends, the bar snaps to -100, its full height, and is marked lifted.
    assertEquals(-100, bar.getTranslationY(), 0);
    assertTrue(bar.lifted);
  }
}
