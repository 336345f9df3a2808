/*
 * Shows text with one icon beside it on a chosen side. The constructor reads the side, icon, gap
 * and optional icon size from XML attributes, then maps the side code to a SlidType. If an icon
 * was given, it sizes the drawable and places it with setCompoundDrawables. The changeImg methods
 * reuse the same path later and can switch the side first; they always keep the gap read from XML.
 */
package cn.britenor.kernel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import cn.britenor.kernel.common.R;

public class SlidTextView extends AppCompatTextView {


    /**
     * Icon size in pixels. The custom size applies only when both width and height are non-zero;
     * otherwise the drawable's intrinsic size is used.
     */
    private int height;
    private int width;
    private int imgRes;
    /**
     * Gap between icon and text in pixels. It defaults to 5 when the attribute is absent and is
     * truncated to an int when applied, so 5.7 becomes 5.
     */
    private float padding;


    private SlidType slidType;


    public SlidTextView(Context context) {
        this(context,null);
    }

    public SlidTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SlidTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.common_slid_text);
        // The default 81 selects LEFT in setSlidType, so an icon with no gravity attribute sits
        // left of the text.
        int gravity = tArray.getInt(R.styleable.common_slid_text_common_slide_gravity, 81);
        imgRes = tArray.getResourceId(R.styleable.common_slid_text_common_default_icon, 0);
        padding = tArray.getDimension(R.styleable.common_slid_text_common_padding, 5);
        width = (int)tArray.getDimension(R.styleable.common_slid_text_common_img_width, 0);
        height = (int)tArray.getDimension(R.styleable.common_slid_text_common_imh_height, 0);
        setSlidType(gravity);
        tArray.recycle();
        // Runs only after the fields and slidType are set, because setDrawables reads all of them.
        init();
    }

    private void init(){
        // Resource id 0 means no icon attribute was given, so the view stays a plain text view.
        if(imgRes == 0){
            return;
        }

        setDrawables(imgRes, padding);
    }

    private void setDrawables(int imgRes, float padding) {
        Drawable drawable = getResources().getDrawable(imgRes);

        // Bounds use the given sizes when both are non-zero, otherwise the drawable's intrinsic size.
        // setCompoundDrawables draws nothing for a drawable whose bounds were never set.
        if(width != 0 && height != 0){
            drawable.setBounds(0, 0, width, height);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        setDrawables(drawable, padding);
    }

    private void setDrawables(Drawable drawable, float padding){
        // Each case fills exactly one slot and passes null for the others, so switching sides also
        // clears the icon from the previous side.
        switch (slidType) {
            case TOP:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                setCompoundDrawables(null, null, null, drawable);
                break;
            case LEFT:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                setCompoundDrawables(null, null, drawable, null);
                break;
        }

        setCompoundDrawablePadding((int)padding);
    }

    // 79:上 80:下 81:左 82:右
    private void setSlidType(int gravity) {
        if(gravity == 79){
            slidType = SlidType.TOP;
        }else if(gravity == 80){
            slidType = SlidType.BOTTOM;
        }else if(gravity == 81){
            slidType = SlidType.LEFT;
        }else if(gravity == 82){
            slidType = SlidType.RIGHT;
        }
    }


    public enum SlidType{
        TOP, LEFT, RIGHT, BOTTOM
    }


    /** 修改icon
     * @param imgRes
     */
    public void changeImg(@DrawableRes int imgRes){
        setDrawables(imgRes, padding);
    }

    /** 修改icon
     * @param drawable
     */
    public void changeImg(Drawable drawable){
        setDrawables(drawable, padding);
    }


    /** 修改icon和方向
     * @param slidType
     * @param imgRes
     */
    public void changeImg(SlidType slidType,@DrawableRes int imgRes){
        this.slidType = slidType;
        setDrawables(imgRes, padding);
    }

    /** 修改icon和方向
     * @param slidType
     * @param drawable
     */
    public void changeImg(SlidType slidType, Drawable drawable){
        this.slidType = slidType;
        setDrawables(drawable, padding);
    }

}
