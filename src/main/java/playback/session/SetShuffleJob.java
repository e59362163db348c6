/*
 * Suspendable job that copies a boolean into the notification controller's shuffle flag. The
 * controller refreshes only when that flag actually changes, and the job is a no-op without a
 * controller. invoke creates a copy bound to the given continuation and runs it straight away,
 * rethrowing a failed incoming result before any other step.
 */
package playback.session;

import async.Resumable;
import coroutines.SuspendBlock;
import jobs.JobScope;
import kotlin.jvm.functions.Function2;
import notification.NotificationController;
import results.Done;

public final class SetShuffleJob extends SuspendBlock implements Function2 {
    public final SessionManager owner;
    public final boolean value;

    public SetShuffleJob(SessionManager owner, boolean value, Resumable resumable) {
        super(resumable);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new SetShuffleJob(this.owner, this.value, resumable);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        failures.ResultChecks.throwOnFailure(obj);
        NotificationController controller = this.owner.notificationController;
        if (controller != null && controller.shuffle != this.value) {
            controller.shuffle = this.value;
            controller.refresh();
        }
        return Done.VALUE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetShuffleJob) create((JobScope) obj, (Resumable) obj2)).invokeSuspend(Done.VALUE);
    }
}
