/*
 * Hosts an article page in a WebView and ties it to a native bottom bar for praise, collection,
 * comment and share. Subclasses supply the page URL and the praise and scroll-state views, and
 * must call contentInit before initWebView and setClickListener, because the WebView callbacks and
 * click handlers use the views looked up there. The bottom-bar buttons stay disabled while a page
 * loads and are re-enabled when the main page reaches 100 percent progress. The page reports its
 * state through JsInnerAction, which fills the praise, collection and picture fields. Native
 * actions go through the ViewModel and then call named JavaScript functions so the page can
 * follow.
 */
package com.jd.healthy.daily.ui.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.britenor.kernel.provider.user.LoginSuccessEvent
import cn.britenor.kernel.provider.user.UserInfoSave
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.commonmoudle.share.ShareFragment
import com.jd.healthy.commonmoudle.web.exposeBridge
import com.jd.healthy.commonmoudle.web.isOwnPage
import com.jd.healthy.daily.R
import com.jd.healthy.daily.ui.fragment.ArticleCommentFragment
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.viewmodel.ArticalDetailViewModel
import com.jd.healthy.lib.base.permission.PermissionUtil
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.utils.LogUtils
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.utils.enable
import com.jd.healthy.lib.base.utils.gone
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import com.jd.healthy.reactnative.util.Help
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions
import java.io.IOException
import java.io.Serializable
import java.net.URLDecoder

/**
 * Implements RationaleCallbacks so the storage permission request from shareImg can report back
 * through the permission callbacks below, which act only on REQUEST_CODE.
 */
abstract class BaseDetailActivity : BaseTitleActivity(), EasyPermissions.RationaleCallbacks {

    lateinit var webPb: ProgressBar

    lateinit var webView: WebView

    lateinit var ivCollection: ImageView
    lateinit var ivPriase: ImageView
    lateinit var tvArtical: TextView

    lateinit var etComment: EditText
    lateinit var ivShare: ImageView
    /**
     * Filled from the commentNum value that the page sends to ArticleInit.
     */
    var commentNum = 0
    lateinit var ivComment: ImageView
    lateinit var titleBar: ConstraintLayout

    lateinit var baseActivityContent: FrameLayout

    /**
     * 点赞数据
     */
    var praiseCount: Int = 0

    /**
     * 是否点赞
     */
    var isPraised: Boolean = false

    /**
     *是否收藏
     */
    var isCollection: Boolean = false
    /**
     * 是否收藏中
     */
    private var isCollecting: Boolean = false

    /**
     * Assigned only in ArticleInit; picturePreview reads it, so the page has to call ArticleInit
     * before it asks for a preview, or the lateinit access throws.
     */
    private lateinit var pictures: MutableList<String>

    /**
     * Read by startToLoad to load the page and by onProgressChanged to tell the main page apart
     * from other pages loaded in the same WebView.
     */
    abstract fun getLoadUrl(): String

    /**
     * Created on first use and scoped to this activity, so the LiveData observed in
     * setClickListener comes from the same instance that runs the requests.
     */
    val viewModel: ArticalDetailViewModel by lazy {
        ViewModelProviders.of(this).get(ArticalDetailViewModel::class.java)
    }
    /**
     * 点赞，增加
     */
    abstract fun praiseIncrease()

    companion object {
        // Request code for the storage permission asked for in shareImg; the permission callbacks
        // ignore every other code.
        const val REQUEST_CODE = 1024
        // Heights in dp, converted to pixels with DpiUtils.dpToPx when the comment and share
        // dialogs are built.
        val COMMENT_DIALOG_HEIGHT = 96f
        // Mutable and exposed as a plain static field, so Java code can change the share dialog
        // height before the dialog is shown.
        @JvmField
        var SHARE_DIALOG_HEIGHT = 192f

        // JSON keys read from the payloads that answerComment, copyComment and shareArticle
        // receive from the page.
        val COMMENT_ID = "commentId"
        val COMMENT = "comment"
        val SHARE_TYPE = "plantForm"
        val NICKNAME = "nickName"
    }

    /**
     * Sent with the praise, collection, comment and reply requests; it keeps this default until
     * something assigns a new value.
     */
    var articleId: String = "09200a4caf8d4f16bd4bd2f975beb94e"
    /**
     * Set by the answerComment bridge call and sent as the target of the reply request when a
     * COMMENT_TYPE comment is submitted.
     */
    var comnentId: String = ""
    /**
     * Stays at -1 until ArticleInit supplies the page's contentType, and is sent with both comment
     * requests.
     */
    var contentType = -1

    /**
     * Registers the activity with EventBus so that onLoginSuccess receives LoginSuccessEvent.
     */
    override fun useEventBus(): Boolean = true

    /**
     * Looks up every view that the callbacks and click handlers use, then disables the bottom bar
     * so nothing can be tapped before the first page has loaded.
     */
    override fun contentInit() {
        webPb = findViewById<ProgressBar>(R.id.webPb)
        webView = findViewById<WebView>(R.id.webView)

        ivCollection = findViewById<ImageView>(R.id.ivCollection)
        ivPriase = findViewById<ImageView>(R.id.ivPriase)
        tvArtical = findViewById<TextView>(R.id.tvArtical)

        etComment = findViewById<EditText>(R.id.etComment)
        ivShare = findViewById<ImageView>(R.id.ivShare)
        ivComment = findViewById<ImageView>(R.id.ivComment)
        titleBar = findViewById<ConstraintLayout>(R.id.rl_titlebar)
        baseActivityContent = findViewById<FrameLayout>(R.id.baseActivityContent)

        disableClickEventBeforeLoadSuccess()
    }

    /**
     * Stops loading, removes child views and detaches the client before destroy, so no page
     * callback can reach this activity once it is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView.stopLoading()
        webView.removeAllViewsInLayout()
        webView.removeAllViews()
        webView.webViewClient = null
        webView.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun initWebView() {
        val webSetting = webView.settings
        webSetting.javaScriptEnabled = true
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true)
        webSetting.allowFileAccess = true // 设置允许访问文件数据
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true
        webSetting.setSupportMultipleWindows(true)
        webSetting.defaultTextEncodingName = "utf-8"
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE)
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        // 允许https页面加载http图片与媒体，不加载http脚本（MIXED_CONTENT_COMPATIBILITY_MODE）
        webSetting.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Each navigation re-exposes the bridge for the new URL before it loads, so page script
        // can always reach jsInnerAction.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                exposeBridge(webView, url, jsInnerAction, "android")
                onWebViewPageStarted()
                // Every page start, including links followed inside the WebView, disables the
                // bottom bar again until the progress callback re-enables it.
                disableClickEventBeforeLoadSuccess()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onWebViewPageFinished()
                // Injects the style from fontJs once the DOM exists; the result of the script is
                // ignored.
                view?.evaluateJavascript(fontJs()) {}
            }

            // Loads every link in this same WebView instead of handing it on, and returns true so
            // the default handling does not load it a second time.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                exposeBridge(view, url, jsInnerAction, "android")
                view.loadUrl(url)
                return true
            }

            override fun onReceivedError(
                view: WebView?, p1: Int, p2: String?, failingUrl: String?
            ) {
                super.onReceivedError(view, p1, p2, failingUrl)
                LogUtils.d("webLog@onReceivedError", "url: ${view?.getUrl()}, \n" +
                        "p1: $p1, p2: $p2, p3: $failingUrl")

                // A null failing URL becomes an empty string, and the URL is decoded so subclasses
                // can compare it with getLoadUrl.
                val url = URLDecoder.decode(failingUrl ?: "", "UTF-8")
                onWebViewLoadError(url, p1)
            }

            override fun shouldInterceptRequest(view: WebView?,
                url: String?): WebResourceResponse? {
               // Lets the default handling run first and replaces its response only for the font
               // file request.
               val result =  super.shouldInterceptRequest(view, url)
                return injectionWebFont(url, result)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val url = view?.url ?: ""
                val u = URLDecoder.decode(url, "UTF-8")
                val loadUrl = getLoadUrl()
                // Matches either the decoded or the raw URL, so a page URL held as "a%20b" still
                // counts as the main page when getLoadUrl returns "a b".
                val isCurrentPage = (u == loadUrl || view?.url == loadUrl)
                if (isCurrentPage) onWebViewProgressChanged(newProgress)
                LogUtils.d("webLog@onProgressChanged", "url: $u, \n" +
                        "progress: $newProgress")
                // At 100 the buttons are re-enabled only for the main page, but
                // onWebViewLoadCompleted runs for any URL that reaches 100.
                if (newProgress == 100) {
                    if (isCurrentPage) enableClickEventAfterLoadSuccess()
                    onWebViewLoadCompleted(u)
                }
            }
        }

        startToLoad()
    }

    /**
     * Answers any request whose URL contains the font file name with the font from the app's
     * assets; if the asset cannot be opened, the response from the default handling is returned
     * unchanged.
     */
    private fun injectionWebFont(url: String?, response: WebResourceResponse?): WebResourceResponse? {
        Log.i("webview", "load intercept request:" + url)
        var result = response
        if (url != null) {
            if (url.contains("FZBIAOYSK.ttf")) {//自定义的文件名
                try {
                    result = WebResourceResponse(
                        "application/x-font-ttf", "UTF8",
                        assets.open("fonts/FZBIAOYSK.ttf")//安卓的字体文件
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    private fun fontJs() = "javascript:!function(){" +
            "s=document.createElement('style');" +
           "s.innerHTML=\"@font-face{font-family:myhyqh;src:url('****/fonts/FZBIAOYSK.ttf');}*{font-family:myhyqh !important;}\";" +
            "document.getElementsByTagName('head')[0].appendChild(s);" +
            //修改body的字体
            "document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";" +
            "}()"

    open fun onWebViewLoadCompleted(currentUrl: String?) {}

    /**
     * Hides the bar at 100 or more; below that it shows the bar if it is hidden and sets the
     * progress value.
     */
    open fun onWebViewProgressChanged(newProgress: Int) {
        if (newProgress >= 100) {
            webPb.visibility = View.GONE
        } else {
            if (webPb.visibility == View.GONE) {
                webPb.visibility = View.VISIBLE
            }
            webPb.progress = newProgress
        }
    }

    /**
     * Also disables the title bar's right share button, because a share needs the page's
     * shareArticle script.
     */
    open fun disableClickEventBeforeLoadSuccess() {
        enable(
            false,
            ivPriase, ivCollection, ivComment,
            ivShare, etComment, builder.ivRight
        )
    }

    /**
     * Called when the main page reaches 100 percent progress; it turns back on the same set of
     * views that disableClickEventBeforeLoadSuccess turns off.
     */
    open fun enableClickEventAfterLoadSuccess() {
        enable(
            true,
            ivPriase, ivCollection, ivComment,
            ivShare, etComment, builder.ivRight
        )
    }

    open fun onWebViewPageStarted() {
        webPb.visible()
    }

    open fun onWebViewPageFinished() {
        webPb.gone()
    }

    /**
     * Hook for subclasses; errCode is the WebView error code, or -1 when the caller gives none.
     */
    open fun onWebViewLoadError(currentUrl: String, errCode: Int = -1) {}

    /**
     * Exposes the bridge before loadUrl so the first page also has it; onTokenChanged calls this
     * again to reload the page.
     */
    open fun startToLoad() {
        val url = getLoadUrl()
        exposeBridge(webView, url, jsInnerAction, "android")
        webView.loadUrl(url)
    }

    /**
     * POSTING delivers the event on the thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onLoginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        // Puts the login type and access token into a javascript: URL calling the page's
        // updateToken, and loads it only when isOwnPage accepts the current URL.
        val map = "javascript:updateToken('" +
                loginSuccessEvent.longinResponse.loginType + "','" +
                loginSuccessEvent.longinResponse.access_token + "')"
        if (isOwnPage(webView.url)) webView.loadUrl(map)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_CODE) {
            ToastUtil.show("请打开\"读写手机存储\"权限")
        }
    }

    /**
     * Resumes the image share that shareImg put off while it asked for storage permission.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_CODE) {
            jsInnerAction.doshareImg()
        }
    }

    override fun onRationaleDenied(requestCode: Int) {
    }

    override fun onRationaleAccepted(requestCode: Int) {
    }

    /**
     * Wires up the ViewModel observers and the bottom-bar taps; call it after contentInit, because
     * it uses the views looked up there.
     */
    fun setClickListener() {
        // Keeps the unsent draft from the comment dialog so the next showCommentDialog opens with
        // it.
        viewModel.commentInfoLiveData.observe(this, Observer {
            commentInfo = it
        })
        // The pair holds the comment type first and the content second: ARTICAL_TYPE posts a
        // comment on the article, while COMMENT_TYPE replies to comnentId. On success each shows a
        // toast, calls the page's matching success function and clears the draft.
        viewModel.commentLiveData.observe(this, Observer {
            when (it.first) {
                ArticleCommentFragment.ARTICAL_TYPE -> {
                    mDisPosable.add(
                           viewModel.commentArticle(CommentArticleRequest(articleId,it.second.commentContent,contentType))
                       .mySubscribe {
                            ToastUtil.show("已提交", R.mipmap.login_success)
                            webView.loadUrl("JavaScript:commentArticleSuccess()")
                            commentInfo = ""
                        })
                }
                ArticleCommentFragment.COMMENT_TYPE -> {
                       viewModel.answerComment(AnswerCommentRequest(comnentId,articleId,it.second.commentContent,contentType))
                    .mySubscribe {
                        ToastUtil.show("已提交", R.mipmap.login_success)
                        webView.loadUrl("JavaScript:answerCommentSuccess()")
                        commentInfo = ""
                    }
                }
            }
        })

        etComment.setOnClickListener({
            if (KeyBoardUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // An empty nick name opens the dialog as a comment on the article rather than a reply.
            showCommentDialog(ArticleCommentFragment.ARTICAL_TYPE, "")
        })
        ivShare.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            shareArticle()
        }
        ivComment.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The flag flips on each tap: from true it calls articelStatus and scrolls the page to
            // the comments, and from false it calls commentStatus and scrolls back to the article.
            if (isArticalState) {
                isArticalState = false
                articelStatus()
                webView.loadUrl("JavaScript:scrollCommentH5()")
            } else {
                isArticalState = true
                commentStatus()
                webView.loadUrl("JavaScript:scrollArticleH5()")
            }
        }
        ivPriase.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Praise works one way only: once the request succeeds, isPraised stays true and later
            // taps send nothing.
            if (!isPraised) {
                mDisPosable.add(
                               viewModel.praiseArticle(
                                ArticleIdRequest(
                                    articleId
                                )
                            )
                        .mySubscribe {
                            isPraised = true
                            // The subclass updates the count before the animation, and the page is
                            // then told to show the praise too.
                            praiseIncrease() //增加点赞数
                            praiseAnimation()//动画

                            webView.loadUrl("JavaScript:praiseArticle()")
                        })
            }
        }
        ivCollection.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            //收藏
            if (!UserInfoSave.isLogin()) {
                // Collecting needs a logged-in user, so a guest is sent to login and no request is
                // made.
                Navigater.gotoLogin()
            } else {
                // isCollecting blocks a second request while one is in flight; both the success
                // and the error paths clear it.
                if (isCollecting) {
                    return@setOnClickListener
                }
                isCollecting = true
                mDisPosable.add(
                    ((if (isCollection) {
                        viewModel.cancelCollectionArticle(ArticleIdRequest(articleId))
                    } else {
                        viewModel.collectionArticle(ArticleIdRequest(articleId))
                    }).subscribe({
                        // The toast and icon are chosen from the old isCollection before it flips:
                        // starting from false, the collect request runs, the toast says it was
                        // collected, the icon becomes article_collection_ed and isCollection
                        // becomes true.
                        ToastUtil.show(
                            if (isCollection) {
                                "收藏已取消"
                            } else {
                                "收藏成功"
                            }, R.mipmap.login_success
                        )
                        ivCollection.setImageResource(if (isCollection) {
                            R.drawable.article_collection
                        } else {
                            R.drawable.article_collection_ed
                        })
                        isCollection = !isCollection
                        isCollecting = false
                    }, object : DefaultErrorHandler() {
                        // Clears the in-flight flag before the default error handling so the user
                        // can try again.
                        override fun accept(t: Throwable?) {
                            isCollecting = false
                            super.accept(t)
                        }
                    })
                        )
                )
            }

        }
    }

    /**
     * Shows a bottom dialog holding ArticleCommentFragment and passes it the type, the current
     * draft and the nick name being replied to; the submitted text comes back through
     * viewModel.commentLiveData.
     */
    fun showCommentDialog(type: Int, nickName: String) {
        val builder: JDDialogFragment.Builder = JDDialogFragment.Builder(supportFragmentManager)
        builder.setDialogHeightAspect(4)
        builder.setCustomValueHeight(DpiUtils.dpToPx(this, COMMENT_DIALOG_HEIGHT))
        builder.setAttachFragment(ArticleCommentFragment::class.java)
        builder.setTag("artical_commnet_popu")
        builder.setBundle(
            bundleOf(
                ArticleCommentFragment.TYPE to type,
                ArticleCommentFragment.COMMENT_INFO to commentInfo,
                ArticleCommentFragment.NICK_NAME to nickName
            )
        )
        val jdDialog: JDDialogFragment = builder.create()
        jdDialog.show()
    }

    /**
     * Draft comment text; it is filled by commentInfoLiveData and cleared after a successful
     * submit.
     */
    var commentInfo = ""

    /**
     * Shows ShareFragment in a bottom dialog and passes it the share info under the key
     * "share_url_info".
     */
    private fun showShareDialog(shareInfo: ShareFragment.ShareUrlInfo) {
        val builder: JDDialogFragment.Builder = JDDialogFragment.Builder(supportFragmentManager)
        builder.setDialogHeightAspect(4)
        builder.setCustomValueHeight(DpiUtils.dpToPx(this, SHARE_DIALOG_HEIGHT))
        builder.setAttachFragment(ShareFragment::class.java)
        builder.setTag("artical_share_popu")
        builder.setBundle(bundleOf("share_url_info" to shareInfo))
        val jdDialog: JDDialogFragment = builder.create()
        jdDialog.show()
    }

    /**
     * Scales the praise icon from 1 to 1.2 and back on both axes together, over 300 ms.
     */
    fun praiseAnimation() {
        val animatorX = ObjectAnimator.ofFloat(ivPriase, "scaleX", 1f, 1.2f, 1f)
        val animatorY = ObjectAnimator.ofFloat(ivPriase, "scaleY", 1f, 1.2f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * 显示点赞信息
     */
    abstract fun showPraiseInfo()

    /**
     * Scroll-state hooks; the comment button and the scrollArticle and scrollComment bridge calls
     * call them, and ArticleInit also calls commentStatus.
     */
    abstract fun commentStatus()

    abstract fun articelStatus()

    /**
     * Tracks which view the comment button will switch away from; only the ivComment handler
     * changes it.
     */
    var isArticalState = true
    /**
     * Runs the page's shareArticle function and takes its return value, which arrives
     * JSON-encoded, so it is decoded once to a string and then to ShareUrlInfo.
     */
    private fun shareArticle() {
        webView.evaluateJavascript("shareArticle()") { t ->
            Log.d("detail_log", t.replaceFirst("\"", "").removeSuffix("\"").replace("\\", ""))
            // An empty result skips the share, and a null result makes both Gson calls return
            // null, so shareInfo is null and no dialog is shown.
            if (t.isNotEmpty()) {
                // The page returns its share info as a JSON string, which arrives JSON-encoded
                val shareInfo: ShareFragment.ShareUrlInfo? = Gson().fromJson(
                    Gson().fromJson(t, String::class.java),
                    ShareFragment.ShareUrlInfo::class.java
                )
                if (shareInfo != null) {
                    // shareTxt falls back to the title and then to three spaces, so the share
                    // dialog never gets empty share text.
                    if (TextUtils.isEmpty(shareInfo.shareTxt)) {
                        shareInfo.shareTxt = shareInfo.title
                    }
                    if (TextUtils.isEmpty(shareInfo.shareTxt)) {
                        shareInfo.shareTxt = "   "
                    }
                    showShareDialog(shareInfo)
                }
               }
        }
    }

    /**
     * The right title button runs the same share flow as ivShare.
     */
    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener({
            this@BaseDetailActivity.finish()
        }).setRightImage(R.mipmap.common_title_share).setRightOnClickListener({
            shareArticle()
        })
    }

    override fun useDark(): Boolean {
        return true
    }

    /**
     * One instance is passed to every exposeBridge call, so its one-time flags and pending image
     * share last across page loads.
     */
    private val jsInnerAction = JsInnerAction()

    /**
     * A token change reloads the page through startToLoad so it loads again with the new token.
     */
    public override fun onTokenChanged(ev: DeviceUtil.AccessTokenChangedEvent) {
        startToLoad()
    }

    /**
     * Shape of the ArticleInit payload; isPraise and isCollection count as true only when they
     * equal 1.
     */
    data class InitInfo(@SerializedName("commentNum") val commentNum: Int,
                        @SerializedName("isPraise") val isPraise: Int,
                        @SerializedName("isCollection") val isCollection: Int,
                        @SerializedName("contentType") val contentType: Int,
                        @SerializedName("praiseCount") val praiseCount: Int,
                        @SerializedName("pictures") val pictures: MutableList<String>)

    inner class JsInnerAction {
        /**
         * Make sure ArticleInit enables collection and praise only on its first call, even if the
         * page progress has not reached 100 yet.
         */
        var isFirstCollection = true
        var isFirstPraise = true

        @JavascriptInterface
        fun ArticleInit(jsonInfo: String) {
            Log.d("detail_log", "ArticleInit " + jsonInfo)
            // The fields are assigned on the calling thread, and only the view updates are moved
            // to the UI thread.
            val initInfo = Gson().fromJson(jsonInfo, InitInfo::class.java)
            commentNum = initInfo.commentNum
            isPraised = initInfo.isPraise == 1
            isCollection = initInfo.isCollection == 1
            contentType = initInfo.contentType
            praiseCount = initInfo.praiseCount
            pictures = initInfo.pictures
            this@BaseDetailActivity.runOnUiThread({
                if (isCollection) {
                    ivCollection.setImageResource(R.drawable.article_collection_ed)
                } else {
                    ivCollection.setImageResource(R.drawable.article_collection)
                }
                if (isFirstCollection) {
                    enable(true, ivCollection)
                    isFirstCollection = false
                }
                // Resets the scroll state to commentStatus and lets the subclass draw the praise
                // state from isPraised and praiseCount.
                commentStatus()

                showPraiseInfo()
                if (isFirstPraise) {
                    enable(true, ivPriase)
                    isFirstPraise = false
                }
            })
        }

        @JavascriptInterface
        fun answerComment(jsonInfo: String) {
            Log.d("detail_log", "评论" + jsonInfo)
            val jsonParser = JsonParser()
            val json = jsonParser.parse(jsonInfo)
            val obj = json.asJsonObject
            comnentId = obj.get(COMMENT_ID).asString
            val nickName: String = obj.get(NICKNAME).asString ?: ""
            etComment.post({
                showCommentDialog(ArticleCommentFragment.COMMENT_TYPE, nickName)
            })
        }

        @JavascriptInterface
        fun praiseArticle() {
            Log.d("detail_log", "praiseArticle")
            if (!isPraised) {
                ivPriase.post {
                    isPraised = true
                    ivPriase.setImageResource(R.drawable.article_praise_ed)
                    praiseAnimation()
                }
            }
        }

        @JavascriptInterface
        fun shareArticle(jsonInfo: String) {
            Log.d("detail_log", "shareArticle" + jsonInfo)
            val jsonParser = JsonParser()
            val json = jsonParser.parse(jsonInfo)
            val type = json.asJsonObject.get(SHARE_TYPE).asInt
            val shareInfo: ShareFragment.ShareUrlInfo = Gson().fromJson(
                jsonInfo,
                ShareFragment.ShareUrlInfo::class.java
            )
            // Uses the same fallback as shareArticle above: title first, then three spaces.
            if (TextUtils.isEmpty(shareInfo.shareTxt)) {
                shareInfo.shareTxt = shareInfo.title
            }
            if (TextUtils.isEmpty(shareInfo.shareTxt)) {
                shareInfo.shareTxt = "   "
            }

            webView.post {
                val shareMedia: SHARE_MEDIA? = when (type) {
                    ShareFragment.SHARE_WECHAT_CIRCLE -> SHARE_MEDIA.WEIXIN_CIRCLE
                    ShareFragment.SHARE_WECHAT -> SHARE_MEDIA.WEIXIN
                    ShareFragment.SHARE_WEIBO -> SHARE_MEDIA.SINA
                    else -> null
                }
                if (shareMedia != null) {
                    ShareFragment.share(this@BaseDetailActivity, shareInfo, shareMedia)
                }
            }
        }

        @JavascriptInterface
        fun scrollArticle() {
            Log.d("detail_log", "scrollArticle")
            tvArtical.post {
                articelStatus()
            }
        }

        @JavascriptInterface
        fun scrollComment() {
            Log.d("detail_log", "scrollComment")
            tvArtical.post {
                commentStatus()
            }
        }

        @JavascriptInterface
        fun shareComment(jsonInfo: String) {
            Log.d("detail_log", "shareComment")
            val json = JSONObject()
            json.put("type", 1)
            json.put("data", JSONObject(jsonInfo))
            Help.addShareView(json.toString(),this@BaseDetailActivity)
        }

        @JavascriptInterface
        fun copyComment(strInfo: String) {
            ToastUtil.show("已复制到剪切板")
            val jsonParser = JsonParser()
            val json = jsonParser.parse(strInfo)
            val comment = json.asJsonObject.get(COMMENT).asString
            val myClipboard: ClipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clipData: ClipData = ClipData.newPlainText("label", comment)
            myClipboard?.setPrimaryClip(clipData)
        }

        /**
         * Holds the image-share payload while the storage permission is being requested;
         * doshareImg clears it after use.
         */
        private var shareImgJsonInfo = ""

        @JavascriptInterface
        fun shareImg(jsonInfo: String) {
            shareImgJsonInfo = jsonInfo

            if (EasyPermissions.hasPermissions(
                    this@BaseDetailActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                doshareImg()
            } else {
                PermissionUtil.requestPermissions(
                    this@BaseDetailActivity,
                    PermissionUtil.STORAGE_PERMISSION,
                    "请求权限,请手动开启手机存储权限",
                    REQUEST_CODE
                )
            }
        }

        /**
         * Not exposed to the page; it wraps the stored payload as
         * {"type":2,"data":{"content":payload}} for Help.addShareView.
         */
        fun doshareImg() {
            Log.d("detail_log", "shareImg")
            val json = JSONObject()
            json.put("type", 2)
            val data = JSONObject()
            data.put("content", JSONObject(shareImgJsonInfo))
            json.put("data", data)
            Help.addShareView(json.toString(), this@BaseDetailActivity)
            shareImgJsonInfo = ""
        }

        @JavascriptInterface
        fun weChatIsInstall() =
            if (UMShareAPI.get(application).isInstall(this@BaseDetailActivity, SHARE_MEDIA.WEIXIN)) {
                "1"
            } else {
                "0"
            }

        @JavascriptInterface
        fun userLogin() {
            Log.d("detail_log", "userLogin")
            Navigater.gotoLogin()
        }

        @JavascriptInterface
        fun picturePreview(currentUrl: String) {
            LogUtils.d("detail_log", "picturePreview" +  currentUrl)
            runOnUiThread({
                if (InternetUtil.isNetworkConnected(this@BaseDetailActivity)) {
                    val bundle = Bundle()
                    bundle.putSerializable("mImages", pictures as Serializable)
                    bundle.putInt("currentPosition", pictures.indexOf(currentUrl))
                    val imageDetailFragment = ARouter.getInstance().build("/detail/imageViewerFragment")
                        .with(bundle).navigation() as BaseFragment

                    switchContent(imageDetailFragment,R.id.fl_artical_detail_container)

                } else {
                    ToastUtil.show(
                        this@BaseDetailActivity.resources.getString(
                            R.string.base_networkerror_checktip
                        )
                    )
                }
            })
        }
    }
}
