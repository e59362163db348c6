// Stand-in for the support library's session and notification builder accessor: k is the
// platform Notification.Builder, and k0 sets the session's queue, kept in queue.
package android.support.v4.media.session;

import java.util.List;

public class x_2 {
    public final Object k;
    public List queue;

    public x_2(Object k) {
        this.k = k;
    }

    public void k0(List queue) {
        this.queue = queue;
    }
}
