/*
 * Callback pair that receives a loaded drawable or reports a load failure.
 */
package cn.britenor.library.core.glide;

import android.graphics.drawable.Drawable;

public interface ImageLoaderCallback {
    void onResourceReady(Drawable drawable);
    void onLoadFailed();
}
