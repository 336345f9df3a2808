/*
 * Text field that moves a search icon and shows or hides a clear button based on focus, text and
 * taps. While the field is empty, focus changes decide whether the icon is drawn on the left. Text
 * changes load or drop the clear drawable, and onDraw applies both as compound drawables before
 * drawing. A tap released over the right end of the field empties the text, which in turn removes
 * the clear drawable.
 */
package com.jd.healthy.lib.base.widget.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.jd.healthy.lib.R;

@SuppressLint("AppCompatCustomView")
public class SearchView extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private static final String TAG = "SearchView";

    // 编辑框的右侧删除按钮
    private Drawable drawableDel;
    // 编辑框的左侧搜索图标
    private Drawable drawableLeft;
    // 控件本身的 CompoundDrawables
    private Drawable[] mDrawables;
    // 点击删除按钮时的屏幕坐标
    private int eventX;
    private int eventY;

    // 一个用于描述原始控件边界的矩形
    private Rect mRect;

    //右侧删除按钮与控件右侧边界距离的尺寸资源
    private int paddingRightValueBetweenRightBorderAndDel = 10;

    //图标是否显示在搜索框的左侧
    private boolean isIconLeft = false;


    public SearchView(Context context) {
        super(context);
        // Every constructor ends in init, so the listeners are attached whichever path builds or
        // inflates the view.
        init();
    }



    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The view is its own focus listener; calling setOnFocusChangeListener from outside
        // replaces it and stops the icon from switching sides.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isIconLeft) {
            if (length() < 1) {
                // Drop the clear button when the field is empty so no stale button is drawn.
                drawableDel = null;
            }
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableDel,
                    null);
            super.onDraw(canvas);
        } else {
            if (mDrawables == null) {
                // Cached from the first draw; drawableLeft takes its left entry, which is the icon
                // later set back on the left.
                mDrawables = getCompoundDrawables();
            }

            if (drawableLeft == null) {
                drawableLeft = mDrawables[0];
            }

            canvas.translate(0, 0);
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableDel != null && event.getAction() == MotionEvent.ACTION_UP) {
            eventX = (int) event.getRawX();
            eventY = (int) event.getRawY();

            // 获取一个描述原始控件的矩形
            if (mRect == null) {
                // Reused across touches so each tap does not allocate a new Rect.
                mRect = new Rect();
            }
            // 将获取到的描述存储到mRect对象中
            getGlobalVisibleRect(mRect);

            // 调整mRect的位置
            mRect.left = mRect.right - drawableDel.getIntrinsicWidth() - getPaddingRightValueBetweenRightBorderAndDel() - ScreenUtil.dip2px(getContext(), 10);

            // 判断是否点击到删除按钮
            if (mRect.contains(eventX, eventY)) {
                // The hit zone is a strip at the right edge: with a right edge of 1000, a 48 px
                // icon, 10 px padding and 10 dp as 30 px, it spans from 912 to 1000.
                setText("");
            }
        }
        // The event is always passed on, so cursor placement and other default handling still run
        // after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (length() < 1) {
            drawableDel = null;
        } else {
            // Loaded on each change while text remains; onDraw picks it up as the right-hand
            // drawable.
            drawableDel = getResources().getDrawable(R.mipmap.search_view_clear);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 搜索框没有内容时，根据是否获取焦点决定图标是否显示在左侧
        if (TextUtils.isEmpty(getText().toString())) {
            // Once text is present, focus changes are ignored, so the icon stays where it was.
            isIconLeft = hasFocus;
        }


    }


    /**
     * 设置删除图标与控件右边界的距离
     */
    public void setPaddingRightValueBetweenRightBorderAndDel(int paddingRightValue) {
        this.paddingRightValueBetweenRightBorderAndDel = paddingRightValue;
    }

    /**
     * 获取删除图标与控件右边界的距离
     */
    private int getPaddingRightValueBetweenRightBorderAndDel() {
        // The stored value is passed to getDimensionPixelOffset, so it is treated as a dimension
        // resource id and returned in pixels. A value that is not a resource id is used as pixels.
        try {
            return getResources().getDimensionPixelOffset(paddingRightValueBetweenRightBorderAndDel);
        } catch (Resources.NotFoundException e) {
            return paddingRightValueBetweenRightBorderAndDel;
        }
    }


}
