/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package skin.support.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SkinFileUtils {

    /**
     * The directory "skins" in the external cache directory when external storage is mounted,
     * else in the internal one; made if missing.
     */
    public static String getSkinDir(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File skinDir = new File(cacheDir, "skins");
        if (!skinDir.exists()) {
            skinDir.mkdirs();
        }
        return skinDir.getAbsolutePath();
    }
}
