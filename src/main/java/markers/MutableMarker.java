package markers;

/**
 * Marks a collection view whose removals change its backing map.
 */
public interface MutableMarker {
}
