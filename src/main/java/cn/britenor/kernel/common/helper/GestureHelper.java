/*
 * Wraps a GestureDetector that turns vertical scroll direction changes into navigator visibility
 * calls: an upward drag hides, a downward drag shows. initEvent must run before getDetector
 * returns a detector, and the caller must feed touch events to it. lastDirection is static and
 * shared by every instance, so a callback fires only when the direction differs from the last one
 * any instance recorded.
 */
package cn.britenor.kernel.common.helper;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHelper {

    GestureHelperCallback gestureHelperCallback;
    private static boolean lastDirection = true;
    private GestureDetector mDetector;

    public GestureDetector getDetector() {
        return mDetector;
    }

    public GestureHelper setGestureHelperCallback(GestureHelperCallback gestureHelperCallback) {
        this.gestureHelperCallback = gestureHelperCallback;
        return this;
    }

    public GestureHelper initEvent(Activity activity) {
        mDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // If either event is missing, no direction is judged.
                if (e1 != null && e2 != null) {

                    /*隐藏菜单*/
                    if (e1.getY() - e2.getY() > 2 && Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())) {
                        //向上
                        if (lastDirection) {
                            lastDirection = false;
                            if (gestureHelperCallback != null) {
                                gestureHelperCallback.navigatorVisible(false);
                            }
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }

                    /*显示菜单*/
                    else if (e2.getY() - e1.getY() > 2 && Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX
                            ())) {
                        //下滑
                        if (!lastDirection) {
                            lastDirection = true;
                            if (gestureHelperCallback != null) {
                                gestureHelperCallback.navigatorVisible(true);
                            }
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        return this;
    }

    public interface GestureHelperCallback {
        void navigatorVisible(boolean visible);
    }
}
