// Stand-in for the React Native cast module's session manager: it knows the application context.
package com.reactnative.googlecast.api;

import android.content.Context;

public class RNGCSessionManager {
    public final Context reactApplicationContext;

    public RNGCSessionManager(Context reactApplicationContext) {
        this.reactApplicationContext = reactApplicationContext;
    }

    public Context getReactApplicationContext() {
        return this.reactApplicationContext;
    }
}
