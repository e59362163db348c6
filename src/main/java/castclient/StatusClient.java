package castclient;

import android.os.IBinder;

/**
 * The client bound to the status service.
 */
public final class StatusClient extends com.google.android.gms.common.internal.a_2 {
    @Override
    public final Object createService(IBinder binder) {
        return new StatusService(binder);
    }
}
