/*
 * The base for notification styles; a subclass changes the builder through the accessor passed to
 * apply.
 */
package compat;

import android.support.v4.app.NotificationBuilderWithBuilderAccessor;

/**
 * A style applied to a notification builder. The int is ignored.
 */
public abstract class NotificationStyle {
    public NotificationStyle(int kind) {
    }

    public abstract void apply(NotificationBuilderWithBuilderAccessor builderAccessor);
}
