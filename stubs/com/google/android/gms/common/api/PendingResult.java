// Stand-in for Play services' PendingResult: it holds the result and hands it to the callback
// given to setResultCallback.
package com.google.android.gms.common.api;

import java.util.function.Consumer;

public class PendingResult {
    public final Object result;

    public PendingResult(Object result) {
        this.result = result;
    }

    public void setResultCallback(Consumer callback) {
        // Calls back at once, not when a result is ready.
        callback.accept(this.result);
    }
}
