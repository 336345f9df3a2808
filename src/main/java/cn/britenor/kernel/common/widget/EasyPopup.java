/*
 * Builds a PopupWindow from a layout resource and places it next to an anchor view. The setters
 * only store values and return this for chaining. apply inflates the layout, passes the view to
 * the OnViewListener, then sets focus, outside-touch, background and dismiss forwarding.
 * showAtAnchorView measures the content, turns the two gravities into drop-down offsets, and calls
 * apply first if it has not run.
 */
package cn.britenor.kernel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * 依附于锚点 View 显示的弹窗：setContentView 设布局，apply 后生成，showAtAnchorView 按
 * {@link YGravity}、{@link XGravity} 摆到锚点的上下左右。
 */
public class EasyPopup {

    /**
     * Set by setContentView. apply needs it, together with mLayoutId, to inflate, so
     * setContentView must come before apply.
     */
    private Context mContext;
    @LayoutRes
    private int mLayoutId;
    private View mContentView;
    private PopupWindow mPopupWindow;
    /**
     * Defaults to true, so the popup closes on outside touches unless this is switched off before
     * apply.
     */
    private boolean mFocusAndOutsideEnable = true;
    private OnViewListener mOnViewListener;
    private OnDismissListener mOnDismissListener;

    public interface OnViewListener {
        /**
         * 布局生成后调用，在这里找 View、设内容
         */
        void initViews(View view, EasyPopup popup);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, @LayoutRes int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    public EasyPopup setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /**
     * true：可获得焦点，点弹窗外面关闭
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    /**
     * 生成弹窗
     */
    public EasyPopup apply() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnViewListener != null) {
            // Runs before the flags below are applied, so a setFocusAndOutsideEnable call made
            // inside initViews still takes effect.
            mOnViewListener.initViews(mContentView, this);
        }
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window's listener reads mOnDismissListener only at dismiss time, so the dismiss
        // listener may be set or replaced after apply.
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        return this;
    }

    /**
     * 相对锚点显示
     *
     * @param yGravity 垂直位置 {@link YGravity}
     * @param xGravity 水平位置 {@link XGravity}
     * @param x        水平再偏移
     * @param y        垂直再偏移
     */
    public void showAtAnchorView(View anchor, @YGravity int yGravity, @XGravity int xGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        // Measured with no constraints so the popup's natural width and height are known before
        // showing; the offsets below use these sizes.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // showAsDropDown 的原点是锚点的左下角
        switch (yGravity) {
            case YGravity.ABOVE:
                // Moves up past both the anchor and the popup. For example, with an anchor 100
                // high and a popup 60 high, y 0 becomes -160, so the popup's bottom meets the
                // anchor's top.
                y -= anchor.getHeight() + height;
                break;
            case YGravity.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case YGravity.CENTER:
                // Centers vertically using integer halves. With anchor 100 and popup 60, y -= 50 +
                // 30 gives -80, so the popup spans 20 to 80 within the anchor.
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            case YGravity.ALIGN_BOTTOM:
                // Lifts the popup by its own height so popup and anchor share a bottom edge.
                y -= height;
                break;
            case YGravity.BELOW:
            default:
                break;
        }
        switch (xGravity) {
            case XGravity.LEFT:
                x -= width;
                break;
            case XGravity.RIGHT:
                x += anchor.getWidth();
                break;
            case XGravity.ALIGN_RIGHT:
                x += anchor.getWidth() - width;
                break;
            case XGravity.CENTER:
                // Horizontal centering. With an anchor 200 wide and a popup 80 wide, x += 100 -
                // 40, which is 60.
                x += anchor.getWidth() / 2 - width / 2;
                break;
            case XGravity.ALIGN_LEFT:
            default:
                break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        // Does nothing before apply. The dismiss listener fires through the window's own callback.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
