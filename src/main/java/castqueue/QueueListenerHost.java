/*
 * The list is copy-on-write, so iterating over listeners is unaffected by adds or removes made at
 * the same time.
 */
package castqueue;

import java.util.concurrent.CopyOnWriteArrayList;

public final class QueueListenerHost {
    public final CopyOnWriteArrayList<QueueListener> listeners = new CopyOnWriteArrayList<>();
}
