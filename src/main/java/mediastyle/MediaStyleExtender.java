package mediastyle;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.x_2;

import compat.NotificationStyle;

/**
 * Builds a fresh MediaStyle on every apply from the current compact indices and token. Either may
 * be null and is then skipped.
 */
public final class MediaStyleExtender extends NotificationStyle {
    public int[] compactActionIndices;
    public MediaSessionCompat$Token token;

    public MediaStyleExtender() {
        super(0);
        this.compactActionIndices = null;
    }

    @Override
    public final void apply(x_2 builderAccessor) {
        android.app.Notification.MediaStyle mediaStyle = MediaStyleHelper.createMediaStyle();
        MediaStyleHelper.applyTo(mediaStyle, this.compactActionIndices, this.token);
        // The accessor's field k must hold a platform Notification.Builder for this cast.
        MediaStyleHelper.setStyle((Notification.Builder) builderAccessor.k, mediaStyle);
    }
}
