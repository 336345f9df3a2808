/*
 * Stand-in for the Umeng share and third-party login SDK (com.umeng.socialize), which no registry
 * serves. Sharing and signing in are services of other apps and servers: this plain stand-in
 * reaches no server. A share hands its content to the platform app when that app is installed and
 * reports the outcome; a sign-in has no account on this machine and always reports an error, never
 * a success of its own. See the README.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

/**
 * Asks whether a platform's app is installed and signs in through it. There is no account of any
 * platform on this machine: getPlatformInfo reports onStart, then onError (the app is missing, or
 * no sign-in service answers), on the main thread. It never reports onComplete.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    /**
     * UMConfigure.init (Umeng common) hands the app's context to the share SDK through this, by
     * reflection.
     */
    private static void init(Context context, String appKey) {
        ContextUtil.setContext(context);
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI(ContextUtil.getContext());
        } else if (instance.context == null) {
            instance.context = ContextUtil.getContext();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, platform);
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String reason = isInstalled(activity, platform)
                ? "no sign-in service of " + platform + " answers on this machine"
                : platform.getAppPackage() + " is not installed";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                // the app reads no action code
                listener.onError(platform, 0, new IllegalStateException(reason));
            }
        });
    }

    /**
     * Sign-in and share results come back through the listeners above, so nothing waits here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        context = null;
    }
}
