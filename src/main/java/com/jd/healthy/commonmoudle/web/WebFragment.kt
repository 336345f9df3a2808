/*
 * Shows a web page inside a fragment using the com.tencent.smtt WebView. init reads the URL
 * argument, configures settings, cookies and the JavaScript bridge, then loads the page. Page
 * start, finish, title and progress events go to the host activity when it implements
 * OnWebViewChangeListener. tel: and weixin pay links are handed to other apps through intents.
 * File chooser requests open an image picker, whose result returns through onActivityResult to
 * whichever pending callback was stored. A login event pushes the new token into the page as a
 * JavaScript call.
 */
package com.jd.healthy.commonmoudle.web

import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import cn.britenor.kernel.provider.user.LoginSuccessEvent
import com.jd.healthy.commonmoudle.R
import com.jd.healthy.commonmoudle.utils.CookieUtils
import com.jd.healthy.commonmoudle.web.bridge.JSBridge
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.fragment_web.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebFragment : BaseFragment() {

    private var mUrl: String? = null
    private var mListener: OnWebViewChangeListener? = null
    /**
     * Created on first use, which is the exposeBridge call in initWebView. The host activity must
     * be a WebActivity, or the cast throws ClassCastException at that point.
     */
    private val mBridge by lazy { JSBridge(activity as WebActivity, mRootView.webview) }

    interface OnWebViewChangeListener {
        fun onWebViewPageFinished();
        fun onWebViewPageStarted();
        fun onWebViewTitleChanged(view: WebView, title: String);
        fun onWebViewProgressChanged(newProgress: Int);
    }

    companion object {
        val WEB_PARAM_URL = "url"
        val FILE_CHOOSER_RESULT_CODE = 10000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the host does not implement the interface, mListener stays null and every listener
        // call below is skipped through ?.
        if (activity is OnWebViewChangeListener) {
            mListener = activity as OnWebViewChangeListener
        }
    }

    override fun getLayoutId(): Int =
            R.layout.fragment_web

    override fun useEventBus(): Boolean = true
    /***
     * 初始化webView
     */
    protected override fun init() {
        // If the argument is missing or empty, the WebView is still configured but nothing is
        // loaded.
        mUrl = arguments?.getString(WEB_PARAM_URL)
        initWebView()
        if (!TextUtils.isEmpty(mUrl)) {
            mRootView.webview.loadUrl(mUrl)
        }
    }

    override fun onDestroy() {
        // Child views are removed before destroy so the WebView is torn down empty.
        if (mRootView.webview != null) {
            mRootView.webview.removeAllViews()
            mRootView.webview.destroy();
        }
        super.onDestroy()
    }

    private fun initWebView() {
        val webSettings = mRootView.webview.settings
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.builtInZoomControls = true
        //设置支持缩放
        webSettings.setSupportZoom(true)
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        //设置是否允许访问文件数据
        webSettings.allowFileAccess = true
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Appends app markers to the existing user agent rather than replacing it, so pages can
        // detect they run inside the app.
        webSettings.userAgentString = webSettings.userAgentString + " dailyapp " + "dailyHealthy/2.2.3"
        // The token cookie is written before the first loadUrl in init, so the first request can
        // carry it.
        CookieUtils.setCustomDomainCookie("dailyAccessToken", DeviceUtil.getToken())
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.acceptThirdPartyCookies(mRootView.webview)

        // These names are removed from the WebView's JavaScript interfaces before exposeBridge
        // adds "daily".
        mRootView.webview.removeJavascriptInterface("accessibility")
        mRootView.webview.removeJavascriptInterface("accessibilityTraversal")
        mRootView.webview.removeJavascriptInterface("searchBoxJavaBridge")
        webSettings.savePassword = false;
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //支持viewport属性，网页的宽度自适应
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.loadWithOverviewMode = true
        // General file access stays on, but pages loaded from file URLs cannot read other file or
        // cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //是否支持定位功能
        webSettings.setGeolocationEnabled(true);
        // getDir creates the private directory if needed; geolocation permissions are stored
        // there.
        val dir = BaseDailyApplication.getContext().getDir("database",
                Context.MODE_PRIVATE);
        webSettings.setGeolocationDatabasePath(dir.path);
        // Normal loads bypass the HTTP cache, while DOM storage, database and app cache remain
        // enabled. The app cache limit is 1024 * 1024 * 20 = 20,971,520 bytes.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //缓存
        webSettings.domStorageEnabled = true;
        webSettings.databaseEnabled = true;
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 20);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Downloads are not saved here; the download URL is passed to another app through
        // ACTION_VIEW.
        mRootView.webview.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(s: String, s1: String, s2: String, s3: String, l: Long) {
                val uri = Uri.parse(s)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        })
        // Called here with the initial URL, then again on every page start and on every link that
        // is not intercepted, each time with the new URL.
        exposeBridge(mRootView.webview, mUrl, mBridge, "daily")
        mRootView.webview.webChromeClient = MyWebChromeClient()
        mRootView.webview.webViewClient = MyWebViewClient();
    }

    inner class MyWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            exposeBridge(mRootView.webview, url, mBridge, "daily")
            mListener?.onWebViewPageStarted()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mListener?.onWebViewPageFinished()
        }

        /**
         * Returning true means the link was handled here; false lets the WebView load it.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            // For example, "tel:123" opens the dialer prefilled with 123, and the page stays where
            // it is.
            if (url!!.startsWith("tel:")) {
                return handleTelScheme(url)
            } else if (url.startsWith("weixin://wap/pay?")) {
                val intent = Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent)
                return true
            }
            exposeBridge(mRootView.webview, url, mBridge, "daily")
            return false
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }


        /**
         * 处理拨号链接
         * @param url
         * @return
         */
        private fun handleTelScheme(url: String): Boolean {
            try {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                return true
            } catch (ex: Exception) {
            }
            return false
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        /**
         * Path for older WebView versions, which take a single-Uri callback. onShowFileChooser
         * stores the array callback instead. Both open the same picker under
         * FILE_CHOOSER_RESULT_CODE.
         */
        override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        override fun onShowFileChooser(view: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            uploadMessageAboveL = filePathCallback
            openImageChooserActivity();
            return true;
        }


        /**
         * Empty titles are not forwarded, so the listener keeps the last non-empty title.
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            if (!TextUtils.isEmpty(title)) {
                mListener?.onWebViewTitleChanged(view, title)
            }
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            mListener?.onWebViewProgressChanged(newProgress)
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Restricts the picker to openable image content and wraps it in a system chooser with a
         * title.
         */
        private fun openImageChooserActivity() {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "图片选择"), FILE_CHOOSER_RESULT_CODE);
        }


        /**
         * The origin and callback are passed on, so the prompt result is reported through the
         * callback.
         */
        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissionsCallback) {
            askGeolocation(mRootView.context, origin, callback)
        }
    }

    /**
     * POSTING runs this on whichever thread posted the event. The script calls the page's
     * updateToken(loginType, access_token), and only when isOwnPage accepts the current URL.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onLoginSuccess(data: LoginSuccessEvent) {
        val jsCode = "javascript:updateToken('" + data.longinResponse.loginType + "','" + data.longinResponse.access_token + "')"
        if (mRootView != null && mRootView.webview != null && isOwnPage(mRootView.webview.url)) {
            mRootView.webview.loadUrl(jsCode)
        }
    }


    /**
     * Each callback is set to null after it receives a value, so one picker result is delivered to
     * at most one callback.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null;
    private var uploadMessage: ValueCallback<Uri>? = null;

    /**
     * Results with other request codes, or results arriving when no callback is pending, are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        if (null == uploadMessage && null == uploadMessageAboveL) return;
        // null on cancel or when no data came back; used only by the single-Uri callback.
        val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.getData();
        // The array callback is checked first when both are pending.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (uploadMessage != null) {
            uploadMessage?.onReceiveValue(result);
            uploadMessage = null;
        }

    }

    /**
     * Returns whether the WebView has back history; this method does not navigate back itself.
     */
    override fun onBackPressed(): Boolean = mRootView.webview.canGoBack()

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Cancel or missing data delivers an empty array, not null, to the page.
        var results = emptyArray<Uri>()
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.getDataString()
                val clipData: ClipData? = intent.getClipData()
                // Multi-select results arrive as clip items. If a data string is also present, it
                // replaces them: two clip items plus a data string give a one-element array.
                if (clipData != null) {
                    results = Array(clipData.getItemCount()) { Uri.EMPTY }
                    for (i in 0 until clipData.getItemCount()){
                        val item = clipData.getItemAt(i);
                        results[i] =  item.getUri();
                    }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString));
                }
            }
        }
        uploadMessageAboveL?.onReceiveValue(results)
        uploadMessageAboveL = null

    }

    /**
     * Valid only after the fragment's view is created, since mRootView holds the WebView.
     */
    fun getWebView(): WebView = mRootView.webview
}
