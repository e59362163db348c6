/*
 * A binder proxy to the device service that uses DESCRIPTOR as its interface token.
 */
package castclient;

import android.os.IBinder;

import binder.RemoteStub;

public final class DeviceService extends RemoteStub {
    public static final String DESCRIPTOR = "castclient.DeviceService";

    public DeviceService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
