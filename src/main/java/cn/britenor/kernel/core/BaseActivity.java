/*
 * Base screen for the app's activities. It registers itself with AppManager on create, hands
 * itself back on destroy and passes start and stop on to it. It applies a default ImmersionBar
 * style each time setContentView(int) runs setupViews. Error, empty, empty-content and loading
 * views are inflated lazily from ViewStubs in the layout, and showing the error or empty view
 * first hides loading and the skeleton screen. Fragments are swapped with replace transactions on
 * the back stack, and back presses go to HandleBackUtil before the default handling.
 */
package cn.britenor.kernel.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.R;
import cn.britenor.kernel.provider.support.AppManager;
import cn.britenor.library.core.WeakHandler;
import cn.britenor.library.core.utils.HandleBackUtil;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.jd.healthy.lib.base.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Description : Activity基类
 */
@SuppressWarnings("deprecation")
public class BaseActivity extends BaseActivityKernel {

    /**
     * Holds this activity; its get() is what is passed to AppManager on create and on destroy.
     */
    protected WeakReference<Activity> weakReference;
    /**
     * Each state view stays null until its show method first inflates its ViewStub; back is the
     * top back layout from whichever of showErrorView or showEmptyView last inflated with showTop
     * set.
     */
    protected View loadingView, emptyView, emptyContentView, errorView, back;
    /**
     * Cleared in onDestroy so messages posted through it don't outlive the activity.
     */
    protected WeakHandler weakHandler = new WeakHandler();
    private View mErrorView;
    /**
     * Bound once by showSkeletonScreen(RecyclerView, Adapter) and reused afterwards; null until
     * then, which hideSkeletonScreen tolerates.
     */
    private SkeletonScreen commonSkeletonScreen;
    /**
     * Replaced by each style method below; resetImmersionBar only creates one if none exists yet.
     */
    public ImmersionBar mImmersionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get() can't return null here because this activity is still strongly reachable, so
        // AppManager receives this activity itself.
        weakReference = new WeakReference<>(this);
        AppManager.getInstance().addActivity(weakReference.get());
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppManager.getInstance().onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is attached, so setupViews overrides in subclasses can find their
        // views; in this class only this int overload triggers it.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, handing this activity to AppManager's
        // finishActivity.
        if (weakReference != null) AppManager.getInstance().finishActivity(weakReference.get());
        if (weakHandler != null) {
            //清空消息队列
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Subclasses return false to keep setUpImmersionBar from applying the default C1 status and
     * navigation bar style.
     */
    protected boolean isNeedBaseStatusColor() {
        return true;
    }

    /**
     * 初始化views对象、监听器、数据、网络请求、other work
     */
    protected void setupViews() {
        //为统一管理 设置基本沉浸式
        setUpImmersionBar();
    }

    /**
     * 设置沉浸式
     */
    public void setUpImmersionBar() {
        if (isNeedBaseStatusColor()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarColor(R.color.C1);
            // Asks for dark status icons; 0.2f is the alpha ImmersionBar darkens the status bar by
            // where dark icons aren't supported.
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.navigationBarColor(R.color.C1);
            mImmersionBar.navigationBarDarkIcon(true);
            mImmersionBar.autoDarkModeEnable(true);
            // Nothing reaches the window until init() runs, so every style chain in this class
            // ends with it.
            mImmersionBar.init();
        }
    }

    protected void blackImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // reset drops options kept from earlier calls before the dark C6 style with light icons is
        // applied.
        mImmersionBar.reset();
        mImmersionBar.statusBarColor(R.color.C6).navigationBarColor(R.color.C6).navigationBarDarkIcon(false).statusBarDarkFont(false).init();
    }

    public void transImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Both bars become transparent with no titleBar, so content draws under both.
        mImmersionBar.statusBarColor(android.R.color.transparent).navigationBarColor(android.R.color.transparent).navigationBarDarkIcon(false).init();
    }

    public void transImmersionBar(View v) {
        mImmersionBar = ImmersionBar.with(this);
        // titleBar(v) pads the given view by the status bar height so it isn't covered by the
        // transparent status bar; the navigation bar becomes C6.
        mImmersionBar.titleBar(v).statusBarColor(android.R.color.transparent).navigationBarColor(R.color.C6).navigationBarDarkIcon(false).init();
    }

    public void transImmersionBar(int layoutId) {
        mImmersionBar = ImmersionBar.with(this);
        // Same as the View overload, with the title bar found by its id.
        mImmersionBar.titleBar(layoutId).statusBarColor(android.R.color.transparent).navigationBarColor(R.color.C6).navigationBarDarkIcon(false).init();
    }

    public void immersionBar(View v) {
        mImmersionBar = ImmersionBar.with(this);
        // Leaves the status bar color as is, only fitting v below it and setting the navigation
        // bar to C6.
        mImmersionBar.titleBar(v).navigationBarColor(R.color.C6).navigationBarDarkIcon(false).init();
    }

    public void resetImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        // Unlike setUpImmersionBar, this ignores isNeedBaseStatusColor and sets only the status
        // bar, so the navigation bar is left at its defaults after reset.
        mImmersionBar.reset();
        mImmersionBar.statusBarColor(R.color.C1);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    protected void showErrorView() {
        showErrorView(false);
    }

    protected void showErrorView(boolean showTop) {
        // Loading and skeleton are hidden first so the error view isn't left under or beside them.
        hideLoadingView();
        hideSkeletonScreen();
        if (errorView == null) {
            ViewStub viewStub = ((ViewStub) findViewById(R.id.base_error_viewstub));
            // A layout without this stub gets no error view; the method returns silently.
            if (viewStub == null) return;
            // inflate makes the view visible, so the first call needs no setVisibility; later
            // calls take the else branch.
            errorView = viewStub.inflate();
            if (errorView == null) return;
            // showTop is only read on first inflation; later calls keep whatever back layout was
            // or wasn't added then.
            if (showTop) {
                back = ((ViewStub) errorView.findViewById(R.id.viewstub_back_layout)).inflate();
                back.setOnClickListener(v -> onBackPressed());
            }
            // Tapping anywhere on the error view hides it and calls retryNetwork, which subclasses
            // override to reload.
            errorView.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                retryNetwork();
            });
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmptyView() {
        showEmptyView(null, false);
    }

    protected void showEmptyView(boolean showTop) {
        showEmptyView(null, showTop);
    }

    /**
     * A null or empty tip keeps the layout's default text.
     */
    protected void showEmptyView(String tip, boolean showTop) {
        hideLoadingView();
        hideSkeletonScreen();
        if (emptyView == null) {
            ViewStub viewStub = ((ViewStub) this.findViewById(R.id.base_view_stub_empty_data));
            if (viewStub == null) return;
            emptyView = viewStub.inflate();
            if (emptyView == null) return;
            if (showTop) {
                back = ((ViewStub) emptyView.findViewById(R.id.viewstub_back_layout)).inflate();
                back.setOnClickListener(v -> onBackPressed());
            }
            // The tip is set only when the view is first inflated; a later call with another tip
            // still shows the old text.
            if (!TextUtils.isEmpty(tip)) {
                ((TextView) emptyView.findViewById(R.id.base_tv_no_content_tip)).setText(tip);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示空状态
     */
    protected void showEmptyContentView(String tip) {
        // Unlike showEmptyView, this doesn't hide the loading view or skeleton; the tip is
        // likewise set only on first inflation.
        if (emptyContentView == null) {
            ViewStub viewStub = ((ViewStub) this.findViewById(R.id.base_view_stub_empty_content));
            if (viewStub == null) return;
            emptyContentView = viewStub.inflate();
            if (emptyContentView == null) return;
            ((TextView) emptyContentView.findViewById(R.id.base_tv_no_content_tip)).setText(tip);
        } else {
            emptyContentView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    protected void hideEmptyView() {
        // Also hides the empty-content view, so one call clears both empty states.
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

        if (emptyContentView != null) {
            emptyContentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void retryNetwork() {
        // Subclasses that reload data call super so the error view is hidden before retrying.
        hideErrorView();
    }

    protected void showLoadingView() {
        // Same inflate-once pattern: the first call inflates and thereby shows the stub, later
        // calls make it visible again.
        if (loadingView == null) {
            ViewStub viewStub = ((ViewStub) this.findViewById(R.id.base_view_stub_loading));
            if (viewStub == null) return;
            loadingView = viewStub.inflate();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示Fragment
     *
     * @param containerViewId
     * @param fragment
     */
    public void showFragment(int containerViewId, Fragment fragment) {
        // Default slide-in as the fragment enters and slide-out when it is popped.
        showFragment(containerViewId, fragment,
                R.anim.kernlecore_fragment_slide_right_in,
                R.anim.kernelcore_fragment_slide_right_out);
    }

    public void showFragment(int containerViewId, Fragment fragment, int startAnim,
                             int endAnim) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Arguments are enter, exit, popEnter, popExit: startAnim plays as the fragment arrives
        // and endAnim as it leaves on pop, while the replaced fragment gets none. addToBackStack
        // lets back or popupFragment undo the replace; commitAllowingStateLoss commits even after
        // state is saved, at the cost of the change possibly not being restored.
        fragmentTransaction.setCustomAnimations(startAnim, 0, 0, endAnim)
                .replace(containerViewId, fragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void showFragmentNoAnim(int containerViewId, Fragment fragment) {
        // Tagged with the fragment's simple class name so findFragmentByTag can locate it; two
        // fragments of one class share a tag.
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragment.getClass().getSimpleName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void popupFragment() {
        // Undoes the last replace from showFragment or showFragmentNoAnim; popBackStack runs
        // asynchronously.
        getSupportFragmentManager().popBackStack();
    }

    protected void toast(String msg) {
        ToastUtil.show(msg);
    }

    public void showSkeletonScreen(RecyclerView recycler, RecyclerView.Adapter adapter) {
        // Only the first call binds; later calls re-show the skeleton on the first recycler and
        // adapter, ignoring the arguments passed.
        if (commonSkeletonScreen == null) {
            // Shows 10 placeholder rows of common_item_skeleton_search with a shimmer sweeping at
            // 20 degrees every 1200 ms; hide() puts the real adapter back.
            commonSkeletonScreen = Skeleton.bind(recycler)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(false)
                    .duration(1200)
                    .count(10)
                    .color(R.color.C16)
                    .load(R.layout.common_item_skeleton_search) //加载骨架布局
                    .show();
        } else {
            commonSkeletonScreen.show();
        }
    }

    public void showSkeletonScreen() {

    }

    public void hideSkeletonScreen() {
        if (commonSkeletonScreen != null) commonSkeletonScreen.hide();
    }

    /**
     * 输入框选择回复
     */
    public void inReplyMode(String cid, String userName) {

    }

    /**
     * 输入收起
     */
    public void inputComment() {
    }

    @Override
    public void onBackPressed() {
        // When HandleBackUtil reports the press as handled (true), the default back handling is
        // skipped.
        if (!HandleBackUtil.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    public void shareQrImage(int shareId, String share_platform) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onFailure(Throwable e) {

    }


}
