/*
 * Hosts dialog content either as a child Fragment built from getAttachFragmentClass or as a View
 * from getAttachView, placed inside a root layout, and adds a separate full-screen translucent
 * backdrop view to the activity's window manager. Subclasses shape the dialog by overriding the
 * protected and public getters, which configureDialogAttr reads on every onStart and configuration
 * change to set gravity, full width, height and window animations. isHadShown is true from
 * onResume until onDismiss and decides whether enter or exit animation styles are applied and
 * whether onPause clears them. onDestroyView and onDismiss take down the content and backdrop that
 * onCreateView added.
 */
package com.jd.healthy.lib.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.healthy.lib.R;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.utils.DpiUtils;

import java.lang.reflect.Method;

/**
 * 弹框支持内容使用Fragment实现
 */
public abstract class BaseJDDialogFragment<T extends Fragment> extends DialogFragment {
    // 弹窗开启动画状态  右侧进入 底部进入
    public static final int ANIM_RIGHT_STATE = 1;
    /**
     * Returned by getAnimState; configureDialogAttr sets no animation style for any other value.
     */
    public static final int ANIM_BOTTOM_STATE = 2;
    /**
     * 高度占2/3 的屏幕
     */
    public static final int PERCENT6_CONTENT = 1;
    /**
     *高度占3/4 的屏幕
     */
    public static final int PERCENT7_CONTENT = 2;
    /**
     * 根据函数Float类型获得高度
     * 例如屏幕高度为1920 getCustomPercentHeight() 为0.5 高度则占1920 * 0.5
     */
    public static final int PERCENT_CUSTOM = 3;
    /**
     *高度按照数值设置 调用用getCustomValueHeight 获得高度
     */
    public static final int VALUE_CUSTOM = 4;

    /**
     * Default tag for the content fragment and for show(), and the log tag in getVirtualBarHeight.
     */
    private String tag = JDDialogFragment.class.getSimpleName();

    /**
     * Backdrop view added straight to the activity's window manager; while it is non-null,
     * configureDialogAttr turns the dialog's own dim off.
     */
    private ImageView mAlphaDialogBgView;

    //内容根布局
    private View rootView;
    /**
     * Multiplied by getVirtualBarHeight() in configureDialogAttr; for a 2400 px result this gives
     * 1600 px.
     */
    private final float HEIGHT_TWO_THIRDS = 2.0f / 3;
    private final float HEIGHT_THREE_QUARTERS = 0.75f;

    /**
     * 410dp turned into pixels through the application context each time an instance is
     * constructed; the default for getCustomValueHeight.
     */
    private final int HEIGHT_DEFAULT_VALUE = DpiUtils.dpToPx(BaseDailyApplication.getContext(), 410);

    //在onResume 后为已展示
    private boolean isHadShown = false;

    /**
     * Content fragment created in onCreateView and removed in onDestroyView; subclasses read it
     * through getAttachFragment.
     */
    private T mAttachFragment = null;

    public BaseJDDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //onCreate 后该dialog 还未展示
        isHadShown = false;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The attached content goes into the dialog_fragment_container inside this root.
        rootView = inflater.inflate(R.layout.settlement_dialog_fragment_root_view, container, false);
        Class<T> attachFragmentClass = getAttachFragmentClass();
        if (attachFragmentClass != null) {
            try {
                //内容布局以fragment 形式嵌入
                mAttachFragment = attachFragmentClass.newInstance();
                mAttachFragment.setArguments(getBundle());
                // The fragment is committed allowing state loss, so adding it does not throw when
                // the host state is already saved.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.dialog_fragment_container, mAttachFragment, getFragmentTag())
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 内容布局以View 形式嵌入，当有attachFragment 的时候 不走该逻辑
            if (getAttachView() != null) {
                FrameLayout contentLayout = rootView.findViewById(R.id.dialog_fragment_container);
                if (contentLayout != null) {
                    contentLayout.addView(getAttachView());
                }
            }
        }

        // 添加半透明的底部view到窗体,此view中不要加其它内容
        Activity activity = getActivity();
        // The params passed to addView, not bgParams, are the ones the window manager uses for the
        // full-screen translucent backdrop window.
        if (activity != null && activity.getWindowManager() != null) {
            mAlphaDialogBgView = new ImageView(activity);
            WindowManager.LayoutParams bgParams = new WindowManager.LayoutParams();
            bgParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            bgParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            bgParams.format = PixelFormat.TRANSLUCENT;
            mAlphaDialogBgView.setLayoutParams(bgParams);
            //背景 半透明黑色
            mAlphaDialogBgView.setBackgroundColor(ContextCompat.getColor(activity,R.color.settlement_dialog_bg_half_transparent));
            mAlphaDialogBgView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.settlement_dialog_alpha_bg_enter));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            params.format = PixelFormat.TRANSLUCENT;
            activity.getWindowManager().addView(mAlphaDialogBgView, params);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Title removal is requested for every dialog, so subclasses do not get a title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(isCancelableOutside());
        dialog.setOnKeyListener(mKeyListener);
        // Reads isCancelable(), which subclasses can override, and passes it to the DialogFragment
        // setting.
        setCancelable(isCancelable());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizes are recomputed because the screen's width and height can change with the
        // configuration.
        configureDialogAttr();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, before onResume sets isHadShown, so the first call applies the
        // enter animation styles.
        configureDialogAttr();
    }

    @Override
    public void onResume() {
        super.onResume();
        //onResume 后该dialog就已经展示
        isHadShown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在pause的时候清除窗口动画
        if (isHadShown && getDialog() != null && getDialog().getWindow() != null) {
            // Passing 0 removes any window animation, so a pause after the dialog has been shown
            // does not play one.
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null) {
            // Looks for the backdrop in the activity's content view and drops the reference once
            // it has been removed from there.
            ViewGroup docView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            if (docView != null && mAlphaDialogBgView != null) {
                docView.removeView(mAlphaDialogBgView);
                mAlphaDialogBgView = null;
            }
        }
        if (rootView != null) {
            FrameLayout contentLayout = rootView.findViewById(R.id.dialog_fragment_container);
            if (contentLayout != null) {
                // Detaches the attach view so the same View can be added to a container again
                // later.
                contentLayout.removeAllViews();
            }
            rootView = null;
        }

        // The content fragment is removed allowing state loss and the reference cleared, so a
        // later onCreateView creates a fresh instance.
        if (mAttachFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(mAttachFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mAttachFragment = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        isHadShown = false;
        if (getActivity() != null && getActivity().getWindowManager() != null) {
            // The backdrop lives in its own window, so it is taken out of the window manager at
            // once when the dialog closes.
            getActivity().getWindowManager().removeViewImmediate(mAlphaDialogBgView);
        }
    }


    /**
     * 高度为VALUE_CUSTOM 时通过 change 调整dialog 高度
     *
     */
    public void autoChangeHeight(int change) {
        // Only the VALUE_CUSTOM mode resizes; change is added to the current window height, so
        // 1280 plus 500 gives 1780. The 90% cap from configureDialogAttr is not applied again
        // here, and the dialog must already exist.
        if (getContentHeightAspect() == JDDialogFragment.VALUE_CUSTOM) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            ViewGroup.LayoutParams params = window.getAttributes();
            params.height = params.height + change;
            window.setAttributes((WindowManager.LayoutParams) params);
        }

    }

    /**
     * 配置Dialog 属性  提供了对动画，高度调整，位置对应的配置
     */
    public void configureDialogAttr() {
        // Needs a live dialog; onStart and onConfigurationChanged are where it is called from
        // here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // From Android R on, the decor view padding is cleared so the MATCH_PARENT width reaches
        // the screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The base for every height mode; with 2400 px, PERCENT7 gives 1800, and VALUE_CUSTOM with
        // 3000 is capped at 2160.
        int virtualBarHeight = getVirtualBarHeight();
        int contentHeightAspect = getContentHeightAspect();
        if (contentHeightAspect == PERCENT6_CONTENT) {
            //占屏幕2/3 的高度
            params.height = (int) (virtualBarHeight * HEIGHT_TWO_THIRDS);
        } else if (contentHeightAspect == PERCENT7_CONTENT) {
            params.height = (int) (virtualBarHeight * HEIGHT_THREE_QUARTERS);
        } else if (contentHeightAspect == PERCENT_CUSTOM){
            //占屏幕一定比例的高度
            params.height = (int) (virtualBarHeight * getCustomPercentHeight());
        } else if (contentHeightAspect == JDDialogFragment.VALUE_CUSTOM) {
            //自定义值
            params.height = getCustomValueHeight();
            //为了意外，以防弹窗很大超出了屏幕
            int freeSpace = (int) (virtualBarHeight * 0.90);
            // VALUE_CUSTOM heights are held to at most 90% of the base.
            if (freeSpace < params.height) {
                params.height = freeSpace;
            }
        } else {
            // An unknown aspect value leaves the window height at 0.
            params.height = 0;
        }
        window.setAttributes((WindowManager.LayoutParams) params);
        // Once the dialog has been shown, a call from a configuration change installs the exit
        // styles in place of the enter styles.
        if (isHadShown) {
            // show/hide内容区域的动画 配置，主要是动画的执行方向不同
            if (getAnimState() == ANIM_BOTTOM_STATE) {
                window.setWindowAnimations(R.style.settlement_dialog_anim_bottom_exit_style);
            } else if (getAnimState() == ANIM_RIGHT_STATE) {
                window.setWindowAnimations(R.style.settlement_dialog_anim_right_exit_style);
            }
        } else {
            if (getAnimState() == ANIM_BOTTOM_STATE) {
                window.setWindowAnimations(R.style.settlement_dialog_anim_bottom_style);
            } else if (getAnimState() == ANIM_RIGHT_STATE) {
                window.setWindowAnimations(R.style.settlement_dialog_anim_right_style);
            }
        }
        // 如果有半透明的背景view则不允许内容区域出现遮罩，如果没有添加到根布局则此处容易空指针
        if (mAlphaDialogBgView != null) {
            // Raises the backdrop above its siblings, and setting the dim to zero stops the dialog
            // adding a second shadow on top of it.
            mAlphaDialogBgView.bringToFront();
            window.setDimAmount(0.0f);
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void show(FragmentManager manager) {
        try {
            // 在调用commit方法之后，立即执行FragmentManager中被放到队列中的transaction
            manager.executePendingTransactions();
            if (!isShowing() && !isAdded()) {
                show(manager, getFragmentTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismisses only a visible dialog whose activity is not finishing; allowing state loss
            // keeps it from throwing after the state has been saved.
            if (isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Consumes only the back key's ACTION_DOWN and dismisses the dialog; every other event goes on
     * to default handling.
     */
    private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 监听回退键
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * A non-null class here takes precedence, and getAttachView is then ignored.
     */
    protected abstract Class<T> getAttachFragmentClass();

    protected View getAttachView() {
        return null;
    }

    /**
     *
     * @return 弹窗的重力 默认底部展示
     */
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 获取内容布局高度的
     * @return 可以设置 DialogFragment.PERCENT6_CONTENT 或者PERCENT7_CONTENT
     */
    public int getContentHeightAspect() {
        return JDDialogFragment.PERCENT7_CONTENT;
    }

    public String getFragmentTag() {
        return tag;
    }

    public Bundle getBundle() {
        return null;
    }

    /**
     * Returns the longer of the app's width and height, adding the navigation bar height when
     * checkDeviceHasNavigationBar reports a bar; if the check throws, the exception is printed and
     * the value stays without the bar.
     */
    public int getVirtualBarHeight() {
        int v = 0;
        int width = 0;
        int height = 0;
        if (getActivity() != null) {
            width = DpiUtils.getAppWidth(getActivity());
            height = DpiUtils.getAppHeight(getActivity());
        } else {
            width = DpiUtils.getWidth(BaseDailyApplication.getContext());
            height = DpiUtils.getHeight(BaseDailyApplication.getContext());
        }
        v = Math.max(height, width);

        Log.d(tag, v + "v1");
        try {
            if (checkDeviceHasNavigationBar(getActivity())) {
                v = v + DpiUtils.getNavigationBarHeight(getActivity());
                Log.d(tag, v + "v2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    public boolean checkDeviceHasNavigationBar(Context context) throws Exception {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Looks up the platform's config_showNavigationBar resource by name; an id of 0 means it
        // is absent and the result stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads the qemu.hw.mainkeys system property through reflection; a value of "1" forces
            // false, "0" forces true, and any other value keeps the resource result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;

    }

    protected boolean isCancelableOutside() {
        return true;
    }

    /**
     * Used only for PERCENT_CUSTOM, as a fraction of getVirtualBarHeight().
     */
    protected float getCustomPercentHeight(){
        return HEIGHT_THREE_QUARTERS;
    }

    /**
     * Used only for VALUE_CUSTOM, in pixels, capped at 90% by configureDialogAttr.
     */
    protected int getCustomValueHeight() {
        return HEIGHT_DEFAULT_VALUE;
    }

    /**
     * 获取内容布局动画的状态
     * @return 可以设置 DialogFragment.ANIM_RIGHT_STATE 或者 ANIM_BOTTOM_STATE
     * @note 默认为 ANIM_BOTTOM_STATE
     */
    public int getAnimState() {
        return JDDialogFragment.ANIM_BOTTOM_STATE;
    }

    public T getAttachFragment() {
        return mAttachFragment;
    }
}
