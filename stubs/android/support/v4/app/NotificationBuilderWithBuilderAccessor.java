// Stand-in for the support library's NotificationBuilderWithBuilderAccessor: it hands a style the
// platform Notification.Builder.
package android.support.v4.app;

import android.app.Notification;

public interface NotificationBuilderWithBuilderAccessor {
    Notification.Builder getBuilder();
}
