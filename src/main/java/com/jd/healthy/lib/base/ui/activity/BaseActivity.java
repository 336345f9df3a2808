/*
 * Base activity that subclasses extend by supplying a layout id and an init hook. onCreate runs a
 * fixed sequence: it registers with ActivityHistoryManager, styles the status bar, optionally
 * registers with EventBus, inflates the layout and applies ImmersionBar. It then creates the
 * helper, toolbar and disposable container before calling init, so init can use all of them.
 * onDestroy undoes the registrations and disposes subscriptions, and it reads useEventBus again,
 * so that hook must return the same value for the whole life of the activity. Permission results
 * go through EasyPermissions to the empty callbacks here.
 */
package com.jd.healthy.lib.base.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.jd.healthy.lib.R;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.ui.fragment.BaseFragment;
import com.jd.healthy.lib.base.utils.ActivityHistoryManager;
import com.jd.healthy.lib.base.utils.BaseHelper;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.utils.StatusBarUtil;
import com.squareup.leakcanary.RefWatcher;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    public ImmersionBar mImmersionBar;

    private String token;
    public CompositeDisposable mDisPosable;

    private boolean isImmersion = false;

    protected BaseHelper mBaseHelper;

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHistoryManager.add(this);
        super.onCreate(savedInstanceState);
        // useImmersion defaults to true, so the StatusBarUtil calls here and below run only in
        // subclasses that turn immersion off; otherwise ImmersionBar styles the bars later.
        if (useTransparentStatusBar()) {
            if (!useImmersion()) {
                StatusBarUtil.setTransparentStatusBar(this);
            }
        }
        if (useDark()) {
            if (!useImmersion()) {
                StatusBarUtil.StatusBarLightMode(this);
            }
        }
        if (useEventBus()) {
            //注册eventbus
            EventBus.getDefault().register(this);
        }
        // A layout id of 0 skips setContentView, which leaves the subclass to set its own content.
        if (getLayoutId() != 0) {
            //加载视图
            setContentView(initView(getLayoutId()));
        }
        if (useImmersion()) {
            initImmersionBar();
        }
        mBaseHelper = new BaseHelper(this);
        initToolbar();
        // This is created just before init, so subscriptions that init adds are disposed in
        // onDestroy.
        mDisPosable = new CompositeDisposable();
        init();

    }

    protected void initToolbar() {
        //这里留给后面用重写的时候调用
    }

    /**
     * 是否使用EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 是深色、黑色的标题栏：如那种扫一扫的要求黑色图标等
     */
    protected boolean useDark() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenChanged(DeviceUtil.AccessTokenChangedEvent event) {
    }

    /**
     * 是否使用透明的状态栏
     */
    protected boolean useTransparentStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once disposed, the container disposes any later addition immediately.
        mDisPosable.dispose();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        //把当前activity从栈中移除，已经destroy了
        ActivityHistoryManager.remove(this);
        // When the application supplies a RefWatcher, the destroyed activity is handed to it for
        // leak checking.
        RefWatcher refWatcher = BaseDailyApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    protected boolean useImmersion() {
        return true;
    }

    /**
     * Replaces whatever occupies containerViewId with the given fragment, adds no back-stack
     * entry, and returns the same fragment.
     */
    public BaseFragment switchContent(BaseFragment to, int containerViewId) {
        return switchContent(to, containerViewId, false);
    }

    /**
     * 通用切换目标fragment的方法
     */
    private BaseFragment switchContent(BaseFragment to, int containerViewId, boolean isAddToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft;
        //替换Fragment
        ft = fragmentManager.beginTransaction();
        ft.replace(containerViewId, to);

        if (isAddToBackStack) {
            ft.addToBackStack(null);
        }
        try {
            // Allowing state loss lets the switch proceed after onSaveInstanceState, but then the
            // replacement may not survive a restore. Any exception is printed and swallowed.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return to;
    }


    /**
     * 通过id加载视图
     */
    protected View initView(int id) {
        // With a null parent, the layout params on the layout file's root element are not applied.
        return LayoutInflater.from(this).inflate(id, null, false);
    }


    /**
     * 初始化沉浸式 Bar
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);

        mImmersionBar.navigationBarColor(R.color.white);
        mImmersionBar.navigationBarDarkIcon(true);
        mImmersionBar.autoDarkModeEnable(true);
        mImmersionBar.init();
    }

    public BaseHelper getHelper() {
        return mBaseHelper;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports each start and stop to the shared ActivityHistoryManager instance.
        ActivityHistoryManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityHistoryManager.getInstance().onStop();
    }
}
