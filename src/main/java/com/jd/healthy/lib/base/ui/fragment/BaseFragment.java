/*
 * Base fragment that inflates the subclass's layout into mRootView and calls init from
 * onActivityCreated, after the view exists. Each instance creates a CompositeDisposable in
 * onCreate and disposes it in onDestroy, and it can hold an EventBus registration over the same
 * span. isResume and isHiden are combined so that onVisiable fires whenever the fragment becomes
 * both resumed and not hidden, whether by a lifecycle resume or by a show after a hide. Dialog
 * helpers go through the hosting BaseActivity, and back presses go through HandleBackUtil.
 */
package com.jd.healthy.lib.base.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.britenor.library.core.utils.HandleBackUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.ui.activity.BaseActivity;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.squareup.leakcanary.RefWatcher;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础的Fragment
 */
public abstract class BaseFragment extends Fragment implements HandleBackUtil.HandleBackInterface {
    protected final static int REFRESH_MSG = 0x20E;
    protected final static int SELECT_SCROLL_REFRESH_MSG = 0x210;

    /**
     * 渲染的视图
     */
    public View mRootView;

    public CompositeDisposable mDisPosable;

    /**
     * 是否隐藏
     */
    private boolean isHiden = false;

    private boolean isResume = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisPosable = new CompositeDisposable();
        // ARouter fills the injected fields here, before init or any later callback reads them.
        ARouter.getInstance().inject(this);
        if (useEventBus()) {
            // The isRegistered check prevents registering the same subscriber twice, which
            // EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a layout id of 0 nothing is inflated and mRootView stays null, so init must not
        // rely on it.
        if (getLayoutId() != 0) {
            //加载视图
            mRootView = initView(inflater, container, getLayoutId());
            return mRootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores a view built elsewhere as mRootView and returns it.
     */
    protected View onCreateView(View view) {
        mRootView = view;
        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init runs after super, when both the host activity and mRootView are available.
        super.onActivityCreated(savedInstanceState);
        //初始化
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // For example, returning to a fragment that is not hidden calls onVisiable, while a hidden
        // one waits until onHiddenChanged(false).
        if (!isHiden) {//可见 而且 没有隐藏
            onVisiable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is torn down, the fragment is handed to the RefWatcher when one exists.
        RefWatcher refWatcher = BaseDailyApplication.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mDisPosable.dispose();
        // Clearing mRootView stops the destroyed fragment from holding its view hierarchy.
        mRootView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHiden = hidden;
        // A show while paused does nothing here; onResume fires onVisiable later because isHiden
        // is now false.
        if (isResume) {
            if (!hidden) {//显示没有隐藏
                onVisiable();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 获取layoutId
     */
    public abstract int getLayoutId();


    /**
     * 初始化操作
     */
    protected abstract void init();

    /**
     * 是否使用EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 在主线程更新数据
     */
    public void runOnMainThread(Runnable runnable) {
        // If the fragment is detached or its activity is finishing, the runnable is dropped
        // without running.
        Activity a = getActivity();

        if (a != null) {
            //检索在主线程中运行的Activity。提供给定的Runnable在UI线程中执行。
            if (!a.isFinishing()) {//如果Activity没有调用finish()方法
                a.runOnUiThread(runnable);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenChanged(DeviceUtil.AccessTokenChangedEvent event) {

    }

    /**
     * 通过id加载视图
     */
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, int id) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(id, container, false);
    }

    protected void onVisiable() {

    }

    protected void showRequestDialog(String dialog) {
        // Only a BaseActivity host has the helper; under any other activity this call and
        // dismissRequestDialog do nothing.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).getHelper().showRequestDialog(dialog);
    }

    protected void dismissRequestDialog() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).getHelper().dismissRequestDialog();
    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }

}
