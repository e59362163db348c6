/*
 * A Handler bound to whatever Looper the caller passes, adding nothing.
 */
package util;

import android.os.Handler;
import android.os.Looper;

public final class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }
}
