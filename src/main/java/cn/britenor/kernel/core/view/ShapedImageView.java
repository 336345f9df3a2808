/*
 * Image view that clips its drawing to a circle or a rounded rectangle chosen in XML. The clip
 * path is built in onSizeChanged from the new size and reused by every onDraw. There are no
 * setters, so shape and radius are fixed after construction.
 */
package cn.britenor.kernel.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.britenor.kernel.R;

/**
 * 带形状的图片：kernelcore_shape_mode 为 rect（默认）、round_rect（圆角 kernelcore_corner_radius）或 circle（头像）
 */
public class ShapedImageView extends AppCompatImageView {

    public static final int SHAPE_MODE_RECT = 0;
    public static final int SHAPE_MODE_ROUND_RECT = 1;
    public static final int SHAPE_MODE_CIRCLE = 2;

    private int shapeMode = SHAPE_MODE_RECT;
    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.kernelcore_ShapedImageView);
        // Mode values other than circle and round_rect build no path below, so they draw unclipped
        // like rect.
        shapeMode = array.getInt(R.styleable.kernelcore_ShapedImageView_kernelcore_shape_mode, SHAPE_MODE_RECT);
        cornerRadius = array.getDimension(R.styleable.kernelcore_ShapedImageView_kernelcore_corner_radius, 0);
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        bounds.set(0, 0, w, h);
        if (shapeMode == SHAPE_MODE_CIRCLE) {
            // The circle uses the shorter side. A 200 x 120 view gets a radius-60 circle centered
            // at 100, 60, which crops the sides.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else if (shapeMode == SHAPE_MODE_ROUND_RECT) {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty path, for example before the first size change, draws without clipping.
        if (shapeMode == SHAPE_MODE_RECT || clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // Save and restore keep the clip from affecting anything drawn on this canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
