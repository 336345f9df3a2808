/*
 * Gives a bitmap's memory as the size of its pixel allocation.
 */
package cn.britenor.library.io.lru.utils;

import android.graphics.Bitmap;

public class MemorySizeOf {

    /**
     * The bytes a bitmap's pixels take.
     */
    public static int sizeOf(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
