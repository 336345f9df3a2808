package com.jd.healthy.reactnative;

import com.alibaba.android.arouter.launcher.ARouter;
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
        // ARouter keeps the application it was first started with, and each test has its own: start
        // it again for this one (destroy works in debug mode only)
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(this);
        UMShareAPI.get(this);
    }
}
