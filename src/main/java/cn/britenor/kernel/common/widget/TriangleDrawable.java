/*
 * Draws a filled triangle across the whole bounds, with the tip at the middle of the side named by
 * the direction and the base along the opposite side. The path is rebuilt from the current bounds
 * on every draw, so resizing needs no extra call.
 */
package cn.britenor.kernel.common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 弹窗的小三角箭头，铺满所在 View，尖朝 arrowDirection
 */
public class TriangleDrawable extends Drawable {

    /**
     * These values are only compared with each other. Any value other than TOP, LEFT or RIGHT
     * draws the BOTTOM shape.
     */
    public static final int TOP = 12;
    public static final int BOTTOM = 13;
    public static final int LEFT = 14;
    public static final int RIGHT = 15;

    private final int arrowDirection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleDrawable(int arrowDirection, int color) {
        this.arrowDirection = arrowDirection;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        path.reset();
        switch (arrowDirection) {
            case TOP:
                path.moveTo(b.left, b.bottom);
                // Tip at top centre, base along the bottom edge. For example, bounds 0,0,20,10
                // give the points (0,10), (10,0) and (20,10).
                path.lineTo(b.exactCenterX(), b.top);
                path.lineTo(b.right, b.bottom);
                break;
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.left, b.exactCenterY());
                path.lineTo(b.right, b.bottom);
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.exactCenterY());
                path.lineTo(b.left, b.bottom);
                break;
            case BOTTOM:
            default:
                path.moveTo(b.left, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                path.lineTo(b.right, b.top);
                break;
        }
        path.close();
        // The path is closed above, so the fill covers the full triangle.
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because everything outside the triangle is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
