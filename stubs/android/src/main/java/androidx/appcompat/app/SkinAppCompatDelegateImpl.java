/*
 * Stand-in for Android-skin-support (skin.support), which no registry serves: a small working
 * replacement that loads a skin's colours and drawables through a loader strategy, takes colours
 * and drawable files set by the app (user theme), and applies them to the views an activity
 * inflates. See the README.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCompatViewRecorder;
import skin.support.app.SkinLayoutInflater;

/**
 * The AppCompat delegate of a skinned activity (returned from its getDelegate()): it creates views
 * as AppCompat does, then as the activity does, then through the manager's SkinLayoutInflaters,
 * and records each one for the skin. It lives in AppCompat's package because AppCompatDelegateImpl
 * is package-private.
 */
public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> sDelegates = new WeakHashMap<>();

    private final Activity mActivity;
    private final SkinCompatViewRecorder mRecorder;

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
        mActivity = activity;
        mRecorder = new SkinCompatViewRecorder(activity);
    }

    /**
     * One delegate an activity, as AppCompatActivity asks for it many times.
     */
    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (sDelegates) {
            AppCompatDelegate delegate = sDelegates.get(activity);
            if (delegate == null) {
                delegate = new SkinAppCompatDelegateImpl(activity, callback);
                sDelegates.put(activity, delegate);
            }
            return delegate;
        }
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        View view = super.createView(parent, name, context, attrs);
        if (view == null) {
            view = mActivity.onCreateView(parent, name, context, attrs);
        }
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (view == null && manager != null) {
            for (SkinLayoutInflater inflater : manager.getInflaters()) {
                view = inflater.createView(context, name, attrs);
                if (view != null) {
                    break;
                }
            }
        }
        if (view != null) {
            mRecorder.record(view, attrs);
        }
        return view;
    }
}
