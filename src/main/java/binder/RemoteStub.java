/*
 * The base for binder proxies: obtainParcel starts a request with the descriptor as its interface
 * token, the caller writes the arguments, and transactOneway sends the request and recycles the
 * parcel.
 */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a remote service's binder. Requests start with the service's interface token.
 */
public class RemoteStub {
    public final IBinder remote;
    public final String descriptor;

    public RemoteStub(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public final void transactOneway(Parcel parcel, int code) {
        try {
            // FLAG_ONEWAY sends the call without waiting for the remote side, and no reply parcel
            // is used.
            this.remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // Callers get an unchecked exception instead of RemoteException.
            throw e.rethrowAsRuntimeException();
        } finally {
            // The parcel is recycled even when the call fails, so the caller must not use it after
            // this call.
            parcel.recycle();
        }
    }
}
