/*
 * Snaps a NestedTouchScrollingLayout bottom sheet to either its expanded state or a partly
 * collapsed offset. Call onCreate first. It stores the application context, converts the dp limits
 * to pixels, and registers this helper for the layout's scroll callbacks. A posted task then picks
 * the initial position once the layout has been measured. onNestChildScrollRelease uses the fling
 * speed and the drag distance to choose expand or recover(defaultY). release unregisters the
 * helper and drops the layout; when the layout is already null it does nothing.
 */
package cn.britenor.kernel.newsdetail.images;

import android.content.Context;
import android.view.MotionEvent;

import cn.britenor.kernel.core.view.NestedTouchScrollingLayout;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;

public class BottomSheetHelper implements NestedTouchScrollingLayout.INestChildScrollChange {
    /**
     * The height values are in dp and are converted with ScreenUtil.dip2px before use.
     * mVelocityYBound is in the same units as the velocity passed to the release callback.
     */
    public int mHalfWindowHeight = 200;
    public int mVelocityYBound = 1300;
    public int mDefaultMaxHeight = 200;
    NestedTouchScrollingLayout nestedTouchScrollingLayout;
    Context context;
    int bottom;
    int maxHeight;
    /**
     * Collapsed offset that recover() receives; it stays 0 until the posted task in onCreate sets
     * it.
     */
    int defaultY;


    private String sheetDirection;
    private String TAG = BottomSheetHelper.class.getSimpleName();


    public void onCreate(Context act, NestedTouchScrollingLayout nestedTouchScrollingLayout) {
        if (null == act) {
            return;
        }

        this.context = act.getApplicationContext();

        this.nestedTouchScrollingLayout = nestedTouchScrollingLayout;

        bottom = ScreenUtil.dip2px(act, 48);
        maxHeight = ScreenUtil.dip2px(act, mDefaultMaxHeight);

        // Posting defers the work until after layout so that getMeasuredHeight is not 0. Example
        // at density 2: measured 1000px, maxHeight 400px, distance 600, defaultY 600+36=636. If
        // the layout is no taller than maxHeight, it expands.
        nestedTouchScrollingLayout.post(new Runnable() {
            @Override
            public void run() {
                int measuredHeight = nestedTouchScrollingLayout.getMeasuredHeight();
                ScreenUtil.px2dip(act, measuredHeight);
                int destance = measuredHeight - maxHeight;
                if (destance > 0) {
                    defaultY = destance + ScreenUtil.dip2px(act, 18);
                    nestedTouchScrollingLayout.recover(defaultY);
                } else {
                    nestedTouchScrollingLayout.expand();
                }
                AppLog.d(TAG, "targetY" + defaultY);
            }
        });


        // The layout calls back into this helper only after registration, so the release logic
        // depends on onCreate having run.
        nestedTouchScrollingLayout.registerNestScrollChildCallback(this);

        // 滚动方向
        this.nestedTouchScrollingLayout.setSheetDirection(2);

    }

    public void release() {

        if (null == nestedTouchScrollingLayout) {
            return;
        }

        nestedTouchScrollingLayout.clearNestScrollChildCallback();

        nestedTouchScrollingLayout.clearAnimation();
        nestedTouchScrollingLayout.release();
        nestedTouchScrollingLayout = null;
    }

    @Override
    public void onNestChildScrollChange(float offset) {
    }

    @Override
    public void onNestChildHorizationScroll(MotionEvent e1, float distanceX, float distanceY) {
    }

    @Override
    public void onFingerUp(float offsetRatio) {
    }


    @Override
    public void onNestChildScrollRelease(float scrollY, int velocityY) {
        // This local maxHeight hides the field and is the layout's current height. Example at
        // density 2 with height 1000: half window 400px, destance=(1000-400)/2=300,
        // destance2=1000-200=800, destance3=600.
        int maxHeight = nestedTouchScrollingLayout.getMeasuredHeight();
        int destance = (maxHeight - ScreenUtil.dip2px(context, mHalfWindowHeight)) / 2;
        int destance2 = (maxHeight - (ScreenUtil.dip2px(context, mHalfWindowHeight) / 2));
        int destance3 = (maxHeight - (ScreenUtil.dip2px(context, mHalfWindowHeight)));

        // A fast downward fling past 600px (destance3) collapses, and a shorter one expands. A
        // fast upward fling under 600px expands, and otherwise it collapses.
        if (velocityY > mVelocityYBound && velocityY > 0) {
            if (Math.abs(scrollY) > destance3) {
                nestedTouchScrollingLayout.recover(defaultY);
            } else {
                nestedTouchScrollingLayout.expand();
            }
        } else if (velocityY < -mVelocityYBound && velocityY < 0) {
            if (Math.abs(scrollY) < destance3) {
                nestedTouchScrollingLayout.expand();
            } else {
                nestedTouchScrollingLayout.recover(defaultY);
            }
        } else if (Math.abs(scrollY) > destance2) {
            nestedTouchScrollingLayout.recover(defaultY);
        } else if (Math.abs(scrollY) > destance) {
            nestedTouchScrollingLayout.recover(defaultY);
        } else {
            nestedTouchScrollingLayout.expand();
        }
    }

    public String getSheetDirection() {
        return sheetDirection;
    }
}
