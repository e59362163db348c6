/*
 * Subscribers sit in a copy-on-write list, so one added during emit first sees the next event; a
 * subscriber that throws stops delivery to the subscribers after it.
 */
package events;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import scopes.TaskScope;

/**
 * Delivers each emitted event to every subscriber, on the emitting thread. Jobs that post events
 * run on scope.
 */
public final class EventHub {
    public final TaskScope scope;
    public final CopyOnWriteArrayList<Consumer> subscribers = new CopyOnWriteArrayList<>();

    public EventHub(TaskScope scope) {
        this.scope = scope;
    }

    public final void emit(Object event) {
        for (Consumer subscriber : this.subscribers) {
            subscriber.accept(event);
        }
    }
}
