/*
 * Clears both of Glide's caches through one lazily built shared instance. The disk clear is handed
 * to a DiskIOThreadExecutor. The memory clear runs on the main thread, either at once or through a
 * posted Handler message. Both use the application context, so the queued work holds no activity.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import cn.britenor.library.thread.threadpool.DiskIOThreadExecutor;

/**
 * Clears Glide's caches: the memory cache on the main thread, the disk cache off it (Glide requires
 * both).
 */
public class GlideCacheUtil {
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile GlideCacheUtil instance;

    private final DiskIOThreadExecutor diskIO = new DiskIOThreadExecutor();

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            synchronized (GlideCacheUtil.class) {
                if (instance == null) {
                    instance = new GlideCacheUtil();
                }
            }
        }
        return instance;
    }

    public void clearImageAllCache(Context context) {
        final Context appContext = context.getApplicationContext();
        diskIO.execute(() -> Glide.get(appContext).clearDiskCache());
        // On the main thread the memory clear runs at once; from any other thread it is posted and
        // happens after this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(appContext).clearMemory());
        }
    }
}
