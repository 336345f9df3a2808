/*
 * Shell fragment that hosts another fragment found by its ARouter path and colours the system
 * bars. On init it builds the routed fragment and replaces the contents of R.id.container in
 * layout fragment_docroot with it. initImmersionBar picks the navigation-bar colour from the
 * current skin state.
 */
package com.jd.healthy.daily.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.britenor.kernel.core.fragment.ImmersionBaseFragment;
import cn.britenor.library.skin.SkinHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jd.healthy.daily.R;

public class DoctorFragment extends ImmersionBaseFragment {
    @Override
    protected void init() {
        // The navigation result is cast to Fragment, so a route that resolves to any other kind of
        // object throws ClassCastException here.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/doc/DoctorHaoFragment")
                .navigation();
        replaceFragment(fragment);
    }


    private void replaceFragment(Fragment fragment) {
        // replace removes any fragment already in the container before adding this one; commit
        // schedules the transaction instead of running it at once.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initImmersionBar() {
        int navigationBarColor;
        // A changed skin gives navigation bar colour C6, the default skin gives C1; the status bar
        // stays C1 with dark font in both cases.
        if (SkinHelper.getInstance().isSkinChanged()) {
            navigationBarColor = R.color.C6;
        } else {
            navigationBarColor = R.color.C1;
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(navigationBarColor)
                .statusBarColor(R.color.C1)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_docroot;
    }
}
