/*
 * Suspendable job that sets the notification controller's muted flag and refreshes the controller.
 * It acts only when a controller exists and the value changes. invoke runs a fresh copy tied to
 * the given continuation immediately, rethrowing a failed incoming result first.
 */
package playback.session;

import async.Resumable;
import coroutines.SuspendBlock;
import jobs.JobScope;
import kotlin.jvm.functions.Function2;
import notification.NotificationController;
import results.Done;

public final class SetMutedJob extends SuspendBlock implements Function2 {
    public final SessionManager owner;
    public final boolean value;

    public SetMutedJob(SessionManager owner, boolean value, Resumable resumable) {
        super(resumable);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new SetMutedJob(this.owner, this.value, resumable);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        failures.ResultChecks.throwOnFailure(obj);
        NotificationController controller = this.owner.notificationController;
        if (controller != null && controller.muted != this.value) {
            controller.muted = this.value;
            // Muting clears seeking, which mirrors SetSeekingJob clearing muted. Unmuting leaves
            // seeking untouched.
            if (this.value) {
                controller.seeking = false;
            }
            controller.refresh();
        }
        return Done.VALUE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetMutedJob) create((JobScope) obj, (Resumable) obj2)).invokeSuspend(Done.VALUE);
    }
}
