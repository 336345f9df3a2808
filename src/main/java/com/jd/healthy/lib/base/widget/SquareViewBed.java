/*
 * ViewGroup that lays out visible children in a grid of three equal columns, row by row in child
 * order. onMeasure and onLayout walk the children the same way, skipping GONE ones, so a child's
 * column in layout matches the one used when measuring; each row is as tall as its tallest child.
 */
package com.jd.healthy.lib.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 等宽格子排列的子控件（如筛选条件）：每行 3 格，格子之间留 10dp，超出一行时换行
 */
public class SquareViewBed extends ViewGroup {

    private static final int COLUMN_COUNT = 3;

    /**
     * 10 dp in pixels, used both between columns and between rows; at density 3 it is 30 px.
     */
    private final int spacing;

    public SquareViewBed(Context context) {
        this(context, null);
    }

    public SquareViewBed(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
    }

    private int cellWidth(int width) {
        int content = width - getPaddingLeft() - getPaddingRight();
        // Example: width 1080, no padding, spacing 30 gives (1080 - 60) / 3 = 340 per cell;
        // integer division may leave a few pixels unused at the right. A width too small for the
        // gaps gives 0, not a negative cell.
        return Math.max(0, (content - spacing * (COLUMN_COUNT - 1)) / COLUMN_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = cellWidth(width);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // Width is forced to the cell; height follows the child's own height, limited by the
            // parent's height spec.
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column++;
            if (column == COLUMN_COUNT) {
                // Spacing follows every full row, including what turns out to be the last one.
                height += rowHeight + spacing;
                rowHeight = 0;
                column = 0;
            }
        }
        // A partial row adds its height; when the last row was full, its trailing spacing is taken
        // back. Example with rows of 100 and spacing 30: four children give 130 + 100 = 230, three
        // give 130 - 30 = 100, and none gives just the padding.
        if (column > 0) {
            height += rowHeight;
        } else if (height > getPaddingTop() + getPaddingBottom()) {
            height -= spacing;
        }
        // resolveSize honors an exact or at-most height from the parent; the width is taken from
        // the spec size as given.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the measured width, so the cell matches the one computed in onMeasure.
        int cellWidth = cellWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Example: cell 340 and spacing 30 put the columns at 0, 370 and 740 past the left
            // padding.
            int left = getPaddingLeft() + column * (cellWidth + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column++;
            if (column == COLUMN_COUNT) {
                top += rowHeight + spacing;
                rowHeight = 0;
                column = 0;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params of another type fail this check and are converted by generateLayoutParams(p) when a
     * child is added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
