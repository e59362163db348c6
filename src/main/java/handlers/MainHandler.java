/*
 * A Handler bound to the looper it is given, so its messages run on that looper's thread.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the given looper. The int is ignored.
 */
public final class MainHandler extends Handler {
    public MainHandler(Looper looper, int kind) {
        super(looper);
    }
}
