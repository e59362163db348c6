/*
 * Options that are passed across processes as a Parcelable; writeToParcel writes nothing, so they
 * add no bytes to a request.
 */
package apiclient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The client's options, written into each request. It holds none yet.
 */
public final class ApiOptions implements Parcelable {
    @Override
    public final int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
