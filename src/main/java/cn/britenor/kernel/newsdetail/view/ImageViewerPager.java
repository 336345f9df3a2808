/*
 * Wraps both ViewPager touch entry points so that an IllegalArgumentException raised inside them
 * is printed and turned into a false result instead of propagating.
 */
package cn.britenor.kernel.newsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片浏览的 ViewPager：页面里的大图在缩放时会让 ViewPager 的触摸处理抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常
 */
public class ImageViewerPager extends ViewPager {

    public ImageViewerPager(Context context) {
        super(context);
    }

    public ImageViewerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False means the pager does not intercept this event, so the child keeps receiving
            // it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False reports the event as not handled by the pager.
            return false;
        }
    }
}
