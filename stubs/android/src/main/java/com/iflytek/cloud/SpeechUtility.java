/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. A speech
 * engine is a device: this plain stand-in makes no sound and reaches no server; it only reports
 * the events of speaking a text to the app's listeners. See the README.
 */
package com.iflytek.cloud;

import android.content.Context;

/**
 * Takes the parameters the app starts the SDK with ("appid=..."); nothing checks them.
 */
public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
