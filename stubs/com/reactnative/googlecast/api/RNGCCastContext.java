// Stand-in for the React Native cast module's cast context: it knows the current activity.
package com.reactnative.googlecast.api;

import android.app.Activity;

public class RNGCCastContext {
    public final Activity currentActivity;

    public RNGCCastContext(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }
}
