/*
 * Carries a notification, its id and its ongoing flag, all fixed at construction, as one message
 * to the service.
 */
package service;

import android.app.Notification;

/**
 * Asks the service to post a notification, ongoing ones in the foreground.
 */
public final class NotificationEvent {
    public final int id;
    public final Notification notification;
    public final boolean ongoing;

    public NotificationEvent(int id, Notification notification, boolean ongoing) {
        this.id = id;
        this.notification = notification;
        this.ongoing = ongoing;
    }
}
