/*
 * Pairs the handler that events are posted on with one listener object. Each event task casts that
 * object to the listener type it needs.
 */
package media;

import util.TaskHandler;

/**
 * Event tasks run on eventHandler and deliver to listener, a SourceEventListener and
 * DrmEventListener.
 */
public final class SourceRegistry {
    public final TaskHandler eventHandler;
    public final Object listener;

    public SourceRegistry(TaskHandler eventHandler, Object listener) {
        this.eventHandler = eventHandler;
        this.listener = listener;
    }
}
