/*
 * Gives fragments a visibility-driven lazy load. The first time setUserVisibleHint reports
 * visible, onLazyLoad runs and isLoaded is set. Each report of invisible calls onInvisibleDestroy.
 * onDestroyView clears isLoaded, so a recreated view loads again. Back presses are delegated to
 * HandleBackUtil.
 */
package cn.britenor.kernel.core.fragment;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.HandleBackUtil;

/**
 * 重写 {@link #setUserVisibleHint(boolean)} 方法实现 Fragment 的懒加载
 */
public abstract class LazyFragment extends FragmentVideo implements HandleBackUtil.HandleBackInterface {

    public String TAG = LazyFragment.class.getSimpleName();

    protected boolean isVisibleToUser;

    protected boolean isLoaded;
    protected boolean isPrepared;


    private void onUserVisible() {
        AppLog.d(TAG, " isLoaded " + isLoaded);
        if (isLoaded) {
            return;
        }
        onLazyLoad();
        // Set after onLazyLoad returns. If onLazyLoad only schedules background work, the flag is
        // already true before that work ends.
        isLoaded = true;
    }


    private void onInVisible() {
        onInvisibleDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getFragmentManager() != null) {
            // The parent is skipped when the fragment has no fragment manager, but the lazy-load
            // hooks below still run.
            super.setUserVisibleHint(isVisibleToUser);
        }
        AppLog.d(TAG, "isVisibleToUser "+isVisibleToUser+"\n isLoaded " + isLoaded);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onUserVisible();

        } else {
            onInVisible();
        }


    }


    /**
     * 懒加载
     * 当 Fragment 尚未加载且变为可见时调用
     */
    public void onLazyLoad() {
    }

    /**
     * 当 Fragment 可见->不可见 调用
     */
    public void onInvisibleDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

}
