/*
 * Hosts the detail page's web view and lays native image and video views over it, at positions the
 * page reports. setHtmlData or setHtmlMessageData loads the page, and onPageFinish then pushes the
 * stored detail or message into it. The page answers with JSON that getContentReturnValue turns
 * into one overlay per entry: getNativeViewLayoutParamsByWeb places it and getNativeViewByType
 * creates or reuses it. Overlays and their placement data are keyed by MD5.encrypt of each entry's
 * URL in views and visibleBeanHashMap, and both maps are rebuilt on each load. Height reports
 * resize this layout and the web view, and the other page events are relayed on the main thread to
 * OnNativeViewCallback, which onContentChange, getContentReturnValue and the video listener call
 * without a null check.
 */
package cn.britenor.kernel.newsdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.WebData;
import cn.britenor.kernel.newsdetail.callback.OnContentChangeListener;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.MD5;
import cn.britenor.library.core.utils.ScreenUtil;
import cn.britenor.library.speech.PDSpeech;

import com.google.gson.Gson;
import com.jd.healthy.commonmoudle.player.OnControlEventListener;
import com.jd.healthy.commonmoudle.player.VideoInfo;
import com.jd.healthy.commonmoudle.player.VideoManager;
import com.jd.healthy.commonmoudle.player.VideoType;
import com.jd.healthy.commonmoudle.player.VideoView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @description wrapper class for raw webView, the main body in detail page.
 * This class is responsible for web's html changing event listening, make sure
 * the native views on top of html keep in the right position, update its data, etc.
 */

public class NativeViewWeb extends FrameLayout implements OnContentChangeListener {
    /**
     * Last non-empty detail body given to setHtmlData. It is kept when a later call passes an
     * empty body, and onPageFinish pushes it into the page.
     */
    String detail;
    /**
     * Last non-empty body given to setHtmlMessageData. Whenever it is non-empty, onPageFinish
     * sends it instead of detail.
     */
    String message;
    /**
     * Follow flag that onStateChange sends back to the page after each detail push.
     */
    int isFollow;
    String TAG = NativeViewWeb.class.getSimpleName();
    private NativeWebView mWebView;
    /**
     * Video overlay that was started by a tap, cleared when it completes. onResume, onPause,
     * closeVideo and release act only on this view.
     */
    VideoView mVideoView;
    //暂存view的弱引用
    LinkedHashMap<String, WeakReference<View>> views;
    //对应的参数信息
    HashMap<String, WebData.ViewArrBean.VisibleBean> visibleBeanHashMap;
    /**
     * Set on the first onContentChange and never reset here, so the host's onContentChange fires
     * once per instance.
     */
    boolean isChanged;
    //传递至上一级的接口回调，详细说明在接口具体实现方法中
    private OnNativeViewCallback onNativeViewCallback = null;


    public NativeViewWeb(Context context) {
        this(context, null);
    }

    public NativeViewWeb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeViewWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The layout must contain news_detail_webView. This object becomes its listener, so all
        // page events arrive through the OnContentChangeListener methods below.
        inflate(getContext(), R.layout.news_detail_body, this);
        if (null == mWebView) {
            mWebView = findViewById(R.id.news_detail_webView);
        }
        mWebView.setOnContentChangeListener(this);

        //触摸网页时通知上层，不消费事件
        mWebView.setOnTouchListener((view, motionEvent) -> {
            if (onNativeViewCallback != null)
                onNativeViewCallback.onWebViewClick();
            // Returning false leaves the touch to the web view, so scrolling and links keep
            // working while the host is notified.
            return false;
        });
    }

    /**
     * Binds one entry to its overlay. Type 0 loads the compressed URL, or the plain URL when that
     * is empty, and reports the same URL on click. Type 1 builds a VideoInfo and tracks which
     * video is playing. Any other type binds nothing.
     */
    private void updateNativeViewByData(WebData.ViewArrBean data, View view, int type) {
        switch (type) {
            case 0:
                PDGlideLoader.loadImage(getContext(), TextUtils.isEmpty(data.getCompressUrl()) ? data.getUrl() : data.getCompressUrl(), (ImageView) view);
                view.setOnClickListener(v -> {
                    if (null != onNativeViewCallback)
                        onNativeViewCallback.OnImageClicked(TextUtils.isEmpty(data.getCompressUrl()) ? data.getUrl() : data.getCompressUrl());
                });
                break;
            case 1:
                VideoView videoView = (VideoView) view;
                videoView.setOnControlEventListener(new OnControlEventListener() {
                    @Override
                    public boolean onPreError() {
                        return false;
                    }

                    @Override
                    public boolean onPreCompletion() {
                        // A finished video is no longer current, so the host receives null and
                        // pause or resume stop targeting it.
                        onNativeViewCallback.getCurrentVideo(null);
                        mVideoView = null;
                        return false;
                    }

                    @Override
                    public void onFirstStartClick() {
                        // The host receives the started view, this view becomes mVideoView, and
                        // PDSpeech output is stopped.
                        onNativeViewCallback.getCurrentVideo(videoView);
                        mVideoView = videoView;
                        PDSpeech.getInstance().onStop();
                    }
                });
                VideoInfo info = new VideoInfo();
                info.setVideoUrl(data.getUrl());
                info.setCoverUrl(data.getCover());
                // Duration text is parsed and multiplied by 1000, e.g. "15" gives 15000.
                // Non-numeric text throws NumberFormatException inside the posted task.
                info.setDuration(Integer.parseInt(data.getDuration()) * 1000);
                info.setType(VideoType.Custom);
                videoView.setVideoSource(info);
                break;
        }
    }


    /**
     * Returns the overlay for an entry. A live cached view only gets the new layout params;
     * otherwise a view is created and added as a child. Type 2 creates no view, so null is cached
     * and returned and only its placement is recorded. Entries with the same URL share one key and
     * therefore one view.
     */
    private View getNativeViewByType(WebData.ViewArrBean data, FrameLayout.LayoutParams layoutParams) {
        View view = null;
        // The weak reference still resolves while the view is a child of this layout, so a
        // repeated report for the same page moves the existing view rather than adding another.
        String md5Key = MD5.encrypt(data.getUrl());
        // The page's placement for this URL, read back through getVideoParams.
        visibleBeanHashMap.put(md5Key, data.getVisible());
        //优先复用已有view
        if (null != views.get(md5Key) && null != views.get(md5Key).get()) {
            view = views.get(md5Key).get();
            view.setLayoutParams(layoutParams);
            return view;
        }

        // getType must be numeric text, otherwise parseInt throws NumberFormatException.
        switch (Integer.parseInt(data.getType())) {
            case 0:
                view = new ImageView(getContext());
                break;
            case 1:
                view = new VideoView(getContext());
                break;
        }
        AppLog.d(TAG, "ImageView " + view + " ,layoutParams " + layoutParams);
        if (null != view) {
            view.setLayoutParams(layoutParams);
            addView(view);
        }
        views.put(md5Key, new WeakReference<>(view));
        return view;
    }

    /**
     * 设置web数据
     *
     * @param url html file url
     * @param web html body
     */
    public void setHtmlData(String url, String web, int isFollow) {
        // A null or empty URL falls back to the bundled asset page.
        if (url == null || TextUtils.isEmpty(url)) {
            url = "file:///android_asset/fonts/detailsPage.html";
        }
        // Fresh maps per load, so views cached for the previous page are not reused; those views
        // are taken off first so they do not overlay the new page.
        removeNativeViews();
        views = new LinkedHashMap<>();
        visibleBeanHashMap = new HashMap<>();
        if (!TextUtils.isEmpty(web)) {
            detail = web;
        }
        // Stored before loading, so the onStateChange that follows the detail push sends this
        // value.
        this.isFollow = isFollow;
        // Loading starts the chain: page finished, then onPageFinish pushes detail, then the page
        // replies through getContentReturnValue.
        mWebView.loadUrl(url);
    }

    /**
     * Takes the previous page's native views off, so they do not overlay the next page.
     */
    private void removeNativeViews() {
        if (null != views) {
            // Each overlay still referenced is detached. The caller replaces both maps right
            // after.
            for (WeakReference<View> view : views.values()) removeView(view.get());
        }
    }

    /**
     * Same reset and load as setHtmlData, but the body is stored as message, which onPageFinish
     * prefers over detail. isFollow is left unchanged.
     */
    public void setHtmlMessageData(String url, String web) {
        if (url == null || TextUtils.isEmpty(url)) {
            url = "file:///android_asset/fonts/detailsPage.html";
        }
        removeNativeViews();
        views = new LinkedHashMap<>();
        visibleBeanHashMap = new HashMap<>();
        if (!TextUtils.isEmpty(web)) {
            message = web;
        }
        mWebView.loadUrl(url);
    }

    /**
     * web中的原生占位view布局参数
     *
     * @param data 布局数据
     * @return 源生View的布局参数
     */
    private FrameLayout.LayoutParams getNativeViewLayoutParamsByWeb(WebData.ViewArrBean data) {
        WebData.ViewArrBean.VisibleBean visible = data.getVisible();
        float webLeft;
        float webTop;
        int webWidth;
        int height;

        if (data.getType().equals("2")) {
            webLeft = visible.getLeft();
            webTop = visible.getTop();
            webWidth = visible.getWidth();
            height = visible.getHeight();
            AppLog.d(TAG, "width " + webWidth + " ,height " + height + " ,left " + webLeft + " ,top " + webTop);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(height));
            layoutParams.setMargins(ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(webTop), ScreenUtil.dp2px(15.0F), 0);
            return layoutParams;
        }
        webLeft = visible.getLeft();
        webTop = visible.getTop();
        webWidth = visible.getWidth();
        height = visible.getHeight();
        AppLog.d(TAG
                , ("type: " + data.getType())
                , ("width: " + webWidth)
                , ("height: " + height)
                , ("left: " + webLeft)
                , ("top: " + webTop));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.dp2px(webWidth), ScreenUtil.dp2px(height));
        layoutParams.leftMargin = ScreenUtil.dp2px(webLeft);
        layoutParams.rightMargin = ScreenUtil.dp2px(webLeft);
        layoutParams.topMargin = ScreenUtil.dp2px(webTop);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    /**
     * 初始化网页的字体缩放
     */
    private void initFontSize(String fontSize) {
        // The size text reaches the page's changeFontSize as a quoted string.
        mWebView.setFontSize(fontSize);
    }

    /**
     * 缩放字体大小
     */
    public void resizeHtmlFont(String size) {
        initFontSize(size);
    }

    /**
     * release browser and reference to release
     */
    public void release() {
        // Loading about:blank replaces the page, so its scripts stop running.
        if (null != mWebView) {
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
        }
        if (null != views) views.clear();
        if (null != visibleBeanHashMap) visibleBeanHashMap.clear();
        if (null != mVideoView) {
            mVideoView.release();
        }
        // The shared static VideoManager.currentPlayPosition is reset to 0 whether or not a video
        // was tracked.
        VideoManager.currentPlayPosition = 0;
    }

    public void onResume() {
        if (null != mVideoView) {
            mVideoView.onResume();
        }
        // PDGlideLoader.resume is called for this context even when no video is tracked.
        PDGlideLoader.resume(getContext());
    }

    public void onPause() {
        if (null != mVideoView) {
            mVideoView.pause();
        }
        PDGlideLoader.pause(getContext());
    }

    public void setOnNativeViewCallback(OnNativeViewCallback onNativeViewCallback) {
        this.onNativeViewCallback = onNativeViewCallback;
    }

    /**
     * 新闻详情页活动传递的接口回调
     */
    public interface OnNativeViewCallback {
        void onContentChange();

        //点击详情页的数据及事件中各种
        void onContentDeepLink(String content);

        void onPageFinish();

        //点击图片详情页面
        void OnImageClicked(String imgUrl);

        //获取当前视频
        void getCurrentVideo(View mWebView);

        //点击详情页的一些事件
        void onWebViewClick();

        //更具用户获取ifFollow 数据并设置
        void updateIsFollow(int isFollow);

        //点击跳转到作者相关信息页
        void jumpToUserHome(String uid);

        //更改用户位置
        void getUerPos(WebData.UserPos pos);

        void closeAppAudio();
    }


    /**
     * Each relay is posted, so the host always receives it on the main thread.
     */
    @Override
    public void onContentDeepLink(String content) {
        post(() -> onNativeViewCallback.onContentDeepLink(content));
    }

    @Override
    public void onContentChange() {
        // The resize is posted and reads the height the web view has just stored. Both this layout
        // and the web view get that height, so overlays placed at page coordinates fall inside
        // this layout's bounds.
        post(() -> {
            if (mWebView == null) {
                return;
            }
            // getLayoutParams is non-null only once this view has layout params, e.g. after being
            // added to a parent.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = mWebView.getCurrentMeasuredHeight();
            this.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams webLayoutParams = mWebView.getLayoutParams();
            webLayoutParams.height = mWebView.getCurrentMeasuredHeight();
            mWebView.setLayoutParams(webLayoutParams);
        });
        if (!isChanged) {
            onNativeViewCallback.onContentChange();
            isChanged = true;
        }
    }

    @Override
    public void jumpToUserHome(String uid) {
        post(() -> {
            if (null != onNativeViewCallback) {
                onNativeViewCallback.jumpToUserHome(uid);
            }
        });
    }

    @Override
    public void updateIsFollow(int isFollow) {
        AppLog.d(TAG, "changeIsFollow-> ");
        post(() -> {
            if (null != onNativeViewCallback) {
                onNativeViewCallback.updateIsFollow(isFollow);
            }
        });
    }

    @Override
    public void closeAppAudio() {
        post(() -> {
            if (null != onNativeViewCallback) {
                onNativeViewCallback.closeAppAudio();
            }
        });
    }

    @Override
    public void getContentReturnValue(String content) {
        // Parses the page's state JSON and builds overlays from viewArr in order, then sends the
        // user position upward. onPageFinish is sent upward even when parsing fails or yields
        // null.
        post(() -> {
            WebData webData = null;
            try {
                webData = new Gson().fromJson(content, WebData.class);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.e(TAG, e.getMessage());
            }

            if (null != webData) {
                List<WebData.ViewArrBean> viewArr = webData.getViewArr();

                // viewArr must be present in the JSON. Each entry is positioned, then created or
                // reused, then bound.
                for (WebData.ViewArrBean data : viewArr) {
                    FrameLayout.LayoutParams layoutParams = getNativeViewLayoutParamsByWeb(data);
                    View view = getNativeViewByType(data, layoutParams);
                    // The type is parsed again for binding, with the same numeric-text rule as in
                    // getNativeViewByType.
                    int type = Integer.parseInt(data.getType());
                    updateNativeViewByData(data, view, type);

                }
                onNativeViewCallback.getUerPos(webData.getUserPos());
            }
            onNativeViewCallback.onPageFinish();
        });
    }

    /**
     * 页面加载完成后传入详情或消息数据
     */
    @Override
    public void onPageFinish(int progress) {
        // Message wins over detail. With neither set, nothing is pushed and the page receives no
        // data.
        if (null != mWebView) {
            if (!TextUtils.isEmpty(message)) {
                mWebView.getMessageDetails(message);
            } else if (null != detail && !TextUtils.isEmpty(detail)) {
                mWebView.jsWebData(detail);
            }
        }
    }

    /**
     * 这里将此方法作为接口回调，在客户端同步web状态
     */
    @Override
    public void onStateChange() {
        /**
         * set fllow status also when getDetails
         * 获取并设置是否关注字段
         */
        reloadIsFllow(isFollow);
    }

    /**
     * Stores the flag and sends it to the page as unquoted text, e.g. 1 runs changeIsFollow(1).
     * The web view is called directly, so this must run on the main thread.
     */
    public void reloadIsFllow(int isFllow) {
        this.isFollow = isFllow;
        AppLog.d(TAG, "changeIsFollow-> " + isFollow);
        mWebView.changeIsFollow(String.valueOf(isFllow));

    }

    /**
     * Stops the page's own video by script and returns the tracked native video to its initial
     * state.
     */
    public void closeVideo() {
        AppLog.d(TAG, "closeVideo-> ");
        mWebView.closeVideo();
        if (null != mVideoView) {
            mVideoView.resetToInit();
        }
    }

    /**
     * Looks up the placement recorded by getNativeViewByType under the same MD5.encrypt key.
     * Returns null when the URL has no entry or the map is empty or not yet created.
     */
    public WebData.ViewArrBean.VisibleBean getVideoParams(String url) {
        if (null != visibleBeanHashMap && !visibleBeanHashMap.isEmpty()) {
            return visibleBeanHashMap.get(MD5.encrypt(url));
        } else {
            AppLog.e(TAG, "视频参数内存列表为空");
            return null;
        }

    }
}
