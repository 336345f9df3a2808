/*
 * Shows a share panel: a row of platform buttons whose taps go either to the Umeng share SDK or to
 * local actions. onCreateView first calls init to read a ShareUrlInfo and card label from the
 * arguments. It then inflates a portrait or landscape layout and builds one view per entry from
 * getPlatformList inside the platform container. A third-party tap goes through the companion
 * share, which checks that the target app is installed and sends either a text-with-image share
 * for Weibo or a web-link card for the rest, then reports the share through CommonViewModel.
 * Subclasses reshape the panel through the open will/is hooks.
 */
package com.jd.healthy.commonmoudle.share

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import cn.britenor.library.core.BaseApplication

import com.google.gson.annotations.SerializedName
import com.jd.healthy.commonmoudle.R
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest
import com.jd.healthy.commonmoudle.http.bean.request.ShareCarBean
import com.jd.healthy.commonmoudle.viewmodel.CommonViewModel
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.DrawableHelper
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.utils.copy
import com.jd.healthy.lib.base.utils.dp2px
import com.jd.healthy.lib.base.utils.visibleOrGone
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.parcel.Parcelize

import org.greenrobot.eventbus.EventBus

open class ShareFragment : BaseFragment(), IShare {

    companion object {
        val SHARE_WECHAT_CIRCLE = 1
        val SHARE_WECHAT = 2
        val SHARE_WEIBO = 3
        const val ENTITY = "entity"
        const val SHARE_URL_INFO = "share_url_info"


        /**
         * Returns null or blank input unchanged. If the URL already carries the processing marker,
         * only the size suffix is appended; otherwise the full query is added, so with the default
         * width "a.jpg" becomes "a.jpg?x-oss-process=img/cc/1920/1920/s/200/200".
         */
        private fun handleThumb(url: String?, width: Int = 200): String? {
            if (url.isNullOrBlank()) {
                return url
            }
            return if (url.contains("?x-oss-process=img/cc/")) {
                "$url/s/$width/$width"
            } else {
                "$url?x-oss-process=img/cc/1920/1920/s/$width/$width"
            }
        }

        @JvmStatic
        fun shareUrlByUM(activity: Activity, shareUrlData: ShareUrlInfo?, umPlatform: SHARE_MEDIA) {
            val share = ShareAction(activity)
                .setPlatform(umPlatform)

            val imageWeb = UMWeb(shareUrlData?.shareUrl)

            // An empty or null cover falls back to the launcher icon bitmap, so the card always
            // has a thumbnail.
            if (TextUtils.isEmpty(shareUrlData?.shareCover)) {
                val bmp =
                    BitmapFactory.decodeResource(
                        BaseApplication.getContext().resources,
                        R.drawable.icon_launcher
                    )
                imageWeb.setThumb(UMImage(activity, bmp))
            } else {
                imageWeb.setThumb(
                    UMImage(activity, handleThumb(shareUrlData?.shareCover))
                )
            }

            imageWeb.setTitle(shareUrlData?.title)
            imageWeb.setDescription(shareUrlData?.shareTxt)

            share.withMedia(imageWeb)

            // Only errors are acted on, and only by logging; results and cancellations are
            // ignored.
            share.setCallback(object : UMShareListener {
                override fun onResult(p0: SHARE_MEDIA?) {}
                override fun onCancel(p0: SHARE_MEDIA?) {
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                    Log.d("share_log", "share error:$p1")
                }

                override fun onStart(p0: SHARE_MEDIA?) {
                }
            }).share()
        }

        @JvmStatic
        fun shareImageByUM(activity: Activity, shareUrlData: ShareUrlInfo?, umPlatform: SHARE_MEDIA) {
            val share = ShareAction(activity)
                .setPlatform(umPlatform)

            val bmp =
                BitmapFactory.decodeResource(
                    BaseApplication.getContext().resources,
                    R.drawable.icon_launcher
                )
            val imageShare = UMImage(activity, bmp)
            share.withMedia(imageShare)
            share.withText("${shareUrlData?.title} ${shareUrlData?.shareUrl}")

            share.setCallback(object : UMShareListener {
                override fun onResult(p0: SHARE_MEDIA?) {}
                override fun onCancel(p0: SHARE_MEDIA?) {
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                    Log.d("share_log", "share error:$p1")
                }

                override fun onStart(p0: SHARE_MEDIA?) {
                }
            }).share()
        }

        @JvmStatic
        fun share(activity: Activity, shareUrlData: ShareUrlInfo?, umPlatform: SHARE_MEDIA) {
            if (umPlatform == SHARE_MEDIA.SINA && !UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)) {
                ToastUtil.show("请先安装微博")
                return
            }
            if (umPlatform == SHARE_MEDIA.QQ && !UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastUtil.show("请先安装QQ")
                return
            }
            if (umPlatform == SHARE_MEDIA.QZONE && !UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastUtil.show("请先安装QQ")
                return
            }
            if (umPlatform == SHARE_MEDIA.WEIXIN && !UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.show("请先安装微信")
                return
            }
            if (umPlatform == SHARE_MEDIA.WEIXIN_CIRCLE && !UMShareAPI.get(activity)
                    .isInstall(activity, SHARE_MEDIA.WEIXIN)
            ) {
                ToastUtil.show("请先安装微信")
                return
            }
            // Reaching this point with SINA means Weibo is installed, so Weibo gets the image
            // share and every other platform gets the web card.
            if (umPlatform == SHARE_MEDIA.SINA && UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)) {
                shareImageByUM(activity, shareUrlData, umPlatform)
            } else {
                shareUrlByUM(activity, shareUrlData, umPlatform)
            }

        }
    }

    /**
     * Carried in the arguments bundle under SHARE_URL_INFO; the SerializedName keys let Gson fill
     * it from JSON. contentId defaults to an empty string when absent.
     */
    @Parcelize
    data class ShareUrlInfo(
        @SerializedName("shareCover")
        val shareCover: String,
        @SerializedName("shareTxt")
        var shareTxt: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("shareUrl")
        val shareUrl: String,
        @SerializedName("contentId")
        val contentId: String = ""
    ) : Parcelable

    /**
     * Filled by init from the arguments and may stay null, in which case SDK shares and copy run
     * with null or empty content.
     */
    var shareUrlData: ShareUrlInfo? = null
    /**
     * Scoped to this fragment and created on first use, which happens only when a third-party
     * share has data.
     */
    private val viewmodel by lazy {
        ViewModelProviders.of(this)[CommonViewModel::class.java]
    }

    /**
     * Label for the ShareCar entry; replaced by the "cardname" argument when one is present.
     */
    var cardName = "分享名片"
    override fun show() {}

    /**
     * Returns 0 because onCreateView builds the view itself through getView.
     */
    override fun getLayoutId() = 0

    override fun share(platform: Platform) {
        // Drops rapid repeat taps, and in that case the panel also stays open.
        if (KeyBoardUtils.isFastDoubleClick()) {
            return
        }
        val type = platform.type
        // A type whose thirdPlatform is a SHARE_MEDIA goes to the SDK; any other type is handled
        // locally below.
        if (type.thirdPlatform is SHARE_MEDIA) {
            share(activity as Activity, shareUrlData, type.thirdPlatform as SHARE_MEDIA)
            // The share is recorded once per tap, even if the target app was missing and no share
            // was sent. contentId may be empty.
            shareUrlData?.let { it ->
                //分享一次
                viewmodel?.let { it1 ->
                    val contentId = it.contentId
                    // Success and failure callbacks are empty. The subscription is kept in
                    // mDisPosable so it can be cleared with the fragment.
                    val disposable =
                        it1.shareInsert(ArticleIdRequest(contentId))?.subscribe({ t -> },
                            {
                            })
                    disposable?.let { it2 -> mDisPosable.add(it2) }
                }
            }
        } else {
            when (type) {
                // With no data an empty string is copied.
                Type.Copy -> context.copy(shareUrlData?.shareUrl ?: "")
                Type.Collect -> {
                }
                Type.ShareCar -> EventBus.getDefault().post(ShareCarBean())
                else -> {}
            }
        }

        // Runs for every tap that passes the double-click guard, including the Collect and unknown
        // types, which do nothing.
        dismiss()
    }

    override fun dismiss() {
        // The dismissal waits 100 ms on the main thread. It has an effect only when this fragment
        // sits inside a JDDialogFragment.
        Handler(Looper.getMainLooper()).postDelayed({
            (parentFragment as? JDDialogFragment)?.dismiss()
        }, 100)
    }

    override fun getView(parent: ViewGroup?): View {
        // Both layouts must provide root and llPlatformContainer, which are looked up without null
        // checks.
        val layout = if (isPort()) R.layout.fragment_share_port else R.layout.fragment_share_land
        return LayoutInflater.from(context).inflate(layout, parent, false)
    }

    /**
     * True only when the activity explicitly requested portrait; an unspecified or sensor
     * orientation, or a non-Activity context, yields the landscape layout.
     */
    private fun isPort() = (context as? Activity)?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override fun init() {
        arguments?.let {
            this.shareUrlData = it.getParcelable(SHARE_URL_INFO)
            // Only a present key replaces the default label.
            if (it["cardname"] != null)
                cardName = it.getString("cardname").toString()
        }
    }

    private fun addListener() {
        // 点击空白处退出
        mRootView.findViewById<View>(R.id.root).setOnClickListener { dismiss() }
        // 取消按钮点击退出
        mRootView.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener { dismiss() }
    }

    /**
     * Order is fixed: the optional card entry first, then WeChat, Moments, Weibo, QQ and QZone,
     * and copy last only in portrait.
     */
    override fun getPlatformList() =
        mutableListOf<Platform>().apply {
            if (willShowCar()) {
                this.add(Platform(cardName, R.mipmap.img_share_card, Type.ShareCar))
            }
            this.add(Platform("微信", R.mipmap.img_share_wechat_land, Type.WeChat))
            this.add(Platform("朋友圈", R.mipmap.img_share_wechat_circle_land, Type.WeChatCircle))
            this.add(Platform("微博", R.mipmap.img_share_weibo_land, Type.Sina))
            this.add(Platform("QQ好友", R.mipmap.img_share_qq_land, Type.QQ))
            this.add(Platform("QQ空间", R.mipmap.img_share_qzone_land, Type.QZone))
            if (willShowCopy()) {
                this.add(Platform("复制链接", R.mipmap.common_share_copy, Type.Copy))
            }

        }

    /**
     * Default hooks: copy only in portrait, no collection area, no card entry, and never
     * collected; subclasses override these.
     */
    override fun willShowCopy() = isPort()
    override fun willShowCollection() = false
    override fun willShowCar() = false
    override fun onCollectClick() {
    }

    override fun isCollected() = false
    override fun getPlatformParentView(): ViewGroup = mRootView.findViewById(R.id.llPlatformContainer)
    /**
     * Portrait builds a labelled text view with the icon above it and a minimum width of 75 dp.
     * Landscape builds an icon-only image view with 15 dp side margins.
     */
    override fun getPlatformView(platform: Platform): View {
        if (isPort()) {
            val txv = TextView(context)
            txv.textSize = 12f
            txv.setTextColor(Color.parseColor("#333333"))
            txv.compoundDrawablePadding = dp2px(10)
            DrawableHelper.setDrawableTop(txv, platform.imgResId, 1f)
            txv.text = platform.name
            txv.gravity = Gravity.CENTER
            txv.minWidth = dp2px(75)
            return txv
        } else {
            val imv = ImageView(context)
            imv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imv.setImageResource(platform.imgResId)
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            lp.leftMargin = dp2px(15)
            lp.rightMargin = dp2px(15)
            imv.layoutParams = lp
            return imv
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init must run first so that cardName and shareUrlData are set before the list is built
        // and before any tap.
        init()
        // mRootView must be assigned before getPlatformParentView and the later lookups, which all
        // search it.
        mRootView = getView(container)
        getPlatformList().forEach { p ->
            val platformView = getPlatformView(p)
            platformView.setOnClickListener {
                share(p)
            }
            getPlatformParentView().addView(platformView)
        }
        // The collect area and divider are shown only when collection is enabled and the layout is
        // portrait.
        val showSecondFunc = willShowCollection() && isPort()
        mRootView.findViewById<View>(R.id.viewDivider)?.visibleOrGone(showSecondFunc)
        mRootView.findViewById<LinearLayout>(R.id.llSecondFuncArea)?.visibleOrGone(showSecondFunc)
        // Collect taps use the same double-click guard as platform taps but do not close the
        // panel.
        mRootView.findViewById<TextView>(R.id.tvCollect)?.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            onCollectClick()
        }
        // The collect icon reflects isCollected at creation time only; it is not refreshed after
        // onCollectClick.
        DrawableHelper.setDrawableTop(
            mRootView.findViewById(R.id.tvCollect),
            if (isCollected()) R.drawable.article_collection_ed else R.drawable.article_collection
        )
        addListener()
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the SDK resources held for this context when the fragment is destroyed.
        UMShareAPI.get(context).release()
    }
}
