/*
 * Ties the page lifecycle to shared resources. onCreate registers with EventBus. onDestroy
 * disposes every collected request and unregisters, and both EventBus steps depend on the same
 * useEventBus answer.
 */
package cn.britenor.kernel.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.britenor.library.skin.GrayActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Kernel 页面的最底层：灰色模式（GrayActivity）之上，声明网络重试的入口，子类在这里重新请求。
 * 页面的请求放进 mDisPosable，页面销毁时一起取消；useEventBus 返回 true 的页面在创建时注册 EventBus；
 * 运行时权限的结果交给 EasyPermissions，再回调 onPermissionsGranted / onPermissionsDenied。
 */
public abstract class BaseActivityKernel extends GrayActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Per-instance log tag equal to the concrete subclass's simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * After onDestroy disposes it, a CompositeDisposable disposes anything added later at once, so
     * late requests from a destroyed page do not run.
     */
    public CompositeDisposable mDisPosable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisPosable.dispose();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否使用EventBus
     */
    protected boolean useEventBus() {
        // Must return the same value for the page's whole life, because register and unregister
        // each ask it again.
        return false;
    }

    /**
     * 网络异常后重试
     */
    protected void retryNetwork() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework result is passed on first. Then EasyPermissions maps it to the granted and
        // denied callbacks below, which do nothing by default.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
