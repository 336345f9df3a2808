package com.jd.healthy.lib.base.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jd.healthy.lib.base.widget.dialog.listener.OnDismissListener;

/**
 * 弹框
 * Use:
 * 1.对于内容部分是fragment，此种情况 DialogFragment内部进行生命周期管理
 * JDDialogFragment
 * .Builder(getChildFragmentManager())
 * .setGravity(Gravity.CENTER)
 * .setAttachFragment(GetVipFragment.class)
 * .setDialogHeightAspect(JDDialogFragment.PERCENT6_CONTENT)
 * .setAnimState(JDDialogFragment.ANIM_RIGHT_STATE)
 * .setTag("WhaleFragment")
 * .create()
 * .show();
 *
 * 2.对于内容通过 view 传进来
 * JDDialogFragment
 * .Builder(getChildFragmentManager())
 * .setGravity(Gravity.CENTER)
 * .setAttachView(dialogView)
 * .setCustomValueHeight(UIUtil.dip2px(getContext(), 500))
 * .setDialogHeightAspect(JDDialogFragment.VALUE_CUSTOM)
 * .setAnimState(JDDialogFragment.ANIM_RIGHT_STATE)
 * .setTag("dialog_built")
 * .create()
 * .show();
 *
 * 3.弹窗内容布局动态改变高度
 * JDDialogFragment.Builder(getParentFragmentManager())
 *  *                         .setGravity(Gravity.BOTTOM)
 *  *                         .setAttachFragment(DialogFragment.class)
 *  *                         .setDialogHeightAspect(DialogFragment.VALUE_CUSTOM)
 *  *                         .setCustomValueHeight(1280)
 *  *                         .setTag("dialog_fragment_container")
 *  *                         .setBundle(bundle)
 *  *                         .create()
 *  *                         .show()
 *  *                         .autoChangeHeight(500);
 */
public class JDDialogFragment extends BaseJDDialogFragment {
    private static final String TAG = "JDDialogFragment";
    /**
     * Holds all the Builder settings; it is filled only by create(), so a fragment recreated by
     * the system gets defaults such as a null tag and a null fragment manager, and onStart closes
     * it.
     */
    protected JDDialogFragmentController jdDialogFragmentController = new JDDialogFragmentController();

    @Override
    public void onStart() {
        super.onStart();
        // A dialog the system recreated has lost its content, tag and listener with the Builder's
        // settings, so it is dismissed rather than left open and empty.
        if (jdDialogFragmentController.getFragmentManager() == null) {
            dismiss();
        }
    }

    @Override
    protected Class getAttachFragmentClass() {
        return this.jdDialogFragmentController.getAttachFragmentClass();
    }

    @Override
    protected View getAttachView() {
        return this.jdDialogFragmentController.getAttachView();
    }

    @Override
    public int getGravity() {

        return this.jdDialogFragmentController.getGravity();
    }

    @Override
    public int getAnimState() {
        return this.jdDialogFragmentController.getAnimState();
    }

    @Override
    public String getFragmentTag() {
        return this.jdDialogFragmentController.getTag();
    }

    @Override
    public Bundle getBundle() {
        return this.jdDialogFragmentController.getBundle();
    }

    @Override
    public boolean isCancelable() {
        return this.jdDialogFragmentController.isCancelable();
    }

    @Override
    public int getContentHeightAspect() {
        return this.jdDialogFragmentController.getContentHeightAspect();
    }

    @Override
    protected boolean isCancelableOutside() {
        return this.jdDialogFragmentController.isCancelableOutside();
    }

    @Override
    protected float getCustomPercentHeight(){
        return this.jdDialogFragmentController.getCustomPercentHeight();
    }

    @Override
    protected int getCustomValueHeight() {
        return this.jdDialogFragmentController.getCustomValueHeight();
    }

    /**
     * Uses the manager given to the Builder, so it must be called on an instance made by create().
     */
    public JDDialogFragment show() {
        show(jdDialogFragmentController.getFragmentManager());
        return this;
    }



    public static class Builder{
        JDDialogFragmentController.DialogParams params;

        public Builder(FragmentManager fragmentManager) {
            params = new JDDialogFragmentController.DialogParams();
            params.mFragmentManager = fragmentManager;
        }

        public Builder setCustomPercentHeight(float customPercentHeight){
            // Values above 0.9 are capped to 0.9; zero or negative values are not checked and give
            // a zero or negative height.
            params.mCustomPercentHeight = customPercentHeight > 0.9f ? 0.9f : customPercentHeight;
            return this;
        }

        /**
         * Used only with VALUE_CUSTOM; if not set it stays 0, not the base class's 410dp default.
         */
        public Builder setCustomValueHeight(int customValueHeight) {
            params.mCustomValueHeight = customValueHeight;
            return this;
        }

        /**
         *
         * @param aspect 内容布局高度的类型 可以设置 PERCENT6_CONTENT、PERCENT7_CONTENT、
         *               PERCENT_CUSTOM 或者 VALUE_CUSTOM
         * @return this
         */
        public Builder setDialogHeightAspect(int aspect) {
            params.mContentHeightAspect = aspect;
            return this;
        }

        /**
         *
         * @param gravity 弹窗的重力
         * @return this
         */
        public Builder setGravity(int gravity) {
            params.mGravity = gravity;
            return this;
        }

        /**
         * 弹窗展示动画
         * @param animState 设置弹窗展示的动画 右侧弹出(ANIM_RIGHT_STATE) 底部出现（ANIM_BOTTOM_STATE）
         * @return this
         */
        public Builder setAnimState(int animState) {
            params.mAnimState = animState;
            return this;
        }

        public Builder setCancelableOutside(boolean isCancelableOutside) {
            params.mIsCancelableOutside = isCancelableOutside;
            return this;
        }

        /**
         *  当内容布局是fragment的时候，attachFragment需要被设置
         * @param attachFragment 内容布局 是fragment类
         * @param <T> 内容布局 是fragment类
         * @return this
         */
        public<T extends Fragment> Builder setAttachFragment(Class<T> attachFragment) {
            params.mAttachFragment = attachFragment;
            return this;
        }

        /**
         * 当内容布局是view的时候，attachView需要被设置
         * @param attachView 内容view
         * @return this
         */
        public Builder setAttachView(View attachView) {
            params.mAttachView = attachView;
            return this;
        }

        /**
         *
         * @param bundle 作为内容fragment的参数
         * @return this
         */
        public Builder setBundle(Bundle bundle) {
            params.mBundle = bundle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        /**
         * Used both as the dialog's fragment tag and as the tag of the attached child fragment; if
         * not set it is null.
         */
        public Builder setTag(String tag) {
            params.mTag = tag;
            return this;
        }

        /**
         * 设置DialogFragment销毁回调处理
         * @param listener 销毁回调
         * @return this
         */
        public Builder setOnDismissListener(OnDismissListener listener) {
            params.mOnDismissListener = listener;
            return this;
        }

        /**
         * 通过Builder 创建出一个JDDialogFragment
         * @return JDDialogFragment 实例
         */
        public JDDialogFragment create() {
            JDDialogFragment dialogFragment = new JDDialogFragment();
            params.apply(dialogFragment.jdDialogFragmentController);
            return dialogFragment;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (jdDialogFragmentController.getOnDismissListener() != null) {
            // The listener gets the attached content fragment, which is null when the content is a
            // view or when onDestroyView has already cleared it.
            jdDialogFragmentController.getOnDismissListener().onDismiss(getAttachFragment());
        }
    }
}
