// Stand-in for the playback engine: decoding and sound output belong to a device and are not
// rebuilt here. It keeps the player's state and answers every query from that state.
package media;

import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import player.PlaybackSource;
import player.TrackTimeline;

/**
 * Items and tracks are MediaEntry values. One period per item, so the period index is the item
 * index. Every member must be used on the engine's looper; verifyThread checks that.
 */
public final class PlayerEngine implements PlaybackSource {
    /**
     * The looper whose thread verifyThread accepts, fixed at construction.
     */
    public final Looper looper;
    /**
     * Copy-on-write, so iterating the listeners sees a fixed snapshot even when one is added or
     * removed meanwhile.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Queued items. Their count sets the window count of every timeline that getTimeline builds.
     */
    public final ArrayList items = new ArrayList();
    /**
     * MediaEntry tracks, scanned by hasTrack and indexed by getTrackFormat.
     */
    public final ArrayList tracks = new ArrayList();
    public final DecodeStats decodeStats = new DecodeStats();
    public PlayerState state = PlayerState.IDLE;
    public TrackInfo trackInfo = new TrackInfo();
    public PlaybackSnapshot playbackParams = new PlaybackSnapshot();
    public AnalyticsCollector analytics;
    public MediaEntry videoSize;
    /**
     * Shared by getCurrentItemIndex, getCurrentPeriodIndex and getCurrentIndex. selectItem stores
     * any int it is given.
     */
    public int currentItemIndex;
    public int repeatMode;
    public boolean shuffle;
    public boolean playWhenReady;
    public boolean prepared;
    public boolean loading;
    public boolean live;
    /**
     * positionMs and bufferedPositionMs feed the buffer figures below, and selectItem resets both.
     */
    public long positionMs;
    public long bufferedPositionMs;
    public long durationMs;
    public int statusCode;
    public int bufferedState;
    public int bufferSize;
    public int playbackCount;

    public PlayerEngine(Looper looper) {
        this.looper = looper;
    }

    public final void verifyThread() {
        // Looper.myLooper() is null on a thread without a looper, which also fails this check.
        if (Looper.myLooper() != this.looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public final PlayerState getPlayerState() {
        return this.state;
    }

    public final void setRepeatMode(int mode) {
        this.repeatMode = mode;
    }

    public final int getRepeatMode() {
        return this.repeatMode;
    }

    public final long getContentPosition() {
        return this.positionMs;
    }

    public final long getCurrentPosition() {
        return this.positionMs;
    }

    public final long getBufferedPosition() {
        return this.bufferedPositionMs;
    }

    public final long getTotalBufferedDuration() {
        // Buffer ahead of the playhead, floored at 0. Buffered 5000 and position 3000 give 2000;
        // buffered 2000 and position 3000 give 0.
        return Math.max(0, this.bufferedPositionMs - this.positionMs);
    }

    public final int getBufferedPercentage() {
        // A zero or negative duration gives 0, and the result is capped at 100. Buffered 45000 of
        // 60000 gives 4500000 / 60000 = 75; buffered 70000 of 60000 gives 100.
        return this.durationMs <= 0 ? 0 : (int) Math.min(100, this.bufferedPositionMs * 100 / this.durationMs);
    }

    public final long getDuration() {
        return this.durationMs;
    }

    public final TrackInfo getTrackInfo() {
        return this.trackInfo;
    }

    public final boolean hasTrack(int trackType) {
        // Linear scan that returns true at the first matching trackType, and false when there are
        // no tracks.
        for (Object track : this.tracks) {
            if (((MediaEntry) track).trackType == trackType) {
                return true;
            }
        }
        return false;
    }

    public final MediaEntry getTrackFormat(int index) {
        // ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to the track count
        // minus 1.
        return (MediaEntry) this.tracks.get(index);
    }

    public final MediaEntry getVideoSize() {
        return this.videoSize;
    }

    public final boolean isReady() {
        return this.state == PlayerState.READY;
    }

    public final boolean isPlaybackActive() {
        // Requires both wanting to play and being READY. Play-when-ready alone while IDLE or ENDED
        // gives false.
        return this.playWhenReady && this.state == PlayerState.READY;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean isLive() {
        return this.live;
    }

    public final int getCurrentItemIndex() {
        return this.currentItemIndex;
    }

    public final int getCurrentPeriodIndex() {
        return this.currentItemIndex;
    }

    public final PlaybackSnapshot getPlaybackParams() {
        return this.playbackParams;
    }

    public final void setAnalyticsListener(AnalyticsCollector collector) {
        this.analytics = collector;
    }

    public final AnalyticsCollector getAnalyticsCounters() {
        return this.analytics;
    }

    public final int getPlaybackCount() {
        return this.playbackCount;
    }

    public final int getBufferSize() {
        return this.bufferSize;
    }

    public final int getBufferedState() {
        return this.bufferedState;
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public final void selectItem(int itemIndex) {
        this.currentItemIndex = itemIndex;
        // A move to any item starts it from the beginning with nothing buffered.
        this.positionMs = 0;
        this.bufferedPositionMs = 0;
    }

    /**
     * With nothing to decode, a prepared engine is ready at once, or ended without items.
     */
    public final void prepare() {
        this.prepared = true;
        this.state = this.items.isEmpty() ? PlayerState.ENDED : PlayerState.READY;
    }

    public final void release() {
        this.prepared = false;
        this.state = PlayerState.IDLE;
        // After release, listeners must be added again.
        this.listeners.clear();
    }

    public final void clearMediaItems() {
        this.items.clear();
        // Going back to item 0 also resets position and buffered position through selectItem.
        selectItem(0);
    }

    public final void removeListener(ListenerWrapper wrapper) {
        // Removal uses equals, so any wrapper of an equal listener removes the one that was added.
        this.listeners.remove(wrapper);
    }

    @Override
    public final TrackTimeline getTimeline() {
        // Builds a new timeline on each call, one window per item, reflecting the items as they
        // are at that moment.
        return new TrackTimeline(this.items.size());
    }

    @Override
    public final int getCurrentIndex() {
        return this.currentItemIndex;
    }

    @Override
    public final boolean isShuffleEnabled() {
        return this.shuffle;
    }
}
