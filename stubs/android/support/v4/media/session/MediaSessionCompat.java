// Stand-in for the support library's MediaSessionCompat: setQueue keeps the session's queue in
// queue. Token wraps the platform session token; QueueItem is a description and its queue id.
package android.support.v4.media.session;

import android.support.v4.media.MediaDescriptionCompat;

import java.util.List;

public class MediaSessionCompat {
    public List queue;

    public void setQueue(List queue) {
        this.queue = queue;
    }

    public static class Token {
        private final Object inner;

        public Token(Object inner) {
            this.inner = inner;
        }

        public Object getToken() {
            return this.inner;
        }
    }

    public static class QueueItem {
        public final MediaDescriptionCompat description;
        public final long id;

        /**
         * Ignores item; the support library throws IllegalArgumentException for a null description
         * or id -1.
         */
        public QueueItem(Object item, MediaDescriptionCompat description, long id) {
            this.description = description;
            this.id = id;
        }
    }
}
