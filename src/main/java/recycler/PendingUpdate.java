/*
 * A mutable position for an update not yet applied.
 */
package recycler;

public final class PendingUpdate {
    public int position;

    public PendingUpdate(int position) {
        this.position = position;
    }
}
