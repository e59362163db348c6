/*
 * Implementations receive the playback source together with the command string.
 */
package connector;

import player.PlaybackSource;

/**
 * Handles a custom session command; returns whether it did.
 */
public interface CommandHandler {
    boolean handleCommand(PlaybackSource player, String command);
}
