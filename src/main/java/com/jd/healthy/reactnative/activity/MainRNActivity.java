/*
 * React Native activity that runs the shared JS entry component and passes its intent extras in as
 * launch props. Its delegate takes the ReactNativeHost from Help, so this screen and the share
 * card use one host per application.
 */
package com.jd.healthy.reactnative.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.reactnative.util.Help;

/**
 * RN页面容器
 * 打开的页面由intent中的routeName决定, 页面参数params(JSON字符串), 可选的requestHeader一并交给JS
 */
public class MainRNActivity extends ReactActivity {
    /**
     * JS端注册的入口组件名
     */
    public static final String MAIN_COMPONENT_NAME = "PDHRNApp";

    @Override
    protected String getMainComponentName() {
        return MAIN_COMPONENT_NAME;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // An anonymous delegate is how this activity swaps in the shared host and its own launch
        // options.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactNativeHost getReactNativeHost() {
                return Help.getReactNativeHost(getApplication());
            }

            @Override
            protected Bundle getLaunchOptions() {
                // Route and params are always put, as null when the extra is missing; the header
                // key is added only when the extra exists, so JS can tell absence from a value.
                // Example: an intent with a route and params but no header yields a bundle with
                // exactly two keys.
                Intent intent = getIntent();
                Bundle options = new Bundle();
                options.putString(CommonContants.IntentContants.RN_ROUTER_NAME,
                        intent.getStringExtra(CommonContants.IntentContants.RN_ROUTER_NAME));
                options.putString(CommonContants.IntentContants.RN_PARAMS,
                        intent.getStringExtra(CommonContants.IntentContants.RN_PARAMS));
                if (intent.hasExtra(CommonContants.IntentContants.RN_REQUEST_HEADER)) {
                    options.putString(CommonContants.IntentContants.RN_REQUEST_HEADER,
                            intent.getStringExtra(CommonContants.IntentContants.RN_REQUEST_HEADER));
                }
                return options;
            }
        };
    }
}
