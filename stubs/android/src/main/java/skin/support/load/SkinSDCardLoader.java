/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package skin.support.load;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import java.io.File;

import skin.support.SkinCompatManager;

/**
 * A strategy for a skin kept as files on storage: the skin can be used when its path exists.
 * Subclasses name the path and give the skin's colours and drawables; by default it changes none.
 */
public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    protected abstract String getSkinPath(Context context, String skinName);

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        // This only checks that the path exists, while the library also reads the file as a skin
        // package and takes its resources from it.
        String path = getSkinPath(context, skinName);
        return path != null && new File(path).exists() ? skinName : null;
    }

    @Override
    public ColorStateList getColorStateList(Context context, String skinName, int resId) {
        return null;
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        return null;
    }
}
