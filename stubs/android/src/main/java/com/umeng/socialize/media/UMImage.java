/*
 * Stand-in for the Umeng share and third-party login SDK (com.umeng.socialize), which no registry
 * serves. Sharing and signing in are services of other apps and servers: this plain stand-in
 * reaches no server. A share hands its content to the platform app when that app is installed and
 * reports the outcome; a sign-in has no account on this machine and always reports an error, never
 * a success of its own. See the README.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.utils.ContextUtil;

/**
 * An image to share: a bitmap or the address of one, with an optional thumbnail.
 */
public class UMImage {
    private final Bitmap bitmap;
    private final String url;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        ContextUtil.setContext(context);
        this.bitmap = bitmap;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        ContextUtil.setContext(context);
        this.bitmap = null;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
