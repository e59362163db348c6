// Stand-in for the React Native cast module's session source (the module hands it in).
package com.reactnative.googlecast.api;

public interface SessionSource {
    /**
     * The current session, or null.
     */
    Object getSession();
}
