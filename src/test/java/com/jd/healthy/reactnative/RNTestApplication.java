package com.jd.healthy.reactnative;

import com.jd.healthy.lib.base.TestBaseApplication;
import com.umeng.socialize.UMShareAPI;

/**
 * The base application, with the share SDK set up as the app does at start (it gives the SDK the
 * context whose package RNCommonManager asks for).
 */
public class RNTestApplication extends TestBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        UMShareAPI.get(this);
    }
}
