// Stand-in for AndroidX's CoordinatorLayout: here a plain FrameLayout holding the app bar and
// the scrolling content.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
