/*
 * Keeps a single Handler reference fixed at construction. Callers must allow for null.
 */
package options;

import android.os.Handler;

/**
 * The handler that session callbacks are posted to; it may be null.
 */
public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
