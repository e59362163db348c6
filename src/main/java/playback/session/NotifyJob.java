/*
 * Suspendable job that asks the owner's event hub to post a NotificationEvent. The event carries
 * the notification id, the Notification itself, and its ongoing flag. invoke makes a fresh copy
 * bound to the given continuation and runs it at once. The body launches the posting block on the
 * hub's scope and returns Done.VALUE without waiting for delivery.
 */
package playback.session;

import android.app.Notification;

import async.Resumable;
import coroutines.SuspendBlock;
import events.EventHub;
import jobs.JobScope;
import jobs.Launcher;
import kotlin.jvm.functions.Function2;
import results.Done;
import service.NotificationEvent;

public final class NotifyJob extends SuspendBlock implements Function2 {
    public final SessionManager owner;
    public final int notificationId;
    public final Notification notification;
    public final boolean ongoing;

    public NotifyJob(SessionManager owner, int notificationId, Notification notification, boolean ongoing, Resumable resumable) {
        super(resumable);
        this.owner = owner;
        this.notificationId = notificationId;
        this.notification = notification;
        this.ongoing = ongoing;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new NotifyJob(this.owner, this.notificationId, this.notification, this.ongoing, resumable);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result handed in on resumption is rethrown here, before any event is built.
        failures.ResultChecks.throwOnFailure(obj);
        EventHub eventHub = this.owner.eventHub;
        NotificationEvent event = new NotificationEvent(this.notificationId, this.notification, this.ongoing);
        Launcher.launch(eventHub.scope, null, new dispatch.PostEventBlock(eventHub, event, null), 3);
        return Done.VALUE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyJob) create((JobScope) obj, (Resumable) obj2)).invokeSuspend(Done.VALUE);
    }
}
