/*
 * Draws a filled triangle pointing down, 12 dp wide and 7 dp tall, at a fixed size whatever the
 * layout asks for. The path is built once in the constructor. setColor changes the paint and
 * triggers a redraw.
 */
package cn.britenor.kernel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.britenor.library.core.utils.ScreenUtil;

public class ArrowView extends View {
    private final int mWidth = ScreenUtil.dp2px(12);
    private final int mHeight = ScreenUtil.dp2px(7);
    private final Path mPath = new Path();
    private final Paint mPaint;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The path goes top-left, then top-right, then bottom-middle, so the point sits on the
        // bottom edge.
        mPath.moveTo(0, 0);
        mPath.lineTo(mWidth, 0);
        mPath.lineTo(mWidth / 2.0f, mHeight);
        mPath.close();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The paint keeps its default fill style, so the whole triangle is painted, not just its
        // outline.
        mPaint.setStrokeWidth(1 * 1.0f);
    }

    /**
     * Package-private, so only classes in this package can recolour the arrow; until then it draws
     * with the paint's default colour, black.
     */
    void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs, so the parent's constraints never change the 12×7 dp size.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
