/*
 * Deferred delivery of a session event: it runs the event's own receiver with the event, on
 * whichever thread runs this runnable.
 */
package dispatch;

import app.core.DelegatingHolder;

import session.SessionEvent;

/**
 * Hands the event to its receiver. The int is ignored.
 */
public final class ForwardingRunnable implements Runnable {
    public final DelegatingHolder holder;
    public final SessionEvent event;

    public ForwardingRunnable(DelegatingHolder holder, int kind, SessionEvent event) {
        this.holder = holder;
        this.event = event;
    }

    @Override
    public final void run() {
        this.event.receiver.accept(this.event);
    }
}
