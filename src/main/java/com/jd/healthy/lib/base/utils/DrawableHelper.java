/*
 * Every public method passes a side index and a scale to setDrawable. It loads the resource, sets
 * its bounds from its intrinsic size times the scale, reads the TextView's current four compound
 * drawables, replaces one slot and writes all four back.
 */
package com.jd.healthy.lib.base.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Sets one side's compound drawable of a TextView and keeps the other sides. A resource of 0
 * takes the drawable away.
 */
public class DrawableHelper {

    /**
     * The slots follow the order of getCompoundDrawables: left, top, right, bottom; no method here
     * sets the bottom slot.
     */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;

    public static void setDrawableLeft(TextView textView, @DrawableRes int res) {
        setDrawable(textView, LEFT, res, 1f);
    }

    public static void setDrawableTop(TextView textView, @DrawableRes int res) {
        setDrawable(textView, TOP, res, 1f);
    }

    /**
     * @param scale size of the drawable against its own size
     */
    public static void setDrawableTop(TextView textView, @DrawableRes int res, float scale) {
        setDrawable(textView, TOP, res, scale);
    }

    public static void setDrawableRight(TextView textView, @DrawableRes int res) {
        setDrawable(textView, RIGHT, res, 1f);
    }

    private static void setDrawable(TextView textView, int side, @DrawableRes int res, float scale) {
        Drawable drawable = null;
        if (res != 0) {
            drawable = ContextCompat.getDrawable(textView.getContext(), res);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here;
                // scale 0.5 on a 48 by 48 drawable gives 24 by 24, with fractions cut off by the
                // int cast.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
                        (int) (drawable.getIntrinsicHeight() * scale));
            }
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[side] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
