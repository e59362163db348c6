// Stand-in for the React Native cast module's session request (the module hands it in).
package com.reactnative.googlecast.api;

import com.google.android.gms.common.api.PendingResult;

public interface SessionRequest {
    /**
     * Sends the request on the session; the pending result, or null when there is none.
     */
    PendingResult send(Object session);
}
