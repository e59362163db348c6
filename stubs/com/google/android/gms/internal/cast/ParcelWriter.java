// Stand-in for Play services' parcel writer: a Parcelable goes as 1 and its contents, or 0 for
// null; a binder as a strong binder.
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeStrongBinder(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }
}
