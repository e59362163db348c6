/*
 * Pairs a listener with the controller it came through, but equality and hash use the listener
 * alone. A wrapper built later around an equal listener therefore matches the stored one in a list
 * or set.
 */
package media;

import app.core.DelegatingHolder;

/**
 * A listener added through a controller. Wrappers of equal listeners are equal, so a listener
 * can be removed with a new wrapper.
 */
public final class ListenerWrapper implements PlayerListener {
    public final DelegatingHolder controller;
    public final PlayerListener listener;

    public ListenerWrapper(DelegatingHolder controller, PlayerListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ListenerWrapper && this.listener.equals(((ListenerWrapper) other).listener);
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }
}
