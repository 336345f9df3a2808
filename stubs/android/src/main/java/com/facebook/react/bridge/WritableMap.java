/*
 * Stand-in for React Native (com.facebook.react), whose runtime is native and does not run on this
 * host: a plain host that runs no JavaScript. It builds the native modules of the app's packages,
 * tells them the current activity, and keeps what would go to the JS side. See the README.
 */
package com.facebook.react.bridge;

/**
 * A JS object built in Java.
 */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putMap(String key, ReadableMap value);
}
