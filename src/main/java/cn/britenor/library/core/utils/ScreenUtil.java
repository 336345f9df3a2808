/*
 * Converts between dp and pixels by display density, rounding to the nearest whole number, and
 * reads the screen width and the status bar height. dp2px and getStatusBarHeight use the system
 * Resources; the other methods use the given context's resources.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/px conversions and screen sizes. The context-free forms use the system display metrics.
 */
public class ScreenUtil {

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28 px at density 2.75 is about 10.18 + 0.5, cast to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度, 0 when the system has no such dimension.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when no such resource exists, which is why only a positive id is
        // looked up.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
