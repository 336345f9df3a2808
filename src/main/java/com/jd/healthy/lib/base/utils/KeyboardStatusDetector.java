/*
 * Infers whether the soft keyboard is showing by comparing, after every layout pass, the window's
 * visible frame with the root view's height, and reports only flips of that state to one listener.
 * registerActivity attaches the layout callback; the listener may be set before or after it, and
 * until the listener is set, flips still update the stored state but go unheard.
 */
package com.jd.healthy.lib.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示与隐藏的监听
 */
public class KeyboardStatusDetector {

    /**
     * The window counts as covered by the keyboard when its visible part is this much shorter
     * than its root view.
     */
    private static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.15f;

    private KeyboardVisibilityListener mVisibilityListener;
    /**
     * Starts false, so a keyboard that is already hidden at the first layout is not reported.
     */
    private boolean keyboardVisible = false;

    /**
     * Watches the activity's content from now on; the listener hears only changes.
     */
    public KeyboardStatusDetector registerActivity(Activity activity) {
        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int rootHeight = view.getRootView().getHeight();
                int heightDiff = rootHeight - r.height();
                // Example: a root of 2000 px and a visible frame of 1200 px give a difference of
                // 800, above 2000 × 0.15 = 300, so the keyboard counts as visible; a small gap
                // stays under the threshold. A zero root height, before the first real layout,
                // always counts as hidden.
                boolean visible = rootHeight > 0 && heightDiff > rootHeight * KEYBOARD_MIN_HEIGHT_RATIO;
                if (visible != keyboardVisible) {
                    keyboardVisible = visible;
                    if (mVisibilityListener != null) {
                        mVisibilityListener.onVisibilityChanged(visible);
                    }
                }
            }
        });
        return this;
    }

    public KeyboardStatusDetector setmVisibilityListener(KeyboardVisibilityListener listener) {
        mVisibilityListener = listener;
        return this;
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }
}
