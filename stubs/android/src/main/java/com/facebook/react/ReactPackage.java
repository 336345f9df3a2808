/*
 * Stand-in for React Native (com.facebook.react), whose runtime is native and does not run on this
 * host: a plain host that runs no JavaScript. It builds the native modules of the app's packages,
 * tells them the current activity, and keeps what would go to the JS side. See the README.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * A set of native modules the app gives the host.
 */
public interface ReactPackage {
    /**
     * The library's ReactPackage also asks for createViewManagers; this one asks for native
     * modules only.
     */
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
