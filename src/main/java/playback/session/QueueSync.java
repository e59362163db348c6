/*
 * Keeps a MediaSessionCompat's queue and skip actions in step with the player. publishQueue builds
 * at most ten queue items around the current track and records the current index in lastQueueId.
 * Item descriptions use the owner's title and artist. computePlaybackActions derives action bits
 * from the owner's action list.
 */
package playback.session;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import checks.Checks;

import connector.CommandHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import player.PlaybackSource;
import player.TrackTimeline;

import service.NextAction;
import service.PlayerAction;
import service.PreviousAction;

public final class QueueSync implements CommandHandler {
    public final MediaSessionCompat session;
    /**
     * Index that was current when the queue was last published. It is -1 before any publish and
     * after an empty timeline is published.
     */
    public long lastQueueId = -1;
    public final SessionManager owner;

    public QueueSync(SessionManager owner, MediaSessionCompat session) {
        this.owner = owner;
        this.session = session;
    }

    public final MediaDescriptionCompat createDescription(PlaybackSource player, int index) {
        Checks.checkParameterNotNull(player, "player");
        String title = this.owner.getTitle(index);
        String artist = this.owner.getArtist(index);
        Bundle bundle = new Bundle();
        // Null strings are left out of the extras bundle rather than stored as null.
        if (title != null) {
            bundle.putString("android.media.metadata.TITLE", title);
        }
        if (artist != null) {
            bundle.putString("android.media.metadata.ARTIST", artist);
        }
        return new MediaDescriptionCompat(null, title, artist, null, null, null, bundle, null);
    }

    @Override
    public final boolean handleCommand(PlaybackSource player, String command) {
        // Declines every command by reporting it as unhandled.
        return false;
    }

    public final long computePlaybackActions(PlaybackSource player) {
        Checks.checkParameterNotNull(player, "player");
        Iterator it = this.owner.actions.iterator();
        long actions = 0;
        while (it.hasNext()) {
            PlayerAction action = (PlayerAction) it.next();
            if (action instanceof NextAction) {
                // Bits are ORed together, so repeated actions change nothing. A list holding both
                // kinds gives 48, and other actions add nothing.
                actions |= 32;
            } else if (action instanceof PreviousAction) {
                actions |= 16;
            }
        }
        return actions;
    }

    public final void publishQueue(PlaybackSource player) {
        TrackTimeline timeline = player.getTimeline();
        if (timeline.isEmpty()) {
            this.session.setQueue(Collections.EMPTY_LIST);
            this.lastQueueId = -1L;
            return;
        }
        ArrayDeque arrayDeque = new ArrayDeque();
        // The cap is ten items, or fewer when the timeline has fewer windows.
        int maxSize = Math.min(10, timeline.getWindowCount());
        int currentIndex = player.getCurrentIndex();
        long currentId = currentIndex;
        arrayDeque.add(new MediaSessionCompat.QueueItem(null, createDescription(player, currentIndex), currentId));
        boolean shuffle = player.isShuffleEnabled();
        int nextIndex = currentIndex;
        int previousIndex = currentIndex;
        // grow the queue around the current item, alternating forward and backward
        while (true) {
            // Each pass appends the next index, then prepends the previous one, until both
            // directions report -1 or the cap is reached. Every pass either adds an item or ends a
            // direction, so the loop always terminates. For example, with five windows, current
            // index 2, and a timeline that steps by one, the queue grows 2; 2 3; 1 2 3; 1 2 3 4; 0
            // 1 2 3 4, then stops at the cap.
            if ((previousIndex != -1 || nextIndex != -1) && arrayDeque.size() < maxSize) {
                if (nextIndex != -1) {
                    nextIndex = timeline.getNextIndex(nextIndex, 0, shuffle);
                    if (nextIndex != -1) {
                        arrayDeque.add(new MediaSessionCompat.QueueItem(null, createDescription(player, nextIndex), nextIndex));
                    }
                }
                if (previousIndex != -1 && arrayDeque.size() < maxSize) {
                    previousIndex = timeline.getPreviousIndex(previousIndex, 0, shuffle);
                    if (previousIndex != -1) {
                        arrayDeque.addFirst(new MediaSessionCompat.QueueItem(null, createDescription(player, previousIndex), previousIndex));
                    }
                }
            } else {
                this.session.setQueue(new ArrayList(arrayDeque));
                this.lastQueueId = currentId;
                return;
            }
        }
    }
}
