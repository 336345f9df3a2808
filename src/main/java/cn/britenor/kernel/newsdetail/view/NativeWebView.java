/*
 * Configures the web view that renders the detail HTML and bridges it with the native layer in
 * both directions. Native-to-page calls go through JsInterface methods that run page functions
 * such as getDetails and changeIsFollow. Page-to-native calls arrive through the same object's
 * @JavascriptInterface methods, registered as namespace, which post to the main thread and forward
 * to the OnContentChangeListener. Page heights reported in dp are scaled by display density into
 * measuredHeight, which the listener reads back with getCurrentMeasuredHeight after
 * onContentChange. Page-load completion is reported as onPageFinish(100), and full-screen video
 * enter and exit are posted on EventBus.
 */
package cn.britenor.kernel.newsdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import cn.britenor.kernel.newsdetail.bean.WebData;
import cn.britenor.kernel.newsdetail.callback.OnContentChangeListener;
import cn.britenor.kernel.newsdetail.event.OnNewsVideoPlayEvent;
import cn.britenor.kernel.newsdetail.utils.WebViewReleaseUtils;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class NativeWebView extends ActionWebView {
    String TAG = NativeWebView.class.getSimpleName();
    private Context context;

    public NativeWebView(Context context) {
        this(context, null);
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }



    /**
     * Scale from dp to px, read from the display metrics in init.
     */
    private float density = 0.0F;
    /**
     * Last page height in px. It is written on every report, even a non-positive one, and
     * NativeViewWeb reads it when it resizes.
     */
    private int measuredHeight = 0;
    OnContentChangeListener onContentChangeListener = null;
    /**
     * One instance serves both directions and is the object registered as namespace.
     */
    JsInterface jsInterface = new JsInterface();

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setDefaultTextEncodingName("UTF-8");
        // Every bridge call needs JavaScript. File access is on, but pages loaded from file URLs
        // may not read other file URLs.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        getSettings().setUseWideViewPort(true);
        density = getResources().getDisplayMetrics().density;

        // Page scripts reach JsInterface as window.namespace. Only its @JavascriptInterface
        // methods are exposed to them.
        addJavascriptInterface(jsInterface, "namespace");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                AppLog.d(TAG, "consoleMessage " + consoleMessage);
                AppLog.d(TAG, "message " + consoleMessage.message() + " ; lineNumber " + consoleMessage.lineNumber());
                return true;
            }
        });
        setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // An invalid certificate is reported to the user before the load is cancelled;
                // every other SSL error is cancelled directly.
                if (error.getPrimaryError() == SslError.SSL_INVALID) {//证书无效时提示用户
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("ssl_cert_invalid");
                    builder.setPositiveButton("ok", (dialog, which) -> handler.cancel());
                    builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());
                    builder.create().show();
                } else {
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();  //不接受其他证书类型
                }
            }

            // The fixed progress of 100 tells the listener the page is ready to receive detail
            // data.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onContentChangeListener != null) {
                    onContentChangeListener.onPageFinish(100);
                }
            }
        });
        // Full-screen enter and exit are not handled here. They are posted on the default EventBus
        // with the custom view and callback, for a subscriber to show and dismiss.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                OnNewsVideoPlayEvent event = new OnNewsVideoPlayEvent(ACTION_VIDEO_FULL_SCREEN, view, callback);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onHideCustomView() {
                OnNewsVideoPlayEvent event = new OnNewsVideoPlayEvent(ACTION_VIDEO_EXIT_FULL_SCREEN, null, null);
                EventBus.getDefault().post(event);
            }
        });
    }

    public static final int ACTION_VIDEO_FULL_SCREEN = 100; //视频播放全屏状态

    public static final int ACTION_VIDEO_EXIT_FULL_SCREEN = 101; //视频退出全屏状态

    public void setFontSize(String size) {
        jsInterface.changeFontSize(size);
    }

    /**
     * web is inserted unquoted into getDetails(...), so it must be a valid script expression such
     * as a JSON object literal.
     */
    public void jsWebData(String web) {
        jsInterface.getDetails(web);
    }

    public void getMessageDetails(String message) {
        jsInterface.getMessageDetails(message);
    }

    public void changeIsFollow(String isFllow) {
        AppLog.d(TAG, "changeIsFollow-> " + isFllow);
        jsInterface.changeIsFollow(isFllow);
    }


    public void closeVideo() {
        AppLog.d(TAG, "closeVideo-> ");
        jsInterface.closeVideo();
    }

    public void pause() {
    }

    public int getCurrentMeasuredHeight() {
        return measuredHeight;
    }


    public void setOnContentChangeListener(OnContentChangeListener onContentChangeListener) {
        this.onContentChangeListener = onContentChangeListener;
    }

    /**
     * Scales a page height in dp by density and stores it, e.g. 600 dp at density 3.0 gives 1800
     * px. The listener is told only for positive heights, so 0 or a negative value updates the
     * stored height without a resize.
     */
    protected void getMeasuredHeight(int height) {
        int dp = height;
        this.measuredHeight = (int) (dp * density);
        if (dp <= 0) {
            return;
        }
        if (onContentChangeListener != null) {
            onContentChangeListener.onContentChange();
        }
    }

    /**
     * js返回数据时的回调方法，获取并设置参数值
     *
     * @param contents web页面中的状态集合
     */
    private void getContentSetValue(String contents) {
        AppLog.d(TAG, "getContentSetValue-> " + contents);
        // Gson yields null for empty input and the catch leaves null on malformed JSON; both cases
        // take the fixed fallback height below.
        WebData webData = null;
        try {
            webData = new Gson().fromJson(contents, WebData.class);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
        }
        if (null != webData) {
            AppLog.d(TAG, "webData.getViewHeight()-> " + webData.getViewHeight());
            // The resize happens before overlays are built from the same JSON.
            getMeasuredHeight(webData.getViewHeight());
        } else {
            /**
             * 防止未传值进行的兼容处理
             */
            getMeasuredHeight(ScreenUtil.dp2px(1000.0F));
        }
        // The raw text is forwarded even when parsing failed, and the listener parses it again
        // itself.
        if (null != onContentChangeListener)
            onContentChangeListener.getContentReturnValue(contents);

    }

    /**
     * 与js交互的jsBridge接口
     */
    class JsInterface {
        /**
         * Wrapped in single quotes, so size reaches changeFontSize as a string. The call is posted
         * to the main thread, where WebView calls must run.
         */
        void changeFontSize(String size) {
            AppLog.d(TAG, "changeFontSize-> " + size);
            NativeWebView.this.post(() -> NativeWebView.this.loadUrl(String.format("javascript:changeFontSize('%1$s')", size)));
        }

        void getDetails(String webDetails) {

            AppLog.d(TAG, "getDetails-> " + webDetails);
            // evaluateJavascript calls onReceiveValue when the script finishes. That completion
            // triggers onStateChange, which re-sends the follow flag once the details are in.
            NativeWebView.this.post(() -> NativeWebView.this.evaluateJavascript(String.format("javascript:getDetails(%1$s)", webDetails), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (onContentChangeListener != null) {
                        onContentChangeListener.onStateChange();
                    }
                }
            }));
        }

        void getMessageDetails(String webDetails) {
            AppLog.d(TAG, "getMessageDetails-> " + webDetails);
            // Unlike getDetails, completion here triggers nothing.
            NativeWebView.this.post(() -> NativeWebView.this.evaluateJavascript(String.format("javascript:getMessageDetails(%1$s)", webDetails), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            }));
        }

        void changeIsFollow(String isFllow) {
            AppLog.d(TAG, "changeIsFollow-> " + isFllow);
            AppLog.d(TAG, "changeIsFollow-> " + String.format("javascript:changeIsFollow(%1$s)", isFllow));
            // Not posted, so this must already run on the main thread. The flag is inserted
            // unquoted, e.g. "1" runs changeIsFollow(1).
            NativeWebView.this.loadUrl(String.format("javascript:changeIsFollow(%1$s)", isFllow));
        }

        /**
         * 关闭当前web页面的视频状态
         */
        void closeVideo() {
            AppLog.d(TAG, "closeVideo-> ");
            NativeWebView.this.loadUrl("javascript:closeVideo()");
        }


        /**
         * Bridge calls arrive on a WebView background thread, so each one posts its work to the
         * main thread before touching the view or the listener.
         */
        @JavascriptInterface
        public void outerChain(String webJson) {
            AppLog.d(TAG, "outerChain-> " + webJson);
            post(() -> {
                onContentChangeListener.onContentDeepLink(webJson);
            });
        }

        /**
         * Entry point for the page's state JSON, handled by getContentSetValue on the main thread.
         */
        @JavascriptInterface
        public void jsGetDetails(String jsonData) {
            AppLog.d(TAG, "jsGetDetails-> " + jsonData);
            post(() -> {
                getContentSetValue(jsonData);
            });
        }

        @JavascriptInterface
        public void updateIsFollow(int fllow) {
            AppLog.d(TAG, "changeIsFollow-> " + fllow);
            post(() -> {
                AppLog.d(TAG, "changeIsFollow-> " + fllow);
                onContentChangeListener.updateIsFollow(fllow);
            });
        }

        @JavascriptInterface
        public void jumpToUserHome(String uid) {
            AppLog.d(TAG, "jumpToUserHome-> " + uid);
            post(() -> {
                onContentChangeListener.jumpToUserHome(uid);
            });
        }

        /**
         * The page reports a new content height in dp; a positive value resizes the host through
         * getMeasuredHeight.
         */
        @JavascriptInterface
        public void introductionSwitch(int dp) {
            AppLog.d(TAG, "introductionSwitch，-> " + dp);
            post(() -> {
                getMeasuredHeight(dp);
            });
        }

        /**
         * Playing a page video asks the host to close app audio.
         */
        @JavascriptInterface
        public void jsDidPlayVideo() {
            AppLog.d(TAG, "jsDidPlayVideo");
            post(() -> {
                onContentChangeListener.closeAppAudio();
            });
        }
    }

    /**
     * Unregisters the namespace bridge, then hands the view to WebViewReleaseUtils.releaseWebView.
     */
    public void release() {
        removeJavascriptInterface("namespace");
        WebViewReleaseUtils.releaseWebView(NativeWebView.this);
    }
}
