/*
 * Moves the whole layout vertically through translationY. While a scrollable child under the
 * finger can still scroll the same way, that child gets the gesture instead. Intercepting decides
 * when to take over, and onTouchEvent follows the finger in screen coordinates through moveTo,
 * which clamps the value and notifies callbacks. On release, the offset and velocity go to the
 * callbacks; recover and expand animate through the same moveTo.
 */
package cn.britenor.kernel.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动的面板（如图片详情的文字说明）：手指上下拖动整块布局，内部可滚动的子 View 先滚动到头才拖动面板；
 * 松手时把位置和速度交给回调，由回调决定 recover 到停靠位置还是 expand 完全展开。
 */
public class NestedTouchScrollingLayout extends FrameLayout {

    /** 上下都可拖动 */
    public static final int SHEET_DIRECTION_ALL = 0;
    /** 只能向上拖出（顶部面板） */
    public static final int SHEET_DIRECTION_TOP = 1;
    /** 只能向下拖（底部面板） */
    public static final int SHEET_DIRECTION_BOTTOM = 2;

    private static final int ANIMATION_DURATION = 250;

    public interface INestChildScrollChange {
        /** 面板的位置变了 */
        void onNestChildScrollChange(float y);

        /** 横向滑动 */
        void onNestChildHorizationScroll(MotionEvent event, float distanceX, float distanceY);

        /** 松手，参数为位置 / 高度 */
        void onFingerUp(float y);

        /** 松手，参数为位置和纵向速度（像素/秒，向下为正） */
        void onNestChildScrollRelease(float y, int velocityY);
    }

    private final int mTouchSlop;
    private final Rect mChildRect = new Rect();
    /**
     * Registration ignores null and duplicates. Notification always iterates over a copy, so a
     * callback may register or clear during it.
     */
    private final List<INestChildScrollChange> mCallbacks = new ArrayList<>();
    private int mSheetDirection = SHEET_DIRECTION_ALL;
    /**
     * Obtained on the first tracked event and recycled only in release; after each gesture it is
     * cleared, not recycled.
     */
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    /**
     * mLastY is a raw screen coordinate, while mDownX and mDownY are local to this layout.
     */
    private float mDownX, mDownY, mLastY;
    private boolean mDragging;

    public NestedTouchScrollingLayout(Context context) {
        this(context, null);
    }

    public NestedTouchScrollingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedTouchScrollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void registerNestScrollChildCallback(INestChildScrollChange callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void clearNestScrollChildCallback() {
        mCallbacks.clear();
    }

    public void setSheetDirection(int sheetDirection) {
        mSheetDirection = sheetDirection;
    }

    /**
     * 回到停靠位置 y（距顶部的像素）
     */
    public void recover(int y) {
        // y is a translationY target in pixels and is clamped by sheet direction like any other
        // move.
        animateTo(y);
    }

    /**
     * 完全展开
     */
    public void expand() {
        animateTo(0);
    }

    /**
     * 停止动画，释放速度追踪
     */
    public void release() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current translation, so an animation can take over mid-drag or
        // mid-animation without a jump.
        mAnimator = ValueAnimator.ofFloat(getTranslationY(), target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> moveTo((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void moveTo(float y) {
        if (mSheetDirection == SHEET_DIRECTION_BOTTOM) {
            // Bottom sheets stay at or below their layout position and top sheets at or above it.
            // For example, BOTTOM turns -40 into 0.
            y = Math.max(0, y);
        } else if (mSheetDirection == SHEET_DIRECTION_TOP) {
            y = Math.min(0, y);
        }
        setTranslationY(y);
        for (INestChildScrollChange callback : new ArrayList<>(mCallbacks)) {
            callback.onNestChildScrollChange(y);
        }
    }

    /** 手指下的子 View 能否朝这个方向滚动（direction 为负表示向上滚） */
    private boolean canChildScroll(ViewGroup group, float x, float y, int direction) {
        // Walks children from last to first, so the topmost drawn child under the point is checked
        // first, and recurses into nested groups.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getHitRect(mChildRect);
            if (!mChildRect.contains((int) x, (int) y)) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            if (child instanceof ViewGroup && canChildScroll((ViewGroup) child,
                    x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY(), direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getRawY();
                mDragging = false;
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // True when the move brings an offset layout back toward 0, for example
                    // translated down 200 with the finger moving up. Then the panel moves even if
                    // a child could scroll.
                    boolean sheetOpenable = dy < 0 && getTranslationY() > 0 || dy > 0 && getTranslationY() < 0;
                    // 子 View 还能朝手指方向滚动时交给它滚
                    if (sheetOpenable || !canChildScroll(this, ev.getX(), ev.getY(), dy > 0 ? -1 : 1)) {
                        mDragging = true;
                        // Resetting the last position here keeps the slop distance from turning
                        // into a jump on the first drag move.
                        mLastY = ev.getRawY();
                    }
                } else if (Math.abs(dx) > mTouchSlop) {
                    // Horizontal moves past the slop are reported on every move event but never
                    // intercepted, so children still receive them.
                    for (INestChildScrollChange callback : new ArrayList<>(mCallbacks)) {
                        callback.onNestChildHorizationScroll(ev, dx, dy);
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // 事件坐标相对于本布局，布局随手指移动，所以用屏幕坐标的差
                float rawY = ev.getRawY();
                // When no child consumed the gesture, the layout still waits for local movement
                // beyond the slop before it moves.
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = rawY;
                } else if (mDragging) {
                    // Adds the raw finger travel since the last event. For example, translation
                    // 100 with raw Y going from 500 to 530 moves the layout to 130.
                    moveTo(getTranslationY() + rawY - mLastY);
                    mLastY = rawY;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int velocityY = 0;
                    if (mVelocityTracker != null) {
                        // Units of 1000 give pixels per second. Because the tracker saw screen
                        // positions, the layout's own motion does not distort the speed.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        velocityY = (int) mVelocityTracker.getYVelocity();
                        mVelocityTracker.clear();
                    }
                    float y = getTranslationY();
                    for (INestChildScrollChange callback : new ArrayList<>(mCallbacks)) {
                        // Reports the offset as a fraction of height, for example 300 over 1200 px
                        // gives 0.25. A zero height reports 0 instead of dividing by zero.
                        callback.onFingerUp(getHeight() == 0 ? 0 : y / getHeight());
                        callback.onNestChildScrollRelease(y, velocityY);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // A relocated copy is used, so the event still delivered to this view keeps its local
        // coordinates.
        MotionEvent event = MotionEvent.obtain(ev);
        // 布局在移动，用屏幕坐标算速度
        event.setLocation(ev.getRawX(), ev.getRawY());
        mVelocityTracker.addMovement(event);
        event.recycle();
    }
}
