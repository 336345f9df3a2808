/*
 * Gives fragments shared loading, error and empty overlays on top of the layout handed in through
 * onCreateView, which is kept in rootView. Each overlay comes from a ViewStub looked up in
 * rootView and is inflated on its first show call. After that it is only switched between VISIBLE
 * and GONE, so the tip, color and back button chosen on that first call stay for the fragment's
 * life. The error overlays and the colored empty overlay hide the loading overlay first. Tapping
 * the error overlay hides it and calls retryNetwork, which subclasses override to reload. The
 * class also records where the last result came from and pushes child fragments onto a back stack.
 */
package cn.britenor.kernel.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.britenor.kernel.R;
import cn.britenor.kernel.core.BaseActivity;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.WeakHandler;
import cn.britenor.library.core.utils.HandleBackUtil;

import com.ethanhua.skeleton.SkeletonScreen;
import com.jd.healthy.lib.base.utils.ToastUtil;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends com.jd.healthy.lib.base.ui.fragment.BaseFragment implements HandleBackUtil.HandleBackInterface {
    public String TAG = BaseFragment.class.getSimpleName();
    /**
     * Set in onAttach only when the context is one of the two BaseActivity types; otherwise it
     * stays null and the overlay back buttons do nothing. The weak reference keeps the fragment
     * from holding the activity alive.
     */
    protected WeakReference<Activity> activity;
    protected WeakHandler weakHandler = new WeakHandler();
    /**
     * Every overlay ViewStub is looked up inside this view, so it must be set through onCreateView
     * before any show call.
     */
    protected View rootView;
    /**
     * Each overlay field stays null until its stub is inflated. Once set, it is the only handle to
     * that overlay, because an inflated ViewStub leaves the hierarchy and findViewById can no
     * longer find it.
     */
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View emptyContentView;
    private SkeletonScreen skeletonScreen;//骨架屏

    @Override
    protected View onCreateView(View view) {
        rootView = view;
        return view;
    }

    @Override
    protected void init() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context type leaves activity unchanged, which is null on a first attach.
        if (context instanceof BaseActivity) {
            activity = new WeakReference<Activity>((BaseActivity) context);
        } else if (context instanceof com.jd.healthy.lib.base.ui.activity.BaseActivity) {
            activity = new WeakReference<Activity>((com.jd.healthy.lib.base.ui.activity.BaseActivity) context);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 重新请求
     */
    protected void retryNetwork() {
        // The base version only hides the error overlay; overriding methods call super and then
        // start the real reload.
        hideErrorView();
    }

    /**
     * 网络请求错误
     *
     * @param tip
     */
    protected void showErrorView(int tip, int retryTx) {
        hideLoadingView();
        if (errorView == null) {
            if (rootView != null) {
                ViewStub errorViewStub = rootView.findViewById(R.id.base_error_viewstub);
                if (errorViewStub == null) {
                    return;
                }
                errorView = errorViewStub.inflate();

                if (errorView == null) {
                    return;
                }

                TextView tvTip = errorView.findViewById(R.id.tv_tip_network_error);
                TextView retry = errorView.findViewById(R.id.tv_retry_network_error);
                tvTip.setText(tip);
                retry.setText(retryTx);
                // Hides the overlay before retrying, so a retry that fails again can show it once
                // more through the else branch below.
                errorView.setOnClickListener(v -> {
                    errorView.setVisibility(View.GONE);
                    retryNetwork();
                });
            }
        } else {
            errorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 网络请求错误
     */
    protected void showErrorView() {
        // An int and a boolean select the colorId overload, not the tip and retry-text overload
        // above.
        showErrorView(R.color.C1, false);
    }

    /**
     * 显示异常（可选显示返回按钮）
     */
    protected void showErrorView(boolean showBackButton) {
        showErrorView(R.color.C1, showBackButton);
    }

    /**
     * 网络请求错误
     */
    protected void showErrorViewBlack() {
        showErrorView(R.color.black, false);
    }

    /**
     * The color resource is resolved through the application context. The back button stub is
     * inflated only when the first call asks for it, so a later call with showBackButton true
     * cannot add it.
     */
    protected void showErrorView(int colorId, boolean showBackButton) {
        hideLoadingView();
        if (errorView == null) {
            if (rootView != null) {
                ViewStub errorViewStub = rootView.findViewById(R.id.base_error_viewstub);
                if (errorViewStub == null) {
                    return;
                }
                errorView = errorViewStub.inflate();
                if (errorView == null) {
                    return;
                }
                View rootLayout = errorView.findViewById(R.id.base_layout_network_error);
                rootLayout.setBackgroundColor(BaseApplication.getContext().getResources().getColor(colorId));
                if (showBackButton) {
                    ViewStub viewstub = errorView.findViewById(R.id.viewstub_back_layout);
                    viewstub.inflate().setOnClickListener(v -> {
                        // The weak reference may be cleared or was never set, so both checks guard
                        // the back press.
                        if (activity != null && activity.get() != null) {
                            activity.get().onBackPressed();
                        }
                    });
                }
                errorView.setOnClickListener(v -> {
                    errorView.setVisibility(View.GONE);
                    retryNetwork();
                });
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showEmptyView() {
        showEmptyView(false);
    }

    protected void showEmptyView(String tip) {
        showEmptyView(tip, false);
    }


    /**
     * 显示空白页面（可选显示返回按钮）
     */
    protected void showEmptyView(boolean showBackButton) {
        showEmptyView(null, showBackButton);
    }

    public void showEmptyViewBlack() {
        showEmptyView(R.color.C6, null, false);
    }

    public void showEmptyViewBlack(String tip) {
        showEmptyView(R.color.C6, tip, false);
    }

    /**
     * 显示空白页面（无内容）
     */
    public void showEmptyView(String tip, boolean showBackButton) {
        showEmptyView(R.color.C1, tip, showBackButton);
    }

    /**
     * A null or empty tip keeps the layout's default text. Because the overlay is inflated once, a
     * later call with another color or tip only makes the first version visible again.
     */
    protected void showEmptyView(int colorId, String tip, boolean showBackButton) {
        hideLoadingView();
        if (emptyView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.base_view_stub_empty_data);
            if (viewStub == null) {
                return;
            }
            emptyView = viewStub.inflate();
            if (emptyView == null) {
                return;
            }
            View constraintLayout = emptyView.findViewById(R.id.root_empty);
            constraintLayout.setBackgroundColor(BaseApplication.getContext().getResources().getColor(colorId));
            if (showBackButton) {
                ViewStub viewstub = emptyView.findViewById(R.id.viewstub_back_layout);
                viewstub.inflate().setOnClickListener(v -> {
                    if (activity != null && activity.get() != null) {
                        activity.get().onBackPressed();
                    }
                });
            }
            if (!TextUtils.isEmpty(tip)) {
                TextView tv = emptyView.findViewById(R.id.base_tv_no_content_tip);
                tv.setText(tip);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示空白页面
     */
    protected void showEmptyView(int res) {
        if (emptyView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.base_view_stub_empty_data);
            if (viewStub == null) {
                return;
            }
            emptyView = viewStub.inflate();
            if (emptyView == null) {
                return;
            }
            TextView tv = emptyView.findViewById(R.id.base_tv_no_content_tip);
            tv.setText(res);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示内容（无内容）
     */
    protected void showEmptyContentView(int res) {
        if (emptyContentView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.base_view_stub_empty_content);
            if (viewStub == null) {
                return;
            }
            emptyContentView = viewStub.inflate();
            if (emptyContentView == null) {
                return;
            }
            TextView tv = emptyContentView.findViewById(R.id.base_tv_no_content_tip);
            tv.setText(res);
        } else {
            emptyContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示内容（无内容）
     */
    protected void showEmptyContentView(String res) {
        if (emptyContentView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.base_view_stub_empty_content);
            if (viewStub == null) {
                return;
            }
            emptyContentView = viewStub.inflate();
            if (emptyContentView == null) {
                return;
            }
            TextView tv = emptyContentView.findViewById(R.id.base_tv_no_content_tip);
            tv.setText(res);
        } else {
            emptyContentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideSkeletonScreen() {

    }

    /**
     * Hides both empty overlays, the one from showEmptyView and the one from showEmptyContentView.
     */
    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (emptyContentView != null) {
            emptyContentView.setVisibility(View.GONE);
        }
    }

    public void setNavigatorVisible(boolean visible) {

    }

    protected void toast(String msg) {
        ToastUtil.show(msg);
    }

    public void updateData(boolean isHotReplace) {

    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * In setCustomAnimations(enter, exit, popEnter, popExit), enter plays when the fragment is
     * pushed and exit plays when it is popped. The two zeros mean no animation for the fragment
     * being covered or uncovered. commitAllowingStateLoss lets the commit run after state is
     * saved, at the cost of losing it on restore.
     */
    public void showFragment(int containerId, Fragment fragment, int enter, int exit) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(enter, 0, 0, exit)
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Unlike replace, add keeps any fragment already in the container underneath the new one.
     */
    public void showFragmentNoAnima(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void showFragment(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * popBackStack is queued and runs asynchronously, so the child fragment is still present right
     * after this call.
     */
    public void popupFragment() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * On the first call the newly inflated layout is already visible; later calls only show it
     * again.
     */
    protected void showLoadingView() {
        if (loadingView == null) {
            ViewStub loadingViewStub = rootView.findViewById(R.id.base_view_stub_loading);
            if (loadingViewStub == null) {
                return;
            }
            loadingView = loadingViewStub.inflate();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The black background is applied only when this call is the one that inflates the overlay. If
     * showLoadingView inflated it first, the overlay keeps its layout color.
     */
    protected void showLoadingViewBlack() {
        if (loadingView == null) {
            ViewStub loadingViewStub = rootView.findViewById(R.id.base_view_stub_loading);
            if (loadingViewStub == null) {
                return;
            }
            loadingView = loadingViewStub.inflate();
            View frameLayout = loadingView.findViewById(R.id.commonloading_rl_no_net_container);
            frameLayout.setBackgroundColor(BaseApplication.getContext().getResources().getColor(R.color.black));
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }


    protected void hideLoadingView() {
        // Hides only a visible overlay; an overlay that was never inflated is left alone.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * -1加载本地失败
     * 0默认 无本地
     * 1 加载本地成功
     * 2 加载网络
     */
    private final int RESULT_LOCAL_FAIL = -1;
    private final int RESULT_LOCAL_NONE = 0;
    private final int RESULT_LOCAL = 1;
    private final int RESULT_NET = 2;
    /**
     * Starts at RESULT_LOCAL_NONE and changes only through the setters below.
     */
    private int resultType = RESULT_LOCAL_NONE;

    protected int getResultType() {
        return resultType;
    }

    protected boolean isNoLocal() {
        return resultType == RESULT_LOCAL_NONE;
    }

    /**
     * This is not the negation of isNoLocal: for a local failure (-1) or a network result (2) it
     * returns true while isNoLocal returns false.
     */
    protected boolean isNotLocal() {
        return resultType != RESULT_LOCAL;
    }

    protected boolean isLocal() {
        return resultType == RESULT_LOCAL;
    }

    protected boolean isLocalFail() {
        return resultType == RESULT_LOCAL_FAIL;
    }

    protected void setNoLocal() {
        resultType = RESULT_LOCAL_NONE;
    }

    protected void setIsNet() {
        resultType = RESULT_NET;
    }

    protected void setIsLocal() {
        resultType = RESULT_LOCAL;
    }

    protected void setIsLocalFail() {
        resultType = RESULT_LOCAL_FAIL;
    }


    /**
     * Inflating with a null parent gives a detached view without parent layout params, ready to
     * hand to a list adapter as its empty view. A drawable of 0 means no icon; any other value is
     * placed above the text.
     */
    protected View emptyListView(String tip, int drawable) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.kernelcore_layout_empty_list, null, false);
        TextView tv = view.findViewById(R.id.base_tv_no_content_tip);
        tv.setText(tip);
        if (drawable != 0) {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawable, 0, 0);
        }
        return view;
    }

}
