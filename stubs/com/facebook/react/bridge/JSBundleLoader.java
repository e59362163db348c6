// Stand-in for React Native's JSBundleLoader: loads the JavaScript bundle.
package com.facebook.react.bridge;

/**
 * Empty here; React Native's declares loadScript.
 */
public abstract class JSBundleLoader {
}
