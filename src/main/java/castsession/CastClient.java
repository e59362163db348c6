/*
 * Session client state guarded by lock: a connected flag and the single pending status request.
 */
package castsession;

import task.TaskSource;

/**
 * A cast session's client. At most one status request is pending at a time, in pendingTask
 * under lock.
 */
public final class CastClient {
    public final Object lock = new Object();
    public TaskSource pendingTask;
    public boolean connected;

    public final void checkConnected() {
        // connected starts false, so this throws until the flag is set.
        if (!this.connected) {
            throw new IllegalStateException("Not connected to a device");
        }
    }
}
