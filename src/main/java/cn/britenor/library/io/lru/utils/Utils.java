/*
 * Helpers for the LRU cache: closing a stream quietly, reading the versionCode that versions disk
 * caches, and choosing the cache directory.
 */
package cn.britenor.library.io.lru.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class Utils {

    /**
     * null is ignored, and an IOException from close is printed, never thrown.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The app's versionCode, 1 when it cannot be read.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback when the package cannot be found.
        return 1;
    }

    /**
     * A directory of that name in the external cache directory when external storage is mounted,
     * else in the internal one.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        // External storage is preferred only when it is mounted; getExternalCacheDir can still
        // return null, and then the internal cache is used. The returned directory is not created
        // here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }
}
