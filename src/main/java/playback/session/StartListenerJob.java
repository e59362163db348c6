/*
 * Suspendable job that asks the owner's event hub to post a new StartEvent. It launches a posting
 * block on the hub's scope and returns Done.VALUE without awaiting delivery. The id travels into
 * each copy that create makes. invoke builds such a copy bound to the given continuation and runs
 * it at once, rethrowing a failed incoming result first.
 */
package playback.session;

import async.Resumable;
import coroutines.SuspendBlock;
import events.EventHub;
import jobs.JobScope;
import jobs.Launcher;
import kotlin.jvm.functions.Function2;
import results.Done;
import service.StartEvent;

public final class StartListenerJob extends SuspendBlock implements Function2 {
    public final SessionManager owner;
    public final int id;

    public StartListenerJob(SessionManager owner, int id, Resumable resumable) {
        super(resumable);
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new StartListenerJob(this.owner, this.id, resumable);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        failures.ResultChecks.throwOnFailure(obj);
        EventHub eventHub = this.owner.eventHub;
        StartEvent event = new StartEvent();
        Launcher.launch(eventHub.scope, null, new dispatch.PostEventBlock(eventHub, event, null), 3);
        return Done.VALUE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartListenerJob) create((JobScope) obj, (Resumable) obj2)).invokeSuspend(Done.VALUE);
    }
}
