/*
 * Holds the settings that JDDialogFragment returns from its overridden getters. Its fields are
 * filled only by DialogParams.apply, which copies every builder value in one step. Until then they
 * keep Java defaults: a null manager and tag, 0 for gravity, aspect and animation, and false for
 * both cancel flags. DialogParams holds the builder defaults instead: bottom gravity, the PERCENT7
 * height, the bottom animation and both cancel flags true.
 */
package com.jd.healthy.lib.base.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jd.healthy.lib.base.widget.dialog.listener.OnDismissListener;

public class JDDialogFragmentController {
    /**
     * Null until apply runs; JDDialogFragment.onStart dismisses the dialog when it is still null.
     */
    private FragmentManager fragmentManager;
    private  int gravity;
    private int contentHeightAspect;
    private  int animState;
    private  boolean isCancelableOutside;
    private  boolean cancelable;
    /**
     * Raw class whose instance is created by reflection in BaseJDDialogFragment.onCreateView; a
     * non-null value wins over attachView.
     */
    private Class attachFragment;
    private  View attachView;
    private Bundle bundle;
    /**
     * Used both as the content fragment's tag and as the dialog's tag in show(); it may be null.
     */
    private String tag;
    /**
     * Used only for PERCENT_CUSTOM; the builder caps it at 0.9, and leaving it unset (0) gives a
     * window height of 0.
     */
    public float customPercentHeight;
    /**
     * Pixel height for VALUE_CUSTOM; if left at 0, the window height becomes 0.
     */
    public int customValueHeight;

    public OnDismissListener onDismissListener;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCancelableOutside() {
        return isCancelableOutside;
    }

    public int getContentHeightAspect() {
        return contentHeightAspect;
    }

    public int getAnimState() {
        return animState;
    }

    public Class getAttachFragmentClass() {
        return attachFragment;
    }

    public View getAttachView() {
        return attachView;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getTag() {
        return tag;
    }

    public OnDismissListener getOnDismissListener(){
        return onDismissListener;
    }

    public float getCustomPercentHeight(){
        return customPercentHeight;
    }

    public int getCustomValueHeight() {
        return customValueHeight;
    }

    /**
     * Mutable builder state; its field initialisers are the defaults a JDDialogFragment gets when
     * a Builder setter is not called.
     */
    public static class DialogParams{
        public FragmentManager mFragmentManager;
        public int mGravity = Gravity.BOTTOM;
        public int mContentHeightAspect = JDDialogFragment.PERCENT7_CONTENT;
        public int mAnimState = JDDialogFragment.ANIM_BOTTOM_STATE;
        public boolean mIsCancelableOutside = true;
        public boolean mCancelable = true;
        public Class mAttachFragment;
        public View mAttachView;
        public Bundle mBundle;
        public String mTag;
        public float mCustomPercentHeight;
        public int mCustomValueHeight;
        public OnDismissListener mOnDismissListener;

        /**
         * Overwrites all thirteen controller fields, including nulls. View, Bundle and listener
         * references are assigned, not copied, so the same objects are shared with the builder.
         */
        public void apply(JDDialogFragmentController jdDialogFragmentController) {
            jdDialogFragmentController.fragmentManager = mFragmentManager;
            jdDialogFragmentController.gravity = mGravity;
            jdDialogFragmentController.contentHeightAspect = mContentHeightAspect;
            jdDialogFragmentController.animState = mAnimState;
            jdDialogFragmentController.isCancelableOutside = mIsCancelableOutside;
            jdDialogFragmentController.cancelable = mCancelable;
            jdDialogFragmentController.attachFragment = mAttachFragment;
            jdDialogFragmentController.attachView = mAttachView;
            jdDialogFragmentController.bundle = mBundle;
            jdDialogFragmentController.tag = mTag;
            jdDialogFragmentController.customPercentHeight = mCustomPercentHeight;
            jdDialogFragmentController.customValueHeight = mCustomValueHeight;
            jdDialogFragmentController.onDismissListener = mOnDismissListener;
        }
    }


}
