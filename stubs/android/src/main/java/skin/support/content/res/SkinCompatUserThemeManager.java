/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package skin.support.content.res;

import android.util.SparseArray;

import skin.support.SkinCompatManager;

/**
 * Colours and drawable files the app sets for its own resource ids at run time. They win over
 * the loaded skin and the app's resources; {@link #apply()} shows them.
 */
public class SkinCompatUserThemeManager {
    private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();

    private final SparseArray<ColorState> mColors = new SparseArray<>();
    private final SparseArray<String> mDrawablePaths = new SparseArray<>();

    public static SkinCompatUserThemeManager get() {
        return INSTANCE;
    }

    public synchronized void addColorState(int colorRes, ColorState colorState) {
        mColors.put(colorRes, colorState);
    }

    /**
     * @param drawablePath the absolute path of an image file
     */
    public synchronized void addDrawablePath(int drawableRes, String drawablePath) {
        mDrawablePaths.put(drawableRes, drawablePath);
    }

    synchronized ColorState getColorState(int colorRes) {
        return mColors.get(colorRes);
    }

    synchronized String getDrawablePath(int drawableRes) {
        return mDrawablePaths.get(drawableRes);
    }

    synchronized boolean isEmpty() {
        return mColors.size() == 0 && mDrawablePaths.size() == 0;
    }

    /**
     * Nothing is saved, so the user theme is gone at the next start, whereas the library's apply
     * also stores it in preferences.
     */
    public void apply() {
        notifyViews();
    }

    public void clearColors() {
        synchronized (this) {
            mColors.clear();
        }
        notifyViews();
    }

    public void clearDrawables() {
        synchronized (this) {
            mDrawablePaths.clear();
        }
        notifyViews();
    }

    private void notifyViews() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            manager.notifyUpdateSkin();
        }
    }
}
