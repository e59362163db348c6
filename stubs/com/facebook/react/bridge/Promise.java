// Stand-in for React Native's Promise (the React Native host hands it in).
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    /**
     * React Native's Promise also has reject overloads taking a code.
     */
    void reject(Throwable error);
}
