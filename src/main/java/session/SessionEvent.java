/*
 * An event holding only its receiver, a Consumer fixed at construction.
 */
package session;

import java.util.function.Consumer;

/**
 * A session event and the receiver it is for.
 */
public final class SessionEvent {
    public final Consumer receiver;

    public SessionEvent(Consumer receiver) {
        this.receiver = receiver;
    }
}
