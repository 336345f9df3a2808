/*
 * Runs a NestedTouchScrollingLayout as a bottom sheet that settles either expanded or recovered to
 * the offset defaultY. onCreate must run first. It registers this object for the layout's
 * nested-scroll callbacks and, once the layout is measured, picks the starting state. After that,
 * onNestChildScrollRelease snaps the sheet after each drag, and each snap notifies the optional
 * Callback.
 */
package cn.britenor.kernel.core.utils;

import android.content.Context;
import android.view.MotionEvent;

import cn.britenor.kernel.core.view.NestedTouchScrollingLayout;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;

public class BottomSheetHelper implements NestedTouchScrollingLayout.INestChildScrollChange {
    /**
     * Given in dip and converted to pixels on each release; all three snap thresholds are taken
     * from the layout height minus this value.
     */
    public int mHalfWindowHeight = 200;//屏幕滑动到的一半的位置
    /**
     * Fling speed, in the units of velocityY, above which a release counts as a fling.
     */
    public int mVelocityYBound = 1300;
    public float mDefaultMaxHeight = 200f;
    private String sheetDirection;
    int maxHeight;
    int bottom;
    Context context;
    NestedTouchScrollingLayout nestedTouchScrollingLayout;
    Callback callback;
    /**
     * Pixel offset passed to recover; stays 0 unless the layout turns out taller than maxHeight.
     */
    int defaultY;
    private String TAG = BottomSheetHelper.class.getSimpleName();

    public interface Callback {
        void onRecover();

        void onExpand();
    }

    public void onCreate(final Context context, final NestedTouchScrollingLayout nestedTouchScrollingLayout, int height) {
        // Without a context nothing is stored or registered.
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.nestedTouchScrollingLayout = nestedTouchScrollingLayout;
        bottom = ScreenUtil.dip2px(context, 48);
        maxHeight = (int) (ScreenUtil.dp2px(height == 0 ? mDefaultMaxHeight : height));
        // The measured height is only known after layout, so the starting state is chosen in a
        // runnable queued on the view; callback is read when it runs, so setCallback called right
        // after onCreate still takes effect.
        this.nestedTouchScrollingLayout.post(new Runnable() {
            @Override
            public void run() {
                int default_max_height = BottomSheetHelper.this.nestedTouchScrollingLayout.getMeasuredHeight();
                int dp = ScreenUtil.px2dip(context, default_max_height);
                // Example: a 2000px layout with maxHeight 600px gives offsetY 1400, and the sheet
                // recovers to 1400px plus 18dp; a layout no taller than maxHeight is expanded.
                int offsetY = default_max_height - maxHeight;
                if (offsetY > 0) {
                    BottomSheetHelper.this.defaultY = offsetY + ScreenUtil.dip2px(context, 18);
                    BottomSheetHelper.this.nestedTouchScrollingLayout.recover(BottomSheetHelper.this.defaultY);
                    if (BottomSheetHelper.this.callback != null)
                        BottomSheetHelper.this.callback.onRecover();
                } else {
                    BottomSheetHelper.this.nestedTouchScrollingLayout.expand();
                    if (BottomSheetHelper.this.callback != null)
                        BottomSheetHelper.this.callback.onExpand();
                }
                AppLog.d(TAG, "targetY" + defaultY);
            }
        });

        this.nestedTouchScrollingLayout.registerNestScrollChildCallback(this);
        this.nestedTouchScrollingLayout.setSheetDirection(2);
    }

    /**
     * Returns early if no layout was stored or release already ran.
     */
    public void release() {
        if (nestedTouchScrollingLayout == null) {
            return;
        }
        nestedTouchScrollingLayout.clearNestScrollChildCallback();
        nestedTouchScrollingLayout.clearAnimation();
        nestedTouchScrollingLayout.release();
        nestedTouchScrollingLayout = null;
    }

    @Override
    public void onFingerUp(float y) {

    }

    @Override
    public void onNestChildScrollRelease(float y, int velocityY) {
        // Example with a 2000px layout and mHalfWindowHeight at 600px: halfIndex is 700,
        // collapeTopHalfIndex is 1700 (only the dip value is halved), and expandIndex is 1400. A
        // slow drop at |y| 800 recovers and one at 600 expands; a fling recovers beyond 1400 and
        // expands below it.
        float scrollY = y;
        //一半
        int halfIndex = (nestedTouchScrollingLayout.getMeasuredHeight() - ScreenUtil.dip2px(context, mHalfWindowHeight)) / 2;
        //收起 上 一半
        int collapeTopHalfIndex = nestedTouchScrollingLayout.getMeasuredHeight() - ScreenUtil.dip2px(context, mHalfWindowHeight) / 2;
        //展开分界
        int expandIndex = (nestedTouchScrollingLayout.getMeasuredHeight() - ScreenUtil.dip2px(context, mHalfWindowHeight));
        //速度分解
        if (velocityY > mVelocityYBound && velocityY > 0) {
            if (Math.abs(scrollY) > expandIndex) { //收起
                if (callback != null) callback.onRecover();
                nestedTouchScrollingLayout.recover(defaultY);
            } else {//展开
                if (callback != null) callback.onExpand();
                nestedTouchScrollingLayout.expand();
            }
        } else if (velocityY < -mVelocityYBound && velocityY < 0) {
            if (Math.abs(scrollY) < expandIndex) {//展开
                if (callback != null) callback.onExpand();
                nestedTouchScrollingLayout.expand();
            } else {//收起
                if (callback != null) callback.onRecover();
                nestedTouchScrollingLayout.recover(defaultY);
            }
        } else {
            // For a non-negative height collapeTopHalfIndex is never below halfIndex, so any
            // position past halfIndex recovers.
            if (Math.abs(scrollY) > collapeTopHalfIndex) {
                //当前位置的一半
                if (callback != null) callback.onRecover();
                nestedTouchScrollingLayout.recover(defaultY);
            } else if (Math.abs(scrollY) > halfIndex) {
                //收起 下 一半
                if (callback != null) callback.onRecover();
                nestedTouchScrollingLayout.recover(defaultY);
            } else {
                if (callback != null) callback.onExpand();
                nestedTouchScrollingLayout.expand();
            }
        }
    }

    @Override
    public void onNestChildScrollChange(float y) {

    }

    @Override
    public void onNestChildHorizationScroll(MotionEvent event, float distanceX, float distanceY) {

    }

    public String getSheetDirection() {
        return sheetDirection;
    }

    /**
     * May be null; each notification checks for that first.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
