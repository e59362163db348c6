// Stand-in for the support library's MediaSessionCompat.QueueItem: a description and its queue id.
package android.support.v4.media.session;

import android.support.v4.media.MediaDescriptionCompat;

public class MediaSessionCompat$QueueItem {
    public final Object item;
    public final MediaDescriptionCompat description;
    public final long id;

    public MediaSessionCompat$QueueItem(Object item, MediaDescriptionCompat description, long id) {
        this.item = item;
        this.description = description;
        this.id = id;
    }
}
