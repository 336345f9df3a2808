/*
 * Hosts a WebView's custom full-screen video view. The caller hands over the view and its
 * WebChromeClient.CustomViewCallback through setVideoView before the fragment's view is created.
 * configView then moves the video into video_root, filling it, and switches the window to
 * fullscreen landscape. An exit-full-screen event from the EventBus, received only between
 * onResume and onPause, or a back press restores the status bar and portrait orientation and pops
 * the fragment. onDestroy tells the callback that the custom view has been hidden.
 */
package cn.britenor.kernel.newsdetail.news;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.britenor.kernel.core.BaseActivity;
import cn.britenor.kernel.core.fragment.BaseFragment;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.event.OnNewsVideoPlayEvent;
import cn.britenor.kernel.newsdetail.view.NativeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalVideoFullScreenFragment extends BaseFragment {

    private RelativeLayout root;
    private View mVideoView;
    private WebChromeClient.CustomViewCallback mVideoCallback;
    /**
     * Shared MATCH_PARENT in both directions, so the video fills video_root.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_detail_video_fragment, container, false);

        return onCreateView(root);
    }

    @Override
    protected View onCreateView(View root) {
        // The field gets the video_root container, while the parameter of the same name is the
        // whole inflated layout.
        this.root = root.findViewById(R.id.video_root);

        root.setFocusableInTouchMode(true);
        root.requestFocus();
        configView();
        // The base onCreateView receives the layout only after the video has been attached and the
        // fullscreen mode applied.
        return super.onCreateView(root);
    }

    /**
     * Null arguments are ignored and earlier values kept; configView reads these during view
     * creation, so they must be set before that.
     */
    public void setVideoView(View videoView, WebChromeClient.CustomViewCallback callback) {
        if (videoView != null) {
            this.mVideoView = videoView;
        }
        if (callback != null) {
            this.mVideoCallback = callback;
        }
    }

    protected void configView() {
        try {
            if (mVideoView != null && root != null) {
                // Removes the video view before re-adding it when the container already has
                // children; addView throws IllegalStateException if the view still has another
                // parent, and the catch below logs that and carries on to fullscreen.
                if (root.getChildCount() > 0) {
                    root.removeView(mVideoView);
                }
                root.addView(mVideoView, COVER_SCREEN_PARAMS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        setStatusBarVisibility(false);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask clears that flag when the value is 0 (visible)
        // and sets it otherwise; orientation switches with it between portrait and landscape.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (activity != null && activity.get() != null) {
            activity.get().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.get().setRequestedOrientation(visible ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//全屏
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayEvent(OnNewsVideoPlayEvent onVideoPlayEvent) {
        // Only exit events are acted on; other video event types are ignored.
        if (onVideoPlayEvent.type == NativeWebView.ACTION_VIDEO_EXIT_FULL_SCREEN) {//退出全屏
            setStatusBarVisibility(true);

            // The fragment is popped only when the host is the kernel BaseActivity.
            if (activity != null && activity.get() != null && activity.get() instanceof BaseActivity) {
                ((BaseActivity) activity.get()).popupFragment();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Restores the bar and portrait mode and pops the fragment, then returns whatever the base
        // handler returns.
        setStatusBarVisibility(true);

        if (activity != null && activity.get() != null && activity.get() instanceof BaseActivity) {
            ((BaseActivity) activity.get()).popupFragment();
        }
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so exit events posted while the fragment is paused are
        // not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Tells WebChromeClient the custom view is gone so the page can leave its full-screen
        // state.
        if (mVideoCallback != null) {
            mVideoCallback.onCustomViewHidden();
        }
        super.onDestroy();
    }
}
