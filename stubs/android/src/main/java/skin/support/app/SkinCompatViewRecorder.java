/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package skin.support.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/**
 * The skinnable views of one activity: every inflated view whose background, text colour or image
 * names a resource. Each is applied when it is created (if a skin or user theme is active) and
 * again on every skin change, as are the window background and status bar colour when the manager
 * allows them.
 */
public class SkinCompatViewRecorder implements SkinCompatManager.SkinObserver {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String APP = "http://schemas.android.com/apk/res-auto";

    private final WeakReference<Activity> mActivity;
    private final List<SkinView> mViews = new ArrayList<>();

    public SkinCompatViewRecorder(Activity activity) {
        mActivity = new WeakReference<>(activity);
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            manager.addObserver(this);
        }
    }

    /**
     * Only background, textColor and src or srcCompat are followed, while the library's skinnable
     * widgets also follow attributes such as textColorHint and compound drawables.
     */
    public void record(View view, AttributeSet attrs) {
        int background = attrs.getAttributeResourceValue(ANDROID, "background", 0);
        int textColor = view instanceof TextView ? attrs.getAttributeResourceValue(ANDROID, "textColor", 0) : 0;
        int src = 0;
        if (view instanceof ImageView) {
            src = attrs.getAttributeResourceValue(APP, "srcCompat", 0);
            if (src == 0) {
                src = attrs.getAttributeResourceValue(ANDROID, "src", 0);
            }
        }
        if (background == 0 && textColor == 0 && src == 0) {
            return;
        }
        SkinView skinView = new SkinView(view, background, textColor, src);
        synchronized (mViews) {
            mViews.add(skinView);
        }
        if (!SkinCompatResources.isDefault()) {
            skinView.apply();
        }
    }

    @Override
    public void updateSkin() {
        List<SkinView> alive = new ArrayList<>();
        synchronized (mViews) {
            Iterator<SkinView> it = mViews.iterator();
            while (it.hasNext()) {
                SkinView skinView = it.next();
                if (skinView.view.get() == null) {
                    it.remove();
                } else {
                    alive.add(skinView);
                }
            }
        }
        for (SkinView skinView : alive) {
            skinView.apply();
        }
        applyWindow();
    }

    private void applyWindow() {
        Activity activity = mActivity.get();
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (activity == null || manager == null) {
            return;
        }
        TypedValue value = new TypedValue();
        if (manager.isSkinWindowBackgroundEnable()
                && activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true) && value.resourceId != 0) {
            activity.getWindow().setBackgroundDrawable(SkinCompatResources.getDrawable(activity, value.resourceId));
        }
        if (manager.isSkinStatusBarColorEnable()
                && activity.getTheme().resolveAttribute(android.R.attr.statusBarColor, value, true) && value.resourceId != 0) {
            activity.getWindow().setStatusBarColor(SkinCompatResources.getColorStateList(activity, value.resourceId).getDefaultColor());
        }
    }

    private static final class SkinView {
        final WeakReference<View> view;
        final int background;
        final int textColor;
        final int src;

        SkinView(View view, int background, int textColor, int src) {
            this.view = new WeakReference<>(view);
            this.background = background;
            this.textColor = textColor;
            this.src = src;
        }

        void apply() {
            View v = view.get();
            if (v == null) {
                return;
            }
            Context context = v.getContext();
            if (background != 0) {
                int left = v.getPaddingLeft(), top = v.getPaddingTop(), right = v.getPaddingRight(), bottom = v.getPaddingBottom();
                v.setBackground(SkinCompatResources.getDrawable(context, background));
                v.setPadding(left, top, right, bottom);
            }
            if (textColor != 0) {
                ((TextView) v).setTextColor(SkinCompatResources.getColorStateList(context, textColor));
            }
            if (src != 0) {
                ((ImageView) v).setImageDrawable(SkinCompatResources.getDrawable(context, src));
            }
        }
    }
}
