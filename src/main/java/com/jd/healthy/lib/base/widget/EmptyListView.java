/*
 * Placeholder view that inflates its own layout into itself and offers getters and setters for the
 * image and text inside it.
 */
package com.jd.healthy.lib.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.healthy.lib.R;

public class EmptyListView extends LinearLayout {
    public EmptyListView(Context context) {
        this(context, null);
    }

    public EmptyListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly, so the iv_empty
        // and tv_empty lookups below find them.
        View.inflate(context, R.layout.view_empty_list, this);
    }

    public void setEmptyImage(Drawable drawable) {
        // The image is set as the view's background, not its image source, so getEmptyImage reads
        // the background back.
        findViewById(R.id.iv_empty).setBackground(drawable);
    }

    public Drawable getEmptyImage() {
        return findViewById(R.id.iv_empty).getBackground();
    }

    public void setEmptyText(String text) {
        ((TextView) findViewById(R.id.tv_empty)).setText(text);
    }

    public String getEmptyText() {
        return ((TextView) findViewById(R.id.tv_empty)).getText().toString();
    }
}
