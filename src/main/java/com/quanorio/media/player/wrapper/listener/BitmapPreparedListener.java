/*
 * Receives the Bitmap produced when a snapshot is ready.
 */
package com.quanorio.media.player.wrapper.listener;

import android.graphics.Bitmap;

/**
 * 截图完成回调
 */
public interface BitmapPreparedListener {
    void onBitmapPrepared(Bitmap bitmap);
}
