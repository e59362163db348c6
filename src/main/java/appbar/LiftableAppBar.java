/*
 * An app bar that holds a lifted flag and decides from a scrolling child whether it should lift.
 */
package appbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * An app bar that is lifted while the content under it is scrolled, when liftOnScroll is set.
 */
public class LiftableAppBar extends LinearLayout {
    public boolean liftOnScroll;
    public boolean lifted;

    public LiftableAppBar(Context context) {
        super(context);
    }

    /**
     * This only records the state; the method does not redraw anything.
     */
    public final void setLiftedState(boolean lifted) {
        this.lifted = lifted;
    }

    public final boolean shouldLift(View scrollingChild) {
        // The bar lifts when the child can still scroll up (-1 means toward the top) or has a
        // positive scroll offset; a null child never lifts.
        return scrollingChild != null && (scrollingChild.canScrollVertically(-1) || scrollingChild.getScrollY() > 0);
    }
}
