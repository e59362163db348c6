/*
 * Converts stored compact-view action indices and a session token into a platform
 * Notification.MediaStyle when the builder applies this style. Each apply call creates a fresh
 * style, fills it through MediaStyleHelper, and installs it on the accessor's builder.
 */
package mediastyle;

import android.app.Notification;
import android.support.v4.app.NotificationBuilderWithBuilderAccessor;
import android.support.v4.media.session.MediaSessionCompat;

import compat.NotificationStyle;

public final class MediaStyleExtender extends NotificationStyle {
    public int[] compactActionIndices;
    public MediaSessionCompat.Token token;

    public MediaStyleExtender() {
        super(0);
        this.compactActionIndices = null;
    }

    @Override
    public final void apply(NotificationBuilderWithBuilderAccessor builderAccessor) {
        Notification.MediaStyle mediaStyle = MediaStyleHelper.createMediaStyle();
        MediaStyleHelper.applyTo(mediaStyle, this.compactActionIndices, this.token);
        MediaStyleHelper.setStyle(builderAccessor.getBuilder(), mediaStyle);
    }
}
