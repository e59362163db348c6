/*
 * Groups the session's event hub, offered actions and per-index queue titles and artists with a
 * replaceable notification controller. getTitle and getArtist read those lists by index and return
 * null past their ends.
 */
package playback.session;

import events.EventHub;

import java.util.ArrayList;

import notification.NotificationController;

/**
 * Owns the media session's notification, event hub, actions and queue metadata. titles and
 * artists hold the queue items' metadata by index.
 */
public final class SessionManager {
    public final EventHub eventHub;
    public final ArrayList actions = new ArrayList();
    public final ArrayList titles = new ArrayList();
    public final ArrayList artists = new ArrayList();
    public NotificationController notificationController;

    public SessionManager(EventHub eventHub, NotificationController notificationController) {
        this.eventHub = eventHub;
        this.notificationController = notificationController;
    }

    public final String getTitle(int index) {
        // With two titles, index 2 gives null, but a negative index reaches ArrayList.get and
        // throws IndexOutOfBoundsException.
        return index < this.titles.size() ? (String) this.titles.get(index) : null;
    }

    public final String getArtist(int index) {
        return index < this.artists.size() ? (String) this.artists.get(index) : null;
    }
}
