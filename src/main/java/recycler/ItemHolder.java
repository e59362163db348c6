package recycler;

/**
 * An item whose layout is recorded.
 */
public class ItemHolder {
}
