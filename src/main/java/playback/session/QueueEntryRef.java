/*
 * Immutable SessionItem that records a media id, its position index and the SessionManager it came
 * from. It holds data only.
 */
package playback.session;

import connector.SessionItem;

public final class QueueEntryRef implements SessionItem {
    public final int index;
    public final String mediaId;
    public final SessionManager owner;

    public QueueEntryRef(String mediaId, int index, SessionManager owner) {
        this.mediaId = mediaId;
        this.index = index;
        this.owner = owner;
    }
}
