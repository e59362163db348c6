// Stand-in for Material's AppBarLayout, of which only BaseBehavior is used: scroller is the fling
// scroller; the bar's offset is its translationY, from 0 (shown) down to minus its height
// (scrolled away).
package com.google.android.material.appbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout {
    public static class BaseBehavior {
        public OverScroller scroller;

        /**
         * Moves the bar to the offset, kept within its range.
         */
        public void setHeaderTopBottomOffset(CoordinatorLayout parent, View appBar, int offset) {
            // Void and moved by translation here; Material's returns the consumed offset change.
            appBar.setTranslationY(Math.max(-appBar.getHeight(), Math.min(0, offset)));
        }

        /**
         * Snaps the bar to shown or scrolled away, whichever is nearer.
         */
        public void snapToChildIfNeeded(CoordinatorLayout parent, View appBar) {
            // Snaps always; Material snaps only for a child with a snap scroll flag.
            appBar.setTranslationY(appBar.getTranslationY() < -appBar.getHeight() / 2f ? -appBar.getHeight() : 0);
        }

        /**
         * The first scrolling view among the parent's children, or null.
         */
        public static View findFirstScrollingChild(ViewGroup parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ScrollView || child instanceof AbsListView) {
                    return child;
                }
            }
            return null;
        }
    }
}
