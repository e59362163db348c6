// Stand-in for Play services' Status: a status code, 0 or less for success, and its details.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class Status {
    public final int statusCode;
    public final String message;
    public final PendingIntent resolution;
    public final Object connectionResult;

    public Status(int statusCode, String message, PendingIntent resolution, Object connectionResult) {
        this.statusCode = statusCode;
        this.message = message;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }

    public boolean isSuccess() {
        return this.statusCode <= 0;
    }
}
