/*
 * Static helpers for display sizes: density and full screen metrics come from the context's
 * resources, the app area from the activity's default display, and the navigation bar height from
 * the platform's own dimension resource.
 */
package com.jd.healthy.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

/**
 * 屏幕尺寸与单位换算
 */
public class DpiUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 10dp at
        // density 2.75 gives 27.5, then 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the area the app may use, without the navigation bar.
     */
    public static int getAppWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * Height of the area the app may use, without the navigation bar.
     */
    public static int getAppHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * The system's navigation bar height, 0 where the system names none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform defines no such resource, which is why only a
        // positive id is read.
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
