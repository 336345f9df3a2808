/*
 * Stand-in for React Native (com.facebook.react), whose runtime is native and does not run on this
 * host: a plain host that runs no JavaScript. It builds the native modules of the app's packages,
 * tells them the current activity, and keeps what would go to the JS side. See the README.
 */
package com.facebook.react.bridge;

/**
 * A JS object handed to Java. JS numbers are doubles; getInt gives their integer part.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    double getDouble(String name);

    boolean getBoolean(String name);

    ReadableMap getMap(String name);
}
