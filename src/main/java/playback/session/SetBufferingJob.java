/*
 * Suspendable job that sets the notification controller's buffering flag and refreshes the
 * controller. It acts only when a controller exists and the value differs from the current flag.
 * invoke runs a fresh copy bound to the given continuation at once, after rethrowing any failed
 * incoming result.
 */
package playback.session;

import async.Resumable;
import coroutines.SuspendBlock;
import jobs.JobScope;
import kotlin.jvm.functions.Function2;
import notification.NotificationController;
import results.Done;

public final class SetBufferingJob extends SuspendBlock implements Function2 {
    public final SessionManager owner;
    public final boolean value;

    public SetBufferingJob(SessionManager owner, boolean value, Resumable resumable) {
        super(resumable);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new SetBufferingJob(this.owner, this.value, resumable);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        failures.ResultChecks.throwOnFailure(obj);
        NotificationController controller = this.owner.notificationController;
        if (controller != null && controller.buffering != this.value) {
            controller.buffering = this.value;
            // Turning buffering on clears paused, so the two are never left both true by this job.
            // Turning buffering off leaves paused as it was.
            if (this.value) {
                controller.paused = false;
            }
            controller.refresh();
        }
        return Done.VALUE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetBufferingJob) create((JobScope) obj, (Resumable) obj2)).invokeSuspend(Done.VALUE);
    }
}
