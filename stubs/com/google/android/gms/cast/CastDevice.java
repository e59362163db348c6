// Stand-in for Play services' CastDevice: a device and its id, kept in a route's extras under
// EXTRA.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CastDevice implements Parcelable {
    public static final String EXTRA = "com.google.android.gms.cast.CastDevice";
    public static final Parcelable.Creator<CastDevice> CREATOR = new Parcelable.Creator<CastDevice>() {
        @Override
        public CastDevice createFromParcel(Parcel parcel) {
            return new CastDevice(parcel.readString());
        }

        @Override
        public CastDevice[] newArray(int size) {
            return new CastDevice[size];
        }
    };
    private final String deviceId;

    /**
     * Public here; Play services offers no such constructor.
     */
    public CastDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(CastDevice.class.getClassLoader());
        return extras.getParcelable(EXTRA, CastDevice.class);
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only the id; Play services' CastDevice parcels many more fields.
        parcel.writeString(this.deviceId);
    }
}
