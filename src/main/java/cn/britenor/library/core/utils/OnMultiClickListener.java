/*
 * Forwards a click to onMultiClick only when at least 500 ms have passed since the last forwarded
 * click.
 */
package cn.britenor.library.core.utils;

import android.view.View;

/**
 * @Description 防重复点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so the window is shared by every instance. For example, clicks at 1000 and 1300 ms
     * on any two listeners give 300 < 500, and the second is dropped.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View view);

}
