/*
 * What a session needs from a player: timeline, current index and shuffle.
 */
package player;

/**
 * The player that a session's queue is taken from.
 */
public interface PlaybackSource {
    TrackTimeline getTimeline();

    int getCurrentIndex();

    boolean isShuffleEnabled();
}
