/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a small
 * working paging banner (pages from a holder creator, indicator dots, turning, item clicks),
 * written from the app's calls. See the README.
 */
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
