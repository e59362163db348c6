/*
 * A job body that emits one event on an EventHub; Launcher runs it by calling invoke with the
 * scope.
 */
package dispatch;

import async.Resumable;

import coroutines.SuspendBlock;

import events.EventHub;

import jobs.JobScope;

import kotlin.jvm.functions.Function2;

import results.Done;

/**
 * Emits the event on the hub.
 */
public final class PostEventBlock extends SuspendBlock implements Function2 {
    public final EventHub hub;
    public final Object event;

    public PostEventBlock(EventHub hub, Object event, Resumable resumable) {
        super(resumable);
        this.hub = hub;
        this.event = event;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new PostEventBlock(this.hub, this.event, resumable);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result rethrows its exception before anything is emitted.
        failures.ResultChecks.throwOnFailure(obj);
        this.hub.emit(this.event);
        return Done.VALUE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The entry point as a two-argument function: it builds a fresh copy and runs it at once
        // with Done.VALUE, so the event is emitted on the calling thread.
        return ((PostEventBlock) create((JobScope) obj, (Resumable) obj2)).invokeSuspend(Done.VALUE);
    }
}
