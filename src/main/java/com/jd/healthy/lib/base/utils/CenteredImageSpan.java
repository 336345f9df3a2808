/*
 * Draws an image span centred vertically on the text line instead of on the baseline.
 */
package com.jd.healthy.lib.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan是有对齐方式的
 */
public class CenteredImageSpan extends ImageSpan {


      public CenteredImageSpan(final Context context, final int drawableRes) {
            super(context, drawableRes);
        }

    //绘制ImageSpan的真正流程类, 在这里居中的绘制
        @Override
        public void draw(final Canvas canvas,
                    final CharSequence text, final int start, final int end,
                    final float x, final int top, final int y,
                    final int bottom, final Paint paint) {
          Drawable b = getDrawable();
          Paint.FontMetricsInt fm = paint.getFontMetricsInt();
          // Centres the drawable on the midpoint between ascent and descent. With y=100,
          // ascent=-30, descent=8 and a drawable bottom of 20, the midpoint is (108+70)/2 = 89, so
          // transY = 89-10 = 79 and the image spans 79 to 99.
          int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
          canvas.save();
          canvas.translate(x, transY);
          b.draw(canvas);
          canvas.restore();
       }
    }
