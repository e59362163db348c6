package castclient;

import android.os.IBinder;

/**
 * The client bound to the device service.
 */
public final class DeviceClient extends com.google.android.gms.common.internal.a_2 {
    @Override
    public final Object createService(IBinder binder) {
        return new DeviceService(binder);
    }
}
