/*
 * Listeners of this type are held in a QueueListenerHost.
 */
package castqueue;

public interface QueueListener {
    /**
     * The local queue may no longer match the receiver's.
     */
    void onOutOfSync();
}
