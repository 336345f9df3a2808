/*
 * Static helpers holding the app's single ReactNativeHost and the one share card that may be on
 * screen. addShareView mounts the share component in a new root view over the activity's content
 * and records the view and its activity in static fields; closeShareView clears those fields and,
 * on the UI thread, unmounts and removes the view. At most one card exists, because adding closes
 * the previous one first.
 */
package com.jd.healthy.reactnative.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.reactnative.activity.MainRNActivity;
import com.jd.healthy.reactnative.module.RNCommonPackage;

import java.util.Arrays;
import java.util.List;

/**
 * RN工具类
 * 所有RN页面共用一个ReactNativeHost; 分享卡片(ShareView)以RN视图盖在当前页面之上
 */
public class Help {
    /**
     * 分享卡片的RN页面名
     */
    public static final String SHARE_VIEW = "ShareView";

    private static ReactNativeHost reactNativeHost;
    private static ReactRootView shareView;
    private static Activity shareActivity;

    /**
     * 一个Application一个host, 注册的原生模块见RNCommonPackage
     */
    public static synchronized ReactNativeHost getReactNativeHost(Application application) {
        // Rebuilt only when asked for with a different Application object; synchronized so two
        // first callers get the same host.
        if (reactNativeHost == null || reactNativeHost.getApplication() != application) {
            reactNativeHost = new ReactNativeHost(application) {
                @Override
                protected List<ReactPackage> getPackages() {
                    return Arrays.<ReactPackage>asList(new RNCommonPackage());
                }
            };
        }
        return reactNativeHost;
    }

    /**
     * 显示分享卡片
     *
     * @param json     {"type": 1 评论卡片 / 2 图片, "data": 卡片内容}, 作为params交给JS
     * @param activity 卡片所在的页面
     */
    public static void addShareView(String json, Activity activity) {
        // Any earlier card is closed first, so the static fields always point at the newest one.
        closeShareView();
        ReactInstanceManager manager = getReactNativeHost(activity.getApplication()).getReactInstanceManager();
        Bundle props = new Bundle();
        props.putString(CommonContants.IntentContants.RN_ROUTER_NAME, SHARE_VIEW);
        props.putString(CommonContants.IntentContants.RN_PARAMS, json);
        ReactRootView rootView = new ReactRootView(activity);
        // Uses the same entry component as MainRNActivity; the route prop SHARE_VIEW selects the
        // card.
        rootView.startReactApplication(manager, MainRNActivity.MAIN_COMPONENT_NAME, props);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 卡片里的分享、保存图片等调用以此页面为当前页面
        manager.onHostResume(activity);
        shareView = rootView;
        shareActivity = activity;
    }

    /**
     * 关闭分享卡片, JS端点击关闭或分享完成后调用
     */
    public static void closeShareView() {
        final ReactRootView rootView = shareView;
        final Activity activity = shareActivity;
        // The fields are read and cleared before posting, so a second call finds nothing and does
        // not remove the view twice.
        if (rootView == null) return;
        shareView = null;
        shareActivity = null;
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
        // view work always happens on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The manager is read before unmounting, so that afterwards it can be told this
                // activity is no longer its host.
                ReactInstanceManager manager = rootView.getReactInstanceManager();
                rootView.unmountReactApplication();
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                if (manager != null) {
                    manager.onHostDestroy(activity);
                }
            }
        });
    }
}
