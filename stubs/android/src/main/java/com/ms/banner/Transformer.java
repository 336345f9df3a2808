/*
 * Stand-in for com.ms.banner (a paging banner, 2.x), which no registry serves:
 * written from the app's calls only.
 */
package com.ms.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page animations for {@link Banner#setBannerAnimation(Class)}. */
public class Transformer {

    /** The page coming in from the right grows from a smaller size, pinned at its left edge. */
    public static Class<? extends ViewPager.PageTransformer> ScaleRight = ScaleRightTransformer.class;

    public static class ScaleRightTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            float scale = position > 0 && position <= 1 ? 1 - (1 - MIN_SCALE) * position : 1;
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
