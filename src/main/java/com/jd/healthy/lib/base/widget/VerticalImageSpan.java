/*
 * An ImageSpan that is as wide as its drawable, draws the drawable centred vertically on the
 * surrounding line's text, and then draws a fixed string in white 11sp text centred over it. Both
 * constructors set the context before initDefaultValue, which reads the display metrics from it,
 * and only then build the paint from those values. getSize and draw share one drawable through a
 * weak-reference cache.
 */
package com.jd.healthy.lib.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import java.lang.ref.WeakReference;

/**
 * 图片垂直居中，并在图片上居中绘制文字的ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {
    /**
     * Weak cache of getDrawable(); getCachedDrawable refills it when it is empty or has been
     * cleared.
     */
    private WeakReference<Drawable> mDrawableRef;

    private Paint mTextPaint;
    private float mTextSize;
    private float textMarginYOffset;
    private int mTextColor;
    private String mText;

    private Context context;

    public VerticalImageSpan(Context context, String text, Drawable drawable) {
        super(drawable);
        // Must be assigned before initDefaultValue, which reads resources through it.
        this.context = context;
        initDefaultValue(text);
        initPaint();
    }

    public VerticalImageSpan(Context context, String text, int drawableRes) {
        super(context, drawableRes);
        this.context = context;
        initDefaultValue(text);
        initPaint();
    }

    private void initDefaultValue(String text) {
        mText = text;
        // 把sp单位转换为像素
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics());
        // 距离下移一点
        textMarginYOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, context.getResources().getDisplayMetrics());
        // 设置字体颜色为白色
        mTextColor = Color.parseColor("#FFFFFF");
    }

    /**
     * Must run after initDefaultValue, because it copies mTextColor and mTextSize into the paint.
     */
    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getCachedDrawable();
        return drawable.getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        int transY;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int h = fm.descent - fm.ascent;
        int drawableHeight = drawable.getBounds().bottom - drawable.getBounds().top;
        // The text runs from y+ascent to y+descent, so its middle is y+descent-h/2, and half the
        // image height is subtracted to centre the image there; for example, ascent -40, descent
        // 10 and image height 30 give h=50 and transY=y+10-25-15=y-30.
        transY = y + fm.descent - h / 2 - drawableHeight / 2;
        // save and restore keep the translation from shifting anything drawn later on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float textUpAndDownMargin = (float) (transY - fontTotalHeight) / 2;
        float strYPos =  y + (h - transY) / 2 + fm.ascent +
                textUpAndDownMargin - fontMetrics.top - textMarginYOffset;
        // Half of the bounds' right edge is taken as the image's horizontal middle; the CENTER
        // alignment set in initPaint makes this point the middle of the string.
        float strXPos = x + drawable.getBounds().right / 2;
        canvas.drawText(mText, strXPos, strYPos, mTextPaint);
    }
    /**
     * Returns the cached drawable, or calls getDrawable() again and caches it when there is no
     * reference yet or the old one was collected.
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
}
