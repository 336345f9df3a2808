/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import skin.support.SkinCompatManager;

/**
 * Finds the colour or drawable to show for an app resource id: the user theme first, then the
 * loaded skin, then the app's own resource.
 */
public final class SkinCompatResources {

    private SkinCompatResources() {
    }

    /**
     * True while neither a skin nor a user theme changes anything.
     */
    public static boolean isDefault() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        return (manager == null || manager.getStrategy() == null) && SkinCompatUserThemeManager.get().isEmpty();
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(resId);
        if (colorState != null) {
            return colorState.toColorStateList();
        }
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null && manager.getStrategy() != null) {
            ColorStateList skinColor = manager.getStrategy().getColorStateList(context, manager.getSkinName(), resId);
            if (skinColor != null) {
                return skinColor;
            }
        }
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        SkinCompatUserThemeManager userTheme = SkinCompatUserThemeManager.get();
        String path = userTheme.getDrawablePath(resId);
        if (path != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        ColorState colorState = userTheme.getColorState(resId);
        if (colorState != null) {
            return new ColorDrawable(colorState.getColorDefault());
        }
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null && manager.getStrategy() != null) {
            SkinCompatManager.SkinLoaderStrategy strategy = manager.getStrategy();
            Drawable skinDrawable = strategy.getDrawable(context, manager.getSkinName(), resId);
            if (skinDrawable != null) {
                return skinDrawable;
            }
            if ("color".equals(context.getResources().getResourceTypeName(resId))) {
                ColorStateList skinColor = strategy.getColorStateList(context, manager.getSkinName(), resId);
                if (skinColor != null) {
                    return new ColorDrawable(skinColor.getDefaultColor());
                }
            }
        }
        return AppCompatResources.getDrawable(context, resId);
    }
}
