/*
 * Static wrappers that create a platform Notification.MediaStyle, set its compact-view actions and
 * media session, and attach it to a Notification.Builder. applyTo combines the two setters.
 */
package mediastyle;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class MediaStyleHelper {
    /**
     * A null argument leaves that setting untouched. The token's getToken() is cast to the platform
     * MediaSession.Token, so it must hold one.
     */
    public static Notification.MediaStyle applyTo(Notification.MediaStyle mediaStyle, int[] compactActions, MediaSessionCompat.Token token) {
        if (compactActions != null) {
            setShowActionsInCompactView(mediaStyle, compactActions);
        }
        if (token != null) {
            setMediaSession(mediaStyle, (MediaSession.Token) token.getToken());
        }
        // The same instance that was passed in is returned, so the caller can chain calls or
        // ignore the result.
        return mediaStyle;
    }

    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    public static void setMediaSession(Notification.MediaStyle mediaStyle, MediaSession.Token token) {
        mediaStyle.setMediaSession(token);
    }

    public static void setShowActionsInCompactView(Notification.MediaStyle mediaStyle, int... compactActions) {
        // The ints are indices into the actions already added to the notification.
        mediaStyle.setShowActionsInCompactView(compactActions);
    }

    public static void setStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
        builder.setStyle(mediaStyle);
    }
}
