/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. A speech
 * engine is a device: this plain stand-in makes no sound and reaches no server; it only reports
 * the events of speaking a text to the app's listeners. See the README.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
