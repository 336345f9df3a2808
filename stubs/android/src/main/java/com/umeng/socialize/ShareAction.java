/*
 * Stand-in for the Umeng share and third-party login SDK (com.umeng.socialize), which no registry
 * serves. Sharing and signing in are services of other apps and servers: this plain stand-in
 * reaches no server. A share hands its content to the platform app when that app is installed and
 * reports the outcome; a sign-in has no account on this machine and always reports an error, never
 * a success of its own. See the README.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * One share to one platform. share() reports onStart, then hands the text, title and link to the
 * platform's app (ACTION_SEND to its package) and reports onResult; when that app is missing or
 * takes nothing it reports onError. Callbacks come on the main thread.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * Only text travels to the platform's app here, so the image itself is not handed over.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                Throwable error = send();
                if (listener == null) {
                    return;
                }
                // Here onResult means only that the platform's app took the intent, not that the
                // share finished, as it does in Umeng. onCancel is never reported, even when the
                // user backs out in that app.
                if (error == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }

    private Throwable send() {
        if (platform == null) {
            return new IllegalStateException("no platform");
        }
        if (!UMShareAPI.isInstalled(activity, platform)) {
            return new IllegalStateException(platform.getAppPackage() + " is not installed");
        }
        StringBuilder body = new StringBuilder();
        if (web != null) {
            append(body, web.getTitle());
            append(body, web.getDescription());
            append(body, web.getUrl());
        }
        append(body, text);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getAppPackage());
        if (web != null && web.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.setType("text/plain");
        try {
            activity.startActivity(intent);
            return null;
        } catch (ActivityNotFoundException e) {
            return e;
        }
    }

    private static void append(StringBuilder body, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }
}
