package animation;

/**
 * An item's bounds before or after a layout.
 */
public class ItemBounds {
}
