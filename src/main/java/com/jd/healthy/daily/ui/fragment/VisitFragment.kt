/*
 * Hosts an X5 WebView that shows a doctor-list H5 page, loading it only after a location attempt
 * has ended or the location permission has been refused. onCreateView configures the WebView
 * first, then either starts a location lookup or asks for permission. The permission callbacks and
 * both location outcomes all end in loadUrl. The chrome client keeps the page's file-upload
 * callback in one of two fields and opens an image picker. onActivityResult hands the picked URIs
 * back to whichever field is set and then clears it.
 */
package com.jd.healthy.daily.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.britenor.kernel.core.fragment.ImmersionBaseFragment
import cn.britenor.kernel.provider.network.BaseRequest
import cn.britenor.library.skin.SkinHelper
import com.gyf.immersionbar.ImmersionBar
import com.jd.healthy.commonmoudle.utils.CookieUtils
import com.jd.healthy.commonmoudle.utils.LocationManager
import com.jd.healthy.commonmoudle.web.askGeolocation
import com.jd.healthy.commonmoudle.web.exposeBridge
import com.jd.healthy.commonmoudle.web.bridge.JSBridge
import com.jd.healthy.daily.R
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.permission.PermissionUtil
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import pub.devrel.easypermissions.EasyPermissions

/**
 * Also receives the EasyPermissions results for the location request made in onCreateView.
 */
class VisitFragment : ImmersionBaseFragment(), EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    companion object {
        /**
         * Request code for the image picker; onActivityResult and onActivityResultAboveL use it to
         * recognise the picker's result.
         */
        val FILE_CHOOSER_RESULT_CODE = 10000
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mRootView must be set before initWebView, because every WebView lookup in this class
        // goes through it.
        this.mRootView = inflater.inflate(R.layout.fragment_visit, container, false)
        initWebView()
        // With permission already held, the page loads from the location listener; otherwise it
        // loads from the permission callbacks.
        if (hasLocationPermission()) {//已有位置信息权限
            locationTask()
        } else {//请求位置信息权限
            // The outcome arrives through onPermissionsGranted, onPermissionsDenied or
            // onRationaleDenied.
            PermissionUtil.requestPermissions(this, PermissionUtil.LOCATION_PERMISSIONS, "请求权限,请手动开启定位权限", PermissionUtil.LOCATION_PERMISSION_REQUEST_CODE)
        }
        return super.onCreateView(mRootView)
    }

    /**
     * Single-URI callback from openFileChooser; it is used only when uploadMessageAboveL is null,
     * then reset to null.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * URI-array callback from onShowFileChooser; it takes precedence over uploadMessage in
     * onActivityResult.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    override fun initImmersionBar() {
        // The navigation bar uses C6 once the skin has changed and C1 otherwise, while the status
        // bar always uses C1.
        val statusBarId = if (SkinHelper.getInstance().isSkinChanged) R.color.C6 else R.color.C1
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(statusBarId)
                .statusBarColor(R.color.C1)//状态条颜色
                .statusBarDarkFont(true, 0.2f)//状态条字体颜色
                .navigationBarDarkIcon(true)//底部按钮颜色
                .init()
    }

    private fun loadUrl() {
        // Both location outcomes, a refused rationale and a denied permission all call this, so
        // each path ends with the page loaded.
        mRootView.findViewById<WebView>(R.id.webview).loadUrl(BaseRequest.BASE_URL_JD_H5 + "/people_daily/doctorList/1?from=daily_inquiry")
    }

    private fun locationTask() {
        // On success the coordinates are stored in the fields before loading; on failure the page
        // loads without them.
        locationListener = object : LocationManager.LocationResultListener {
            override fun onSuccess(latitude: Double, longitude: Double) {
                this@VisitFragment.latitude = latitude
                this@VisitFragment.longitude = longitude
                loadUrl()
            }

            override fun onFail() {
                loadUrl()
            }
        }
        LocationManager.getInstance().getLocation(locationListener)
    }

    private var locationListener: LocationManager.LocationResultListener? = null
    private var longitude: Double? = null
    private var latitude: Double? = null

    private fun hasLocationPermission(): Boolean {
        return PermissionUtil.hasPermissions(activity.get(), PermissionUtil.LOCATION_PERMISSIONS)
    }

    /**
     * Declining the rationale dialog still shows the page, just without location.
     */
    override fun onRationaleDenied(requestCode: Int) {
        loadUrl()
    }

    override fun onRationaleAccepted(requestCode: Int) {
    }

    /**
     * locationTask runs only if the permission check passes again after the grant.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (this.hasLocationPermission()) {
            locationTask()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        loadUrl()
    }

    private fun initWebView() {
        val webView = mRootView.findViewById<WebView>(R.id.webview)
        val settings = webView.settings
        settings.defaultTextEncodingName = "utf-8"
        settings.setBuiltInZoomControls(true) //支持内置缩放(与SetSupportZoom一起使用)
        settings.setSupportZoom(true) //是否支持缩放
        settings.javaScriptEnabled = true
        settings.setAllowContentAccess(true)//启用Webview中的内容URL访问
        settings.setAllowFileAccess(true) //是否允许访问文件
        settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Appends app markers to the default user agent so the H5 page can tell it runs inside
        // this app.
        settings.userAgentString = settings.userAgentString + " dailyapp dailyHealthy/2.2.3"
        val instance = CookieManager.getInstance()
        instance.setAcceptCookie(true)// 由于安全限制，管理第三方cookie
        instance.acceptThirdPartyCookies(mRootView.findViewById<WebView>(R.id.webview))
        // Puts the device token into a cookie named dailyAccessToken before any page loads, so the
        // first request already carries it.
        CookieUtils.setCustomDomainCookie("dailyAccessToken", DeviceUtil.getToken())
        // Removes three JavaScript interface names, so only the "daily" bridge added below stays
        // registered.
        mRootView.findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibility")
        mRootView.findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibilityTraversal")
        mRootView.findViewById<WebView>(R.id.webview).removeJavascriptInterface("searchBoxJavaBridge")
        settings.setSavePassword(false)
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setUseWideViewPort(true)
        settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        //----------tencent------x5----------//
        settings.setLoadWithOverviewMode(true)
        // File URLs may not read other files or other origins, although file access itself is
        // allowed above.
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setGeolocationEnabled(true)
        // Mode 0 is Context.MODE_PRIVATE, so the geolocation database sits in the app-private
        // "database" directory.
        val databasePath = BaseDailyApplication.getContext().getDir(
                "database", 0)
        settings.setGeolocationDatabasePath(databasePath.path)
        // Every load goes to the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        settings.setDomStorageEnabled(true) //开启本地DOM存储
        settings.setDatabaseEnabled(true) //开启数据库缓存功能
        settings.setAppCacheEnabled(true)
        // 1024 * 1024 * 20 = 20,971,520 bytes, a 20 MiB app-cache limit.
        settings.setAppCacheMaxSize(1024 * 1024 * 20.toLong())
        //----------tencent------x5----------//
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH) //优先显示主页
        val webview2 = mRootView.findViewById<WebView>(R.id.webview)
        // Downloads are handed to an external app through ACTION_VIEW on the URL; the user agent,
        // disposition, MIME type and length are ignored.
        webview2.setDownloadListener(DownloadListener { s, s1, s2, s3, l ->
            val uri = Uri.parse(s)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        })
        // Page scripts reach the JSBridge under the name "daily".
        mRootView.findViewById<WebView>(R.id.webview).addJavascriptInterface(JSBridge(null, mRootView.findViewById<WebView>(R.id.webview)), "daily")
        mRootView.findViewById<WebView>(R.id.webview).setWebChromeClient(MyWebChromeClient())
        mRootView.findViewById<WebView>(R.id.webview).setWebViewClient(MyWebViewClient())
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun openFileChooser(valueCallback: ValueCallback<Uri>, s: String, s1: String) {
            uploadMessage = valueCallback
            openImageChooserActivity()
        }

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            uploadMessageAboveL = filePathCallback
            openImageChooserActivity()
            // Returning true tells the WebView that filePathCallback will be answered, which
            // onActivityResultAboveL does.
            return true
        }

        private fun openImageChooserActivity() {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            // The chooser's result comes back in onActivityResult under FILE_CHOOSER_RESULT_CODE.
            startActivityForResult(Intent.createChooser(i, "图片选择"), FILE_CHOOSER_RESULT_CODE)
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissionsCallback) {
            // askGeolocation decides how the page's location request is answered.
            askGeolocation(mRootView.context, origin, callback)
        }
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null or empty URL returns false, which lets the WebView handle it itself.
            if (TextUtils.isEmpty(url)) return false
            if (url!!.startsWith("tel:"))
                return handleTelScheme(url)
            // WeChat pay links go to an external app through an ACTION_VIEW intent, and the
            // WebView does not load them.
            if (url.startsWith("weixin://wap/pay?")) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                val uri = Uri.parse(url)
                intent.data = uri
                startActivity(intent)
                return true
            }
            // Any other URL gets the "daily" bridge exposed for it, then returns false so the
            // WebView loads it normally.
            exposeBridge(view!!, url, JSBridge(null, view), "daily")
            return false
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        private fun handleTelScheme(url: String): Boolean {
            try {
                // If no dialer can take the intent, the exception leads to false and the WebView
                // tries the tel: URL itself.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                return true
            } catch (e: Exception) {
                return false
            }

        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Returns early when neither upload field is pending, for example a result that
            // arrives after a callback was already answered.
            if (null == uploadMessage && null == uploadMessageAboveL)
                return
            // A cancelled or empty pick gives null, and only the single-URI path uses this value.
            val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return
        // Defaults to an empty array, so a cancelled pick still answers the page, with no files.
        var results: Array<Uri> = arrayOf()
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // ClipData lists multiple picks, e.g. two images give two URIs; a non-null
                // dataString afterwards replaces them with one URI.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { Uri.EMPTY }
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                if (dataString != null)
                    results = arrayOf(Uri.parse(dataString))
            }
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL!!.onReceiveValue(results)
            // Clearing the field lets the next chooser request store a fresh callback.
            uploadMessageAboveL = null
        }
    }

    override fun onDestroy() {
        if (mRootView.findViewById<WebView>(R.id.webview) != null) {
            // Removes child views before destroy() releases the WebView, ahead of the fragment's
            // own teardown.
            mRootView.findViewById<WebView>(R.id.webview).removeAllViews()
            mRootView.findViewById<WebView>(R.id.webview).destroy()
        }
        super.onDestroy()
    }

    fun carregaCSS() {
        // Defines and runs a javascript: function that puts a 100% grayscale filter on the page's
        // html element.
        mRootView.findViewById<WebView>(R.id.webview).loadUrl("javascript: " + "function css(){ document.getElementsByTagName('html')[0].style.filter = 'grayscale(100%)'}css();")
    }

}
