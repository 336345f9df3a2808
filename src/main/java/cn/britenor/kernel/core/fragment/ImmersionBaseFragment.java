/*
 * Applies an immersive status and navigation bar style to fragments. It does this by forwarding
 * visibility, lifecycle and configuration callbacks to SimpleImmersionProxy, which calls
 * initImmersionBar when the fragment should own the bars. resetImmersionBar clears the current bar
 * state and applies the style again. onResume reports the fragment as visible once more, so the
 * style is reapplied after returning to it.
 */
package cn.britenor.kernel.core.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.britenor.kernel.R;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

/**
 * Fragment 沉浸模式
 */
public abstract class ImmersionBaseFragment extends BaseFragment implements SimpleImmersionOwner {

    protected SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void initImmersionBar() {
        // A color resource id, not a color value. The same id is used for the status bar and the
        // navigation bar.
        final int color = R.color.C1;
        ImmersionBar.with(this)
                .statusBarColor(color)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .navigationBarColor(color)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    public void resetImmersionBar() {
        // The reset must come before initImmersionBar so that the new style starts from a cleared
        // state.
        ImmersionBar.with(this).reset();
        initImmersionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces a visible hint on every resume, even for fragments whose visibility is managed
        // elsewhere.
        mSimpleImmersionProxy.setUserVisibleHint(true);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
