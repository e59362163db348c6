package connector;

/**
 * Marks an item of the session's queue.
 */
public interface SessionItem {
}
