/*
 * A binder proxy to the status service that uses DESCRIPTOR as its interface token.
 */
package castclient;

import android.os.IBinder;

import binder.RemoteStub;

public final class StatusService extends RemoteStub {
    public static final String DESCRIPTOR = "castclient.StatusService";

    public StatusService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
