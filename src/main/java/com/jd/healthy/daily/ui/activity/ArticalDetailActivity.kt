/*
 * Displays an article in a web page whose address is built from the article id plus the current
 * token, login type, device id and UA. It also maps praise and comment state onto the icon and
 * label in the bottom bar. contentInit runs the base setup first and then reads the id, so the id
 * from the intent is in place before setClickListener and initWebView run.
 */
package com.jd.healthy.daily.ui.activity

import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import cn.britenor.kernel.provider.network.BaseRequest
import cn.britenor.kernel.provider.user.UserInfoSave

import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.daily.R
import com.jd.healthy.lib.base.utils.DeviceUtil

class ArticalDetailActivity : BaseDetailActivity() {

    override fun contentInit() {
        super.contentInit()
        intent?.let {
            // If the intent has no "article_id" extra, the inherited articleId value is kept.
            articleId = it.getStringExtra("article_id")?: articleId
            Log.d("Tat",articleId)
        }
        setClickListener()
        initWebView()
    }

    override fun getLoadUrl(): String {
        // Appends the article id, token, login type, device id and UA as query parameters to the
        // WAP base URL, in this fixed order.
        return BaseRequest.BASE_URL_WAP+ "/articleDetail?articleId=" + articleId + "&token=" + DeviceUtil.getToken() + "&loginType=" +
                UserInfoSave.getLoginType() + "&deviceId=" + DeviceUtil.getDeviceId() + "&UA=" + DeviceUtil.getUA()
    }

    override fun showPraiseInfo() {
        if (isPraised) {
            ivPriase.setImageResource(R.drawable.article_praise_ed)
        } else {
            ivPriase.setImageResource(R.drawable.article_praise)
        }
    }

    override fun praiseIncrease() {
        // Shows the praised icon without checking isPraised.
        ivPriase.setImageResource(R.drawable.article_praise_ed)
    }

    override fun commentStatus() {
        // A count of zero hides the label. Any other count is formatted by
        // OperationUtils.getCommentCount and shown in the FFE60012 color.
        if (commentNum != 0) {
            tvArtical.visibility = View.VISIBLE
            tvArtical.text = OperationUtils.getCommentCount(commentNum)
            tvArtical.setTextColor(ContextCompat.getColor(this, R.color.FFE60012))
        } else {
            tvArtical.visibility = View.GONE
        }
    }

    override fun articelStatus() {
        // Reuses the same tvArtical label as commentStatus, so the fixed text "正文" replaces any
        // comment count shown there.
        tvArtical.visibility = View.VISIBLE
        tvArtical.text = "正文"
        tvArtical.setTextColor(ContextCompat.getColor(this, R.color.FF333333))
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_artical_detail
    }
}
