/*
 * Shows a web page in a WebFragment with a back button, the page title and a progress bar, and can
 * open a share dialog. contentInit reads the intent extras into fields and attaches the fragment
 * with the URL. initTitle adds the share button only when supportSharing is 1, which can only be
 * true if contentInit ran first. The fragment reports the title, progress, page start and page
 * finish through the listener methods, which update the title bar and webPb.
 */
package com.jd.healthy.commonmoudle.web

import android.os.Bundle
import android.view.View
import com.jd.healthy.commonmoudle.R
import com.jd.healthy.commonmoudle.share.ShareFragment
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.activity_web.*

open class WebActivity : BaseTitleActivity(), WebFragment.OnWebViewChangeListener  {
    /**
     * 是否由其他页面跳转过来,跳到外链
     */
    var isSkipWeb: Boolean = false
    // Nullable because getStringExtra yields null for an absent extra; doShare turns each null
    // into an empty string.
    var shareCover: String? = ""
    var shareTxt: String? = ""
    var shareTitle: String? = ""
    var link: String = ""
    var shareLink: String? = ""
    private lateinit var fragment:WebFragment
    // Any value other than 1, including the default 0 when the extra is absent, leaves out the
    // share button.
    var supportSharing = 0

    override fun useDark(): Boolean {
        return true
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_web
    }

    override fun contentInit() {
        shareCover = intent.getStringExtra("share_cover")
        shareTxt = intent.getStringExtra("share_txt")
        shareTitle = intent.getStringExtra("share_title")
        link = intent.getStringExtra("web_url")
        supportSharing = intent.getIntExtra("supportSharing", 0)
        shareLink = intent.getStringExtra("share_link")
        val bundle = Bundle()
        bundle.putString(WebFragment.WEB_PARAM_URL, link)
        fragment = WebFragment()
        fragment.arguments = bundle
        switchContent(fragment,R.id.webFl)
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener{
            finish()
        }.setTitleText("")
        if (supportSharing == 1){
            builder.setRightImage(R.drawable.icon207).
                setRightOnClickListener{
                    doShare()
                }
        }
    }

    private fun doShare() {
        // Opens ShareFragment in a dialog 192 dp tall, passing the share fields in the bundle
        // under share_url_info.
        val builder = JDDialogFragment.Builder(supportFragmentManager)
        builder.setDialogHeightAspect(4)
        builder.setCustomValueHeight(DpiUtils.dpToPx(this,192f))
        builder.setAttachFragment(ShareFragment::class.java)
        builder.setTag("artical_share_popu")
        val bundle = Bundle()
        bundle.putParcelable("share_url_info",
            ShareFragment.ShareUrlInfo(shareCover ?: "", shareTxt ?: "", shareTitle ?: "", shareLink ?: "", "")
        )
        builder.setBundle(bundle)
        builder.create().show()
    }

    override fun onBackPressed() {
        // When the flag is set, it is cleared and the activity closes at once.
        if (isSkipWeb) {
            isSkipWeb = false
            finish()
        } else {
            // If the fragment returns false the activity finishes; if it returns true the web view
            // goes back one page.
            if (!fragment.onBackPressed()) {
                finish()
            }else{
                fragment.getWebView().goBack()
            }
        }
    }

    override fun onWebViewTitleChanged(view: WebView, title: String) {
        builder.setTitleText(title)
    }

    override fun onWebViewProgressChanged(newProgress: Int) {
        // At 100 or more the bar hides; below that the bar is shown again if it was hidden and set
        // to the value, so 40 shows the bar at 40.
        if (newProgress >= 100) {
            webPb.visibility = View.GONE
        } else {
            if (webPb.visibility == View.GONE)
                webPb.visibility = View.VISIBLE
            webPb.progress = newProgress
        }
    }

    override fun onWebViewPageStarted() {
        webPb.visibility = View.VISIBLE
    }

    override fun onWebViewPageFinished() {
        webPb.visibility = View.GONE
    }
}
