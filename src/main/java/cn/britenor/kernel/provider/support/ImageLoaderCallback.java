/*
 * Image load outcome: the loaded Drawable, or a failure with no detail.
 */
package cn.britenor.kernel.provider.support;

import android.graphics.drawable.Drawable;

public interface ImageLoaderCallback {
    void onResourceReady(Drawable resource);
    void onLoadFailed();
}
