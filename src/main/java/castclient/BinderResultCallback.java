/*
 * A Binder that the remote service calls with a request's outcome; it completes the task source
 * with the value or with an ApiFailure.
 */
package castclient;

import android.os.Binder;
import android.os.Parcel;

import apiclient.ApiFailure;

import com.google.android.gms.common.api.Status;

import task.TaskSource;

/**
 * The remote side calls back with a status code, then, on success (0), the result value. The int
 * is ignored.
 */
public final class BinderResultCallback extends Binder {
    public final CastApiHost host;
    public final TaskSource taskSource;

    public BinderResultCallback(CastApiHost host, TaskSource taskSource, int kind) {
        this.host = host;
        this.taskSource = taskSource;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Every transaction code is handled the same way; the status code comes first in the
        // parcel.
        int statusCode = data.readInt();
        if (statusCode == 0) {
            // readValue uses this class's loader to rebuild Parcelable values.
            this.taskSource.setResult(data.readValue(getClass().getClassLoader()));
        } else {
            // Only the code is kept; the Status carries no message.
            this.taskSource.setException(new ApiFailure(new Status(statusCode, null, null, null)));
        }
        // Returning true reports the transaction as handled.
        return true;
    }
}
