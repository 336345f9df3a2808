/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.utils.Slog;

/**
 * Holds the loader strategies and the skin in use, loads a skin off the main thread and tells the
 * observers (the activities' view recorders) to apply it. The skin in use is remembered, so
 * {@link #loadSkin()} loads it again at the next start.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;

    private static final String PREFS = "skin_support";
    private static final String KEY_SKIN_NAME = "skin_name";
    private static final String KEY_SKIN_STRATEGY = "skin_strategy";

    private static volatile SkinCompatManager sInstance;

    private final Application mApp;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private final SparseArray<SkinLoaderStrategy> mStrategyMap = new SparseArray<>();
    private final List<WeakReference<SkinObserver>> mObservers = new ArrayList<>();
    private boolean mSkinStatusBarColorEnable = true;
    private boolean mSkinWindowBackgroundEnable = true;
    private SkinLoaderStrategy mStrategy;
    private String mSkinName = "";

    /**
     * 皮肤加载策略: turns a skin name into the skin's colours and drawables, found by the resource
     * id the app asks for. A strategy answers null for what its skin does not change.
     */
    public interface SkinLoaderStrategy {
        /**
         * Runs off the main thread.
         *
         * @return the skin name when the skin can be used, null when it cannot
         */
        String loadSkinInBackground(Context context, String skinName);

        ColorStateList getColorStateList(Context context, String skinName, int resId);

        Drawable getDrawable(Context context, String skinName, int resId);

        int getType();
    }

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    /**
     * Told to apply the skin again whenever the skin or the user theme changes.
     */
    public interface SkinObserver {
        void updateSkin();
    }

    private SkinCompatManager(Application application) {
        mApp = application;
    }

    /**
     * Sets the manager up for the application (one manager an Application object). Activities take
     * part through androidx.appcompat.app.SkinAppCompatDelegateImpl.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        synchronized (SkinCompatManager.class) {
            // Passing a different Application object replaces the manager here, while the library
            // keeps the first instance it made.
            if (sInstance == null || sInstance.mApp != application) {
                sInstance = new SkinCompatManager(application);
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return mInflaters;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        mStrategyMap.put(strategy.getType(), strategy);
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        mSkinStatusBarColorEnable = enable;
        return this;
    }

    public boolean isSkinStatusBarColorEnable() {
        return mSkinStatusBarColorEnable;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        mSkinWindowBackgroundEnable = enable;
        return this;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return mSkinWindowBackgroundEnable;
    }

    /**
     * The strategy of the skin in use, null for the default skin.
     */
    public SkinLoaderStrategy getStrategy() {
        return mStrategy;
    }

    public String getSkinName() {
        return mSkinName;
    }

    /**
     * Loads the skin that was in use last time, if any.
     */
    public void loadSkin() {
        SharedPreferences prefs = prefs();
        int strategy = prefs.getInt(KEY_SKIN_STRATEGY, SKIN_LOADER_STRATEGY_NONE);
        if (strategy != SKIN_LOADER_STRATEGY_NONE) {
            loadSkin(prefs.getString(KEY_SKIN_NAME, ""), null, strategy);
        }
    }

    /**
     * Loads the named skin with the strategy of that type. The listener hears onStart at once,
     * then onSuccess or onFailed on the main thread.
     */
    public void loadSkin(final String skinName, final SkinLoaderListener listener, final int strategyType) {
        final SkinLoaderStrategy strategy = mStrategyMap.get(strategyType);
        if (listener != null) {
            listener.onStart();
        }
        if (strategy == null) {
            if (listener != null) {
                listener.onFailed("没有找到皮肤加载策略 " + strategyType);
            }
            return;
        }
        new Thread(() -> {
            String loaded = null;
            try {
                loaded = strategy.loadSkinInBackground(mApp, skinName);
            } catch (RuntimeException e) {
                Slog.i("SkinCompatManager", "loadSkinInBackground " + e);
            }
            final String result = loaded;
            mMainHandler.post(() -> {
                if (result == null) {
                    if (listener != null) {
                        listener.onFailed("皮肤资源获取失败");
                    }
                    return;
                }
                mStrategy = strategy;
                mSkinName = result;
                prefs().edit().putString(KEY_SKIN_NAME, result).putInt(KEY_SKIN_STRATEGY, strategyType).apply();
                notifyUpdateSkin();
                if (listener != null) {
                    listener.onSuccess();
                }
            });
        }, "skin-loader").start();
    }

    /**
     * Back to the app's own resources; the user theme stays.
     */
    public void restoreDefaultTheme() {
        mStrategy = null;
        mSkinName = "";
        prefs().edit().remove(KEY_SKIN_NAME).putInt(KEY_SKIN_STRATEGY, SKIN_LOADER_STRATEGY_NONE).apply();
        notifyUpdateSkin();
    }

    public void addObserver(SkinObserver observer) {
        synchronized (mObservers) {
            mObservers.add(new WeakReference<>(observer));
        }
    }

    /**
     * Tells every live observer to apply the skin again.
     */
    public void notifyUpdateSkin() {
        List<SkinObserver> alive = new ArrayList<>();
        synchronized (mObservers) {
            Iterator<WeakReference<SkinObserver>> it = mObservers.iterator();
            while (it.hasNext()) {
                SkinObserver observer = it.next().get();
                if (observer == null) {
                    it.remove();
                } else {
                    alive.add(observer);
                }
            }
        }
        for (SkinObserver observer : alive) {
            observer.updateSkin();
        }
    }

    private SharedPreferences prefs() {
        return mApp.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
