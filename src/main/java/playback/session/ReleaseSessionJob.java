/*
 * Suspendable job that detaches the player from the owner's notification controller by passing
 * null to setPlayer. It does nothing when no controller exists. invoke builds a fresh copy bound
 * to the given continuation and runs its body straight away, rethrowing a failed incoming result
 * before touching the controller.
 */
package playback.session;

import async.Resumable;
import coroutines.SuspendBlock;
import jobs.JobScope;
import kotlin.jvm.functions.Function2;
import notification.NotificationController;
import results.Done;

public final class ReleaseSessionJob extends SuspendBlock implements Function2 {
    public final SessionManager owner;

    public ReleaseSessionJob(SessionManager owner, Resumable resumable) {
        super(resumable);
        this.owner = owner;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        return new ReleaseSessionJob(this.owner, resumable);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        failures.ResultChecks.throwOnFailure(obj);
        NotificationController controller = this.owner.notificationController;
        if (controller != null) {
            controller.setPlayer(null);
        }
        return Done.VALUE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseSessionJob) create((JobScope) obj, (Resumable) obj2)).invokeSuspend(Done.VALUE);
    }
}
