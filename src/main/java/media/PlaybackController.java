/*
 * Declares what a player's users call: state, position, track and buffer queries, repeat and
 * play-when-ready settings, item selection, seeking, and the prepare, play, pause, stop and
 * release lifecycle. PlayerEngine carries methods of many of these names and answers them from its
 * own fields.
 */
package media;

import android.os.Looper;

/**
 * A player as its users see it: queries, settings and transport controls.
 */
public interface PlaybackController {
    PlayerState getPlayerState();

    void setRepeatMode(int mode);

    long getContentPosition();

    /**
     * A ListenerWrapper passed here equals any other wrapper of an equal listener, which lets
     * removeListener take a freshly built one.
     */
    void addListener(PlayerListener listener);

    long getCurrentPosition();

    TrackInfo getTrackInfo();

    boolean isPlaybackActive();

    int getCurrentItemIndex();

    int getCurrentPeriodIndex();

    boolean hasTrack(int trackType);

    boolean isReady();

    int getRepeatMode();

    PlaybackSnapshot getPlaybackParams();

    Looper getLooper();

    void setAnalyticsListener(AnalyticsCollector collector);

    boolean isPrepared();

    void release();

    void pause();

    void seekToNext();

    void play();

    AnalyticsCollector getAnalyticsCounters();

    void seekBack();

    void seekForward();

    boolean isLive();

    DecodeStats getDecoderCounters();

    int getBufferedPercentage();

    long getBufferedPosition();

    void seekToPrevious();

    long getDuration();

    void selectItem(int itemIndex);

    long getTotalBufferedDuration();

    int getPlaybackStatus();

    void seekTo(int itemIndex, long positionMs);

    boolean isLoading();

    void prepare();

    MediaEntry getVideoSize();

    void setPlayWhenReady(boolean playWhenReady);

    MediaEntry getTrackFormat(int index);

    int getPlaybackCount();

    void clearMediaItems();

    void stop();

    int getBufferSize();

    int getBufferedState();

    void removeListener(PlayerListener listener);
}
