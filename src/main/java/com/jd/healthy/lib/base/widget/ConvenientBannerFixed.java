/*
 * Banner that claims each touch gesture from its ancestors for the whole gesture and hands it back
 * at the end.
 */
package com.jd.healthy.lib.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * 列表里的轮播图：在可以左右翻页的页面（ViewPager）中，手指横划轮播图时只翻轮播图，父控件不再拦截。
 */
public class ConvenientBannerFixed<T> extends ConvenientBanner<T> {

    public ConvenientBannerFixed(Context context) {
        super(context);
    }

    public ConvenientBannerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Set at the start of every gesture, so ancestors such as an outer pager cannot
                // take over once the finger moves sideways.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released on up and cancel, so the parent intercepts normally again for the next
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
