// Stand-in for React Native's JavaScriptExecutorFactory: creates the JavaScript executor.
package com.facebook.react.bridge;

/**
 * Empty here; React Native's declares create().
 */
public interface JavaScriptExecutorFactory {
}
