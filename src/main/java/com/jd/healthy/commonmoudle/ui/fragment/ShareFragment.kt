/*
 * Shows a share panel as a child of a JDDialogFragment and sends link info to the Umeng share SDK
 * or to the clipboard. During init, click listeners are attached first and the ShareUrlInfo is
 * read from the arguments afterwards; this order is fine because the listeners read shareUrlData
 * only when clicked. The WeChat and QQ targets are then hidden when those apps are not installed.
 * Each click passes the current data to the companion shareUrl or the clipboard, then closes the
 * parent dialog. The Umeng instance is released when the fragment is destroyed.
 */
package com.jd.healthy.commonmoudle.ui.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.annotations.SerializedName
import com.jd.healthy.commonmoudle.R
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.parcel.Parcelize

class ShareFragment : BaseFragment() {

    /**
     * shareUrl sits in the companion, so any Activity can start a share without creating this
     * fragment.
     */
    companion object {
        val SHARE_WECHAT_CIRCLE = 1
        val SHARE_WECHAT = 2
        val SHARE_WEIBO = 3
        /**
         * JvmField exposes the arguments key as a plain static field, so Java callers can put the
         * data under the same key.
         */
        @JvmField
        var SHARE_URL_INFO: String = "share_url_info"

        fun shareUrl(activity: Activity, platForm: SHARE_MEDIA, shareData: ShareUrlInfo?) {
            val web = UMWeb(shareData?.shareUrl)
            web.title = shareData?.title
            // The description is set only for non-empty text, so a null or empty shareTxt leaves
            // the SDK's own default.
            if (!shareData?.shareTxt.isNullOrEmpty()) {
                web.description = shareData?.shareTxt
            }
            // The thumbnail is built from the cover string, using the activity as context.
            web.thumb = UMImage(activity, shareData?.shareCover)
            web.title = shareData?.title
            // The share is fire-and-forget: the callback only logs errors, and results, cancels
            // and starts are ignored.
            ShareAction(activity)
                    .setPlatform(platForm)
                    .withMedia(web)
                    .setCallback(object : UMShareListener {
                        override fun onResult(platform: SHARE_MEDIA?) {
                        }

                        override fun onCancel(platform: SHARE_MEDIA?) {

                        }

                        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                            Log.d("share_dev", "share error:" + t)
                        }

                        override fun onStart(platform: SHARE_MEDIA?) {

                        }
                    })
                    .share()
        }
    }

    /**
     * Parcelize lets the info travel in the arguments bundle. Each SerializedName matches its
     * property name, so Gson maps JSON fields with those exact keys.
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
        val shareUrl: String
    ) : Parcelable

    /**
     * Stays null when there are no arguments or the key is absent; a copy then puts an empty
     * string on the clipboard.
     */
    var shareUrlData: ShareUrlInfo? = null

    override fun init() {
        setOnClickListener()
        arguments?.let {
            shareUrlData = it.getParcelable(SHARE_URL_INFO)

        }
        initSharePlatFotm()
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(context).release()
    }

    private fun initSharePlatFotm() {
        //是否安装微信
        val isWechatInstalled = UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)
        // The icon and its label are hidden together so no orphan label remains; the Weibo and
        // copy targets are always shown.
        if (!isWechatInstalled) {
            mRootView.findViewById<ImageView>(R.id.ivWeChat).visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tvWeChat).visibility = View.GONE
            mRootView.findViewById<ImageView>(R.id.ivWeChatCircle).visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tvWeChatCircle).visibility = View.GONE
        }
        //是否安装qq
        val isQqInstalled = UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.QQ)
        // One QQ check hides both the QQ and QQ Zone targets.
        if (!isQqInstalled) {
            mRootView.findViewById<ImageView>(R.id.ivQQ).visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tvQQ).visibility = View.GONE
            mRootView.findViewById<ImageView>(R.id.ivQQZone).visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tvQQZone).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_share
    }

    private fun setOnClickListener() {
        mRootView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        mRootView.findViewById<ImageView>(R.id.ivWeChat).setOnClickListener {
            // The dialog closes right after the share starts, without waiting for the SDK
            // callback.
            shareUrl(requireActivity(), SHARE_MEDIA.WEIXIN, shareUrlData)
            dismiss()
        }
        mRootView.findViewById<ImageView>(R.id.ivWeChatCircle).setOnClickListener {
            shareUrl(requireActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareUrlData)
            dismiss()
        }
        mRootView.findViewById<ImageView>(R.id.ivQQ).setOnClickListener {
            shareUrl(requireActivity(), SHARE_MEDIA.QQ, shareUrlData)
            dismiss()
        }
        mRootView.findViewById<ImageView>(R.id.ivQQZone).setOnClickListener {
            shareUrl(requireActivity(), SHARE_MEDIA.QZONE, shareUrlData)
            dismiss()
        }
        mRootView.findViewById<ImageView>(R.id.ivWeibo).setOnClickListener {
            shareUrl(requireActivity(), SHARE_MEDIA.SINA, shareUrlData)
            dismiss()
        }
        mRootView.findViewById<ImageView>(R.id.ivCopy).setOnClickListener {
            // The toast appears before the clip is actually written.
            ToastUtil.show("已复制到剪切板")
            val systemService = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = ClipData.newPlainText("label", shareUrlData?.shareUrl ?: "")
            systemService.setPrimaryClip(text)
            dismiss()
        }
    }

    /**
     * Closes the hosting dialog rather than this fragment, so the parent must be a
     * JDDialogFragment; any other parent makes the cast fail.
     */
    private fun dismiss() {
        (parentFragment as JDDialogFragment).dismiss()
    }
}
