/*
 * Holds a QueueListenerHost, created together with the host, that keeps the queue listeners.
 */
package castclient;

import castqueue.QueueListenerHost;

/**
 * Hosts the cast API: queue listeners are told through queueHost.
 */
public final class CastApiHost {
    public final QueueListenerHost queueHost = new QueueListenerHost();
}
