/*
 * A BaseGmsClient subclass that wraps the service's binder in a DeviceService proxy when the
 * service interface is requested.
 */
package castclient;

import android.os.IBinder;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * The client bound to the device service.
 */
public final class DeviceClient extends BaseGmsClient {
    @Override
    public final Object createServiceInterface(IBinder binder) {
        return new DeviceService(binder);
    }
}
