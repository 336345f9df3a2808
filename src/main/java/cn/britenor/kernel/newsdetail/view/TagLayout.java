/*
 * Arranges its children left to right and starts a new row when the running row width reaches the
 * available width. It can also fill itself with clickable tag TextViews built from a list of
 * strings. onMeasure computes every child's bounds into list, and onLayout places each child from
 * that list by index, so a measure pass over the same children must come before layout.
 */
package cn.britenor.kernel.newsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.library.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义类似标签的TextView布局,随屏幕横向排版,超满换行
 */
public class TagLayout extends ViewGroup {
    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * onMeasure casts every child's params to MarginLayoutParams, so children inflated from XML
     * need margin-aware params.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Bounds of each child from the last onMeasure, stored at the child's index and rebuilt on
     * every pass.
     */
    private ArrayList<ViewBean> list = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener = null;

    /**
     * 设置标签点击事件
     *
     * @param onTagClickListener
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * The listener field is read at click time, so a listener set after initData still gets
     * clicks. With no listener, a click does nothing.
     */
    private void setOnclick( TextView textView) {
        //标签触发点击事件
        textView.setOnClickListener(v -> {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTabClick(textView.getText().toString());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int width = 0;
        int height = 0;
        int rowWidth = 0; //行宽
        list.clear();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeigth = childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            ViewBean viewBean = new ViewBean();
            rowWidth += childWidth;  //把每个子view的宽度相加
            // The comparison is strict, so a child that makes the row exactly equal to the width
            // wraps. Example with width 300 and slots 120 wide: the rows end at 120 and then 240,
            // the third child reaches 360 and wraps, and rowWidth restarts at 120. If the spec
            // size is 0, every child wraps.
            if (rowWidth < widthSpecSize) {  //如果该行的宽度小于设置的宽度就不换行
                height = Math.max(height, childHeigth);  //该行的 高度取该行最高的控件高度
                width = Math.max(rowWidth, width); //宽度为当前的子view块的宽度
            } else {   //否则换行
                // On a wrap, the finished row's width (rowWidth minus the new slot) is counted
                // before rowWidth resets to the new slot.
                width = Math.max(width, rowWidth - childWidth); //当宽度小于该行的宽度就更新宽度
                height += childHeigth;//高度最终为每行高度相加
                rowWidth = childWidth; //换行宽度为该子view的宽度
            }
            //设置每个View的显示区域
            viewBean.setLeft(rowWidth - childWidth + layoutParams.leftMargin);
            // Each slot ends at rowWidth and height, so subtracting the slot size gives its start,
            // and the margins are applied inward. Example: a 120-wide slot ending at 240 with a
            // left margin of 10 puts the left edge at 130.
            viewBean.setTop(height - childHeigth + layoutParams.topMargin);
            viewBean.setRight(rowWidth - layoutParams.rightMargin);
            viewBean.setBottom(height - layoutParams.bottomMargin);
            list.add(viewBean);
        }
        // An EXACTLY spec wins. Otherwise the widest row and the summed height are used.
        setMeasuredDimension(widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : width, heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // The l, t, r, b arguments are ignored. list must hold an entry for every current
            // child.
            childAt.layout(list.get(i).getLeft(), list.get(i).getTop(), list.get(i).getRight(), list.get(i).getBottom());
        }
    }

    private class ViewBean {
        private int left, right, top, bottom;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }

    public void initData(List<String> tab) {
        // Defaults are a gap of 10, padding from space_large, text size from
        // news_detail_tag_text_size, color C3 and the tag shape background.
        initData(tab, 10, (int) getResources().getDimension(R.dimen.space_large), getResources().getInteger(R.integer.news_detail_tag_text_size), getResources().getColor(R.color.C3), R.drawable.news_detail_tag_shape);
    }

    public void initData(List<String> tab, int margin, int padding, float textSize, int textColor, int backgroud) {
        // Each call replaces the existing tags rather than appending to them.
        removeAllViews();
        //布局宽高
        LayoutParams l = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int size = tab.size();
        //控件间距
        int margeLp = ScreenUtil.dip2px(getContext(), margin);
        // Each tag gets the full padding left and right and a third of it on top and bottom. For
        // example, 30 gives 30 and 10.
        for (int i = 0; i < size; i++) {
            //创建对象
            TextView textView = new TextView(getContext());
            //设置控件内边距
            textView.setPadding(padding, padding / 3, padding, padding / 3);
            //设置显示的内容
            textView.setText(tab.get(i));
            //字体颜色
            textView.setTextColor(textColor);
            //字号
            textView.setTextSize(textSize);
            //标签添加点击事件
            setOnclick(textView);
            //将标签添加进布局
            addView(textView, l);
            ((MarginLayoutParams) textView.getLayoutParams()).setMargins(0, 0, margeLp, margeLp);
            textView.setBackgroundResource(backgroud);
        }
    }

    //标签点击接口方法
    public interface OnTagClickListener {
        /**
         * Receives the clicked tag's text.
         */
        void onTabClick(String value);
    }
}
