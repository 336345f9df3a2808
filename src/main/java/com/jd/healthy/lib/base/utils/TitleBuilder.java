/*
 * Binds the three views of a title bar once and exposes chained setters, each returning the same
 * builder, so a screen can configure the bar in one expression; the public fields let callers
 * reach the views directly.
 */
package com.jd.healthy.lib.base.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.jd.healthy.lib.R;

/**
 * 标题栏：左右两个图标与中间的标题，取自 activity 中 base_title_bar 布局的控件
 */
public class TitleBuilder {

    public ImageView ivLeft;
    public TextView tvTitle;
    public ImageView ivRight;

    /**
     * Looks the views up in the activity's current content, so it must run after setContentView
     * with a layout that contains these ids; otherwise the fields are null.
     */
    public TitleBuilder(Activity activity) {
        ivLeft = activity.findViewById(R.id.iv_title_left);
        tvTitle = activity.findViewById(R.id.tv_title);
        ivRight = activity.findViewById(R.id.iv_title_right);
    }

    public TitleBuilder setLeftImage(@DrawableRes int resId) {
        // A resId of 0 hides the icon but keeps its space in the layout, and setImageResource(0)
        // clears the old image.
        ivLeft.setVisibility(resId == 0 ? View.INVISIBLE : View.VISIBLE);
        ivLeft.setImageResource(resId);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setTitleText(String text) {
        tvTitle.setText(text);
        return this;
    }

    public TitleBuilder setRightImage(@DrawableRes int resId) {
        ivRight.setVisibility(resId == 0 ? View.INVISIBLE : View.VISIBLE);
        ivRight.setImageResource(resId);
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
        return this;
    }
}
