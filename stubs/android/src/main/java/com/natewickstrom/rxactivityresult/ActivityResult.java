/*
 * Stand-in for RxActivityResult (com.natewickstrom.rxactivityresult), which no registry serves: a
 * small working replacement on RxJava 2 that starts an activity for its result and emits that
 * result. See the README.
 */
package com.natewickstrom.rxactivityresult;

import android.app.Activity;
import android.content.Intent;

/**
 * What a started activity handed back: the request code, its result code and data.
 */
public class ActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isOk() {
        return resultCode == Activity.RESULT_OK;
    }

    public Intent getData() {
        return data;
    }
}
