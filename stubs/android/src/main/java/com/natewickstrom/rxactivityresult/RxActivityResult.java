/*
 * Stand-in for RxActivityResult (com.natewickstrom.rxactivityresult), which no registry serves: a
 * small working replacement on RxJava 2 that starts an activity for its result and emits that
 * result. See the README.
 */
package com.natewickstrom.rxactivityresult;

import android.app.Activity;
import android.content.Context;

public class RxActivityResult {
    private static RxActivityResult instance;

    private RxActivityResult() {
    }

    public static synchronized RxActivityResult getInstance(Context context) {
        if (instance == null) {
            instance = new RxActivityResult();
        }
        return instance;
    }

    /**
     * Results of activities started through the returned Launchable come back to this activity.
     */
    public Launchable from(Activity activity) {
        return new Launchable(activity);
    }
}
