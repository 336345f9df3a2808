/*
 * Draws itself and all its children through a zero-saturation colour filter while gray mode is on,
 * and draws normally otherwise. The mode is read on every draw, so a change shows only when the
 * view is redrawn.
 */
package cn.britenor.library.skin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.britenor.library.skin.SkinHelper;

/**
 * 黑白模式的根布局: while SkinHelper is in gray mode, it and its children are drawn without
 * colour.
 */
public class GrayFrameLayout extends FrameLayout {
    private final Paint mPaint = new Paint();

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 reduces every pixel to a grey of its luminance.
        cm.setSaturation(0);
        mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With gray mode off, drawing skips the extra offscreen layer.
        if (!SkinHelper.getInstance().isGray()) {
            super.dispatchDraw(canvas);
            return;
        }
        // Null bounds make the layer cover the whole clip. On restore the layer is composited
        // through mPaint, so everything drawn in between passes through the filter.
        canvas.saveLayer(null, mPaint);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw as well covers this view's own background and foreground; dispatchDraw
        // covers the children.
        if (!SkinHelper.getInstance().isGray()) {
            super.draw(canvas);
            return;
        }
        canvas.saveLayer(null, mPaint);
        super.draw(canvas);
        canvas.restore();
    }
}
