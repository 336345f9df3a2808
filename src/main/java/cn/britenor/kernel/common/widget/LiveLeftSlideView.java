/*
 * Frame layout that slides all its children sideways together through translationX, between two
 * resting offsets: 0 and the layout width. Intercepting starts a drag only on clearly horizontal
 * movement, so children keep their taps and vertical scrolls. onTouchEvent then follows the
 * finger, clamps the offset, and on release animates to a resting position. mPosition is the
 * origin of every drag and changes when a snap starts, not when it ends.
 */
package cn.britenor.kernel.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 短视频上的浮层：向右滑把浮层（子 View）滑出屏幕（位置 0，清屏），向左滑滑回（位置 1）；
 * 轻点不滑动时回调点击。
 */
public class LiveLeftSlideView extends FrameLayout {

    /** 浮层滑出 */
    public static final int POSITION_CLEAR = 0;
    /** 浮层显示 */
    public static final int POSITION_SHOW = 1;

    public interface OnClickListener {
        void onClick();
    }

    public interface OnLeftSlideListener {
        /**
         * 滑动停在 position
         */
        void onLeftSlide(int position);
    }

    /**
     * The system touch slop in pixels; horizontal movement must exceed it before a drag is
     * recognized.
     */
    private final int mTouchSlop;
    private int mPosition = POSITION_SHOW;
    private float mDownX, mDownY;
    private boolean mDragging;
    /**
     * Kept so that a new slide or moveToDest can cancel a running snap before starting from the
     * current offset.
     */
    private ValueAnimator mAnimator;
    private OnClickListener mOnClickListener;
    private OnLeftSlideListener mOnLeftSlideListener;

    public LiveLeftSlideView(Context context) {
        this(context, null);
    }

    public LiveLeftSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLeftSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnLeftSlideListener(OnLeftSlideListener listener) {
        mOnLeftSlideListener = listener;
    }

    /**
     * 不带动画地停到 position
     */
    public void moveToDest(int position) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Any value other than POSITION_CLEAR is treated as POSITION_SHOW. The slide listener is
        // not called here.
        mPosition = position == POSITION_CLEAR ? POSITION_CLEAR : POSITION_SHOW;
        // The offset is read from getWidth(), so before layout a CLEAR position resolves to offset
        // 0.
        setOffset(offsetOf(mPosition));
    }

    private float offsetOf(int position) {
        return position == POSITION_CLEAR ? getWidth() : 0;
    }

    private void setOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }

    private float getOffset() {
        // All children share one offset, so the first child's translation stands for all of them;
        // with no children it reads 0.
        return getChildCount() == 0 ? 0 : getChildAt(0).getTranslationX();
    }

    private void slideTo(final int position) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from wherever the children are now, so a snap after a partial drag continues from
        // the release point.
        mAnimator = ValueAnimator.ofFloat(getOffset(), offsetOf(position));
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        mAnimator.start();
        // Position and listener update at the start of the 200 ms animation, so the listener sees
        // the target before the children arrive.
        mPosition = position;
        if (mOnLeftSlideListener != null) {
            mOnLeftSlideListener.onLeftSlide(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag starts only when horizontal travel passes the slop and beats vertical
                // travel. With slop 16, dx 30 and dy 10 start a drag; dx 30 and dy 40 leave the
                // gesture to the children.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Finger travel is added to the current position's resting offset and clamped
                    // to 0..width. For example, width 1000, SHOW and dx 300 give 300; dx -50
                    // clamps to 0.
                    float offset = offsetOf(mPosition) + dx;
                    setOffset(Math.max(0, Math.min(getWidth(), offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Any gesture that never became a drag counts as a click, however far it moved
                // vertically.
                if (!mDragging) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick();
                    }
                    return true;
                }
                mDragging = false;
                // 滑过三分之一宽度即换位置，否则弹回
                boolean switched = Math.abs(getOffset() - offsetOf(mPosition)) > getWidth() / 3f;
                // Example with width 900: SHOW dragged to offset 400 exceeds 300 and targets
                // CLEAR, while offset 250 snaps back to SHOW.
                slideTo(switched ? (mPosition == POSITION_SHOW ? POSITION_CLEAR : POSITION_SHOW) : mPosition);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A cancelled drag always returns to the position it started from.
                    slideTo(mPosition);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
