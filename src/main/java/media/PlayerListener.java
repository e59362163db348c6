package media;

/**
 * Listens to a player.
 */
public interface PlayerListener {
}
