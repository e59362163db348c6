// Stand-in for Fresco's logger: a formatted warning.
package com.facebook.common.logging;

import android.util.Log;

public final class FLog {
    public static void w(String tag, String msg, Object arg1) {
        Log.w(tag, String.format(msg, arg1));
    }
}
