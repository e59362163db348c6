/*
 * Suspendable job that sets the notification controller's seeking flag and refreshes the
 * controller. It acts only when a controller exists and the value differs from the stored flag.
 * invoke creates a copy tied to the given continuation and runs it at once, rethrowing any failed
 * incoming result first.
 */
package playback.session;

import async.Resumable;
import coroutines.SuspendBlock;
import jobs.JobScope;
import kotlin.jvm.functions.Function2;
import notification.NotificationController;
import results.Done;

public final class SetSeekingJob extends SuspendBlock implements Function2 {
    public final SessionManager owner;
    public final boolean value;

    public SetSeekingJob(SessionManager owner, boolean value, Resumable resumable) {
        super(resumable);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new SetSeekingJob(this.owner, this.value, resumable);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        failures.ResultChecks.throwOnFailure(obj);
        NotificationController controller = this.owner.notificationController;
        if (controller != null && controller.seeking != this.value) {
            controller.seeking = this.value;
            // Starting a seek clears muted, the counterpart of SetMutedJob clearing seeking.
            // Ending a seek leaves muted unchanged.
            if (this.value) {
                controller.muted = false;
            }
            controller.refresh();
        }
        return Done.VALUE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetSeekingJob) create((JobScope) obj, (Resumable) obj2)).invokeSuspend(Done.VALUE);
    }
}
