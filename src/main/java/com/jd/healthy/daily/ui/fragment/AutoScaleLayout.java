/*
 * FrameLayout whose height follows its width by a ratio read from the common_AutoScaleLayout
 * styleable. The ratio defaults to 1.0, which gives a square.
 */
package com.jd.healthy.daily.ui.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.britenor.kernel.common.R;

public class AutoScaleLayout extends FrameLayout {
	private float aspect_ratio = 1.0f;

	public AutoScaleLayout(Context context) {
		super(context);
	}

	public AutoScaleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads the attribute; the one- and three-argument constructors
		// leave the ratio at 1.0.
		init(context, attrs);
	}

	public AutoScaleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.common_AutoScaleLayout);
		aspect_ratio = array.getFloat(0, 1f);
		array.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		// Width comes from the parent spec, then height is forced to width times ratio, truncated
		// to int. For example, width 1080 at ratio 0.5 gives an exact height of 540, and the
		// second super call measures the children against it.
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * aspect_ratio), View.MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
