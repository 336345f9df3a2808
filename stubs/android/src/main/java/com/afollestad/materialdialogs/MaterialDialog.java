/*
 * Stand-in for material-dialogs (com.afollestad.materialdialogs), whose only served line is built on
 * the old support library: a small working dialog that shows a custom view, written from the app's
 * calls. See the README.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;

/**
 * A dialog without title whose content is the custom view given to its Builder.
 */
public class MaterialDialog extends Dialog {

    private final View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        // This stub always builds a titleless dialog holding only the custom view;
        // material-dialogs' Builder also sets a title, content text and action buttons, which are
        // absent here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        customView = LayoutInflater.from(builder.context).inflate(builder.customViewRes, null, false);
        if (builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(builder.context);
            scrollView.addView(customView);
            setContentView(scrollView);
        } else {
            setContentView(customView);
        }
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {

        private final Context context;
        @LayoutRes
        private int customViewRes;
        private boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(@LayoutRes int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
