/*
 * Resolves any skin name to a file of that name placed directly in the skin directory. Subclasses
 * supply the rest of the loading.
 */
package cn.britenor.library.skin.loader;

import android.content.Context;

import java.io.File;

import skin.support.load.SkinSDCardLoader;
import skin.support.utils.SkinFileUtils;

/**
 * 加载 SD 卡皮肤目录 (SkinFileUtils.getSkinDir) 中的皮肤文件.
 */
public abstract class CustomSDCardLoader extends SkinSDCardLoader {
    /**
     * Log tag, also used by the subclasses' logging.
     */
    public static final String TAG = "SkinLoader";

    @Override
    protected String getSkinPath(Context context, String skinName) {
        // Joins the name as it is, for example "a.zip" becomes the absolute path of a.zip inside
        // the skin directory.
        return new File(SkinFileUtils.getSkinDir(context), skinName).getAbsolutePath();
    }
}
