/*
 * Holds the playback flags as public fields that callers set and then push out with refresh().
 * refresh() packs all nine flags into the extras, picks the icon and ongoing status from paused
 * and active, and posts under one fixed id, so each refresh replaces the previous notification.
 * Each controller creates the channel once, in its constructor.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps the playback notification's state flags and posts the notification built from them.
 */
public final class NotificationController {
    public static final String CHANNEL_ID = "playback";
    public final Context context;
    public final int notificationId;
    public Object player;
    public boolean paused;
    public boolean buffering;
    public boolean seeking;
    public boolean muted;
    public boolean loading;
    public boolean shuffle;
    public boolean repeat;
    public boolean active;
    public boolean connected;

    public NotificationController(Context context, int notificationId) {
        this.context = context;
        this.notificationId = notificationId;
        // On Android 8 and later, a notification posted to a missing channel is not shown, so the
        // channel is created before any refresh. Low importance posts without sound.
        manager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
    }

    public final NotificationManager manager() {
        return (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void setPlayer(Object player) {
        this.player = player;
    }

    /**
     * The flags go into the notification's extras under their field names.
     */
    public final void refresh() {
        Bundle extras = new Bundle();
        extras.putBoolean("paused", this.paused);
        extras.putBoolean("buffering", this.buffering);
        extras.putBoolean("seeking", this.seeking);
        extras.putBoolean("muted", this.muted);
        extras.putBoolean("loading", this.loading);
        extras.putBoolean("shuffle", this.shuffle);
        extras.putBoolean("repeat", this.repeat);
        extras.putBoolean("active", this.active);
        extras.putBoolean("connected", this.connected);
        // The icon shows the opposite action, so paused gives the play icon. Only an active,
        // unpaused player is ongoing, which the user cannot swipe away.
        Notification notification = new Notification.Builder(this.context, CHANNEL_ID)
                .setSmallIcon(this.paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setOngoing(this.active && !this.paused)
                .addExtras(extras)
                .build();
        manager().notify(this.notificationId, notification);
    }
}
