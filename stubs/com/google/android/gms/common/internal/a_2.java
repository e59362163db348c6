// Stand-in for Play services' client of a bound service: j() gives the service once connected.
package com.google.android.gms.common.internal;

import android.os.IBinder;

public abstract class a_2 {
    public Object service;

    public abstract Object createService(IBinder binder);

    public void onServiceConnected(IBinder binder) {
        this.service = createService(binder);
    }

    public Object j() {
        if (this.service == null) {
            throw new IllegalStateException("Not connected");
        }
        return this.service;
    }
}
