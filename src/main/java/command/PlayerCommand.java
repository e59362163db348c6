/*
 * Seven transport actions; the declaration order sets each constant's ordinal.
 */
package command;

/**
 * Transport controls sent to the player's host.
 */
public enum PlayerCommand {
    FORWARD,
    PAUSE,
    NEXT,
    PLAY,
    REWIND,
    PREVIOUS,
    STOP
}
