/*
 * Draws an inline image centred on the middle of the font's ascent–descent box instead of sitting
 * on the baseline. getSize reserves the icon's intrinsic width plus 2dp of spacing. draw
 * translates the canvas so that the drawable's vertical midpoint meets that box's midpoint. Both
 * methods fetch the drawable through a weakly held cache.
 */
package cn.britenor.kernel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 可垂直居中对齐的ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {

    /**
     * Used only to read display density in dip2px.
     */
    private Context context;

    public VerticalImageSpan(Context context, Drawable b) {
        super(b);
        this.context = context;
    }

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        this.context = context;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        int iconWidth = d.getIntrinsicWidth();
        return iconWidth + dip2px(2);
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        Drawable d = getCachedDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int fontHeight = fm.descent - fm.ascent;
        // y is the baseline and ascent is negative. For example, baseline 100, ascent −30 and
        // descent 10 give height 40 and centre 100 + 10 − 20 = 90.
        int centerY = y + fm.descent - fontHeight / 2;
        // Moves up by half the drawable's bound height, so a 20px icon centred at 90 is drawn from
        // 80.
        int transY = centerY -
                (d.getBounds().bottom - d.getBounds().top) / 2;
        // save/restore keeps the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    private WeakReference<Drawable> mDrawableRef;

    /**
     * Reuses the drawable while the weak reference still holds it; otherwise it asks ImageSpan
     * again and re-caches the result.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }

    private int dip2px(float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 2dp at density 2.75 gives 5.5 + 0.5, which
        // becomes 6.
        return (int) (value * scale + 0.5F);
    }

}
