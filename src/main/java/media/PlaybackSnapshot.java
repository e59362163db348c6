package media;

/**
 * A player's playback parameters.
 */
public class PlaybackSnapshot {
}
