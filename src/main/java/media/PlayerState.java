/*
 * Player lifecycle states. PlayerEngine starts IDLE, and prepare picks READY or ENDED.
 */
package media;

public enum PlayerState {
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
