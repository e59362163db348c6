package compat;

import android.support.v4.media.session.x_2;

/**
 * A style applied to a notification builder. The int is ignored.
 */
public abstract class NotificationStyle {
    public NotificationStyle(int kind) {
    }

    public abstract void apply(x_2 builderAccessor);
}
