// Stand-in for Play services' client of a bound service: getService() gives the service once
// connected.
package com.google.android.gms.common.internal;

import android.os.IBinder;

public abstract class BaseGmsClient {
    public Object service;

    public abstract Object createServiceInterface(IBinder binder);

    public void onServiceConnected(IBinder binder) {
        this.service = createServiceInterface(binder);
    }

    public Object getService() {
        if (this.service == null) {
            throw new IllegalStateException("Not connected");
        }
        return this.service;
    }
}
