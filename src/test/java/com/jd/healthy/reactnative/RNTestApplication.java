/*
 * Runs the test base application's start and then DailyApplication.initUmeng, so that React Native
 * tests begin from the state the app reaches after consent.
 */
package com.jd.healthy.reactnative;

import com.jd.healthy.daily.DailyApplication;
import com.jd.healthy.lib.base.TestBaseApplication;

/**
 * The base application after the privacy consent, with Umeng started as the app starts it then
 * (it shares the context whose package RNCommonManager asks for).
 */
public class RNTestApplication extends TestBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        DailyApplication.initUmeng();
    }
}
