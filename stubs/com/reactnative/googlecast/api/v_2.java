// Stand-in for the React Native cast module's session request (the module hands it in).
package com.reactnative.googlecast.api;

import com.facebook.react.uimanager.H_2;

public interface v_2 {
    /**
     * Sends the request on the session; the pending result, or null when there is none.
     */
    H_2 f(Object session);
}
