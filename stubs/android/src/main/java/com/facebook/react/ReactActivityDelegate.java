/*
 * Stand-in for React Native (com.facebook.react), whose runtime is native and does not run on this
 * host: a plain host that runs no JavaScript. It builds the native modules of the app's packages,
 * tells them the current activity, and keeps what would go to the JS side. See the README.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs the main component of a {@link ReactActivity} in a root view that fills the activity, and
 * passes the activity's lifecycle on to the instance manager.
 */
public class ReactActivityDelegate {
    private final ReactActivity activity;
    private final String mainComponentName;
    private ReactRootView reactRootView;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    /**
     * The initial properties of the main component.
     */
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    protected final Activity getPlainActivity() {
        return activity;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // This stub starts the root view even when the main component name is null, while the
        // library's delegate loads the app only for a non-null name.
        reactRootView = new ReactRootView(activity);
        reactRootView.startReactApplication(getReactInstanceManager(), mainComponentName, getLaunchOptions());
        activity.setContentView(reactRootView);
    }

    protected void onResume() {
        getReactInstanceManager().onHostResume(activity, activity);
    }

    protected void onPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    protected void onDestroy() {
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        // The library calls this only when the host already has an instance; here
        // getReactInstanceManager makes one if none exists.
        getReactInstanceManager().onHostDestroy(activity);
    }

    public boolean onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }
}
