/*
 * Shows a video detail screen that plays a video fetched by article id, with a web view loading
 * the matching detail page. contentInit reads the "video_id" extra and wires the back and retry
 * clicks. Depending on connectivity, it then either shows the content views and calls fetchData,
 * or shows the failure panel. fetchData requests the detail through LiveDetailViewModel, converts
 * the result to a VideoCommonEntity and hands it to initVideoView, which builds a VideoInfo and
 * starts playback. Playback resumes from VideoManager's shared position when the same URL was last
 * playing. Lifecycle overrides pause, resume and release the player, and the praise and comment
 * overrides refresh the bottom bar labels.
 */
package com.jd.healthy.daily.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import cn.britenor.kernel.provider.model.ArticleBean
import cn.britenor.kernel.provider.network.BaseRequest
import cn.britenor.kernel.provider.user.UserInfoSave

import com.jd.healthy.commonmoudle.CommonContants
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.commonmoudle.player.OnControlEventListener
import com.jd.healthy.commonmoudle.player.VideoInfo
import com.jd.healthy.commonmoudle.player.VideoManager
import com.jd.healthy.commonmoudle.player.VideoType
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.request.LiveDetailRequest
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.utils.convertToVideoEntity
import com.jd.healthy.daily.viewmodel.LiveDetailViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.utils.StatusBarUtil
import com.jd.healthy.lib.base.utils.gone
import com.jd.healthy.lib.base.utils.isVisibility
import com.jd.healthy.lib.base.utils.visible

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_video_detail.*

/**
 * description ： 视频详情页
 */

class VideoDetailActivity : BaseDetailActivity() {

    // Created on first access and scoped to this activity by ViewModelProviders, so every retry
    // through fetchData reuses the same instance.
    private val articleViewModel: LiveDetailViewModel by lazy {
        ViewModelProviders.of(this).get(LiveDetailViewModel::class.java)
    }

    // Set to an empty entity when an intent is present, then replaced by the converted response in
    // fetchData; initVideoView does nothing while it is null.
    var videoEntity: VideoCommonEntity? = null
    lateinit var tvPraise: TextView

    override fun getLayoutContentId(): Int {
        return R.layout.activity_video_detail
    }

    override fun useDark(): Boolean {
        return false
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }

    override fun contentInit() {
        super.contentInit()
        tvPraise = findViewById(cn.britenor.doctor.R.id.tvPraise)
        titleBar.visibility = View.GONE
        intent?.let {
            // Keeps the inherited articleId when the extra is missing, and whichever value remains
            // feeds both LiveDetailRequest and getLoadUrl.
            articleId = it.getStringExtra("video_id") ?: articleId
            videoEntity = VideoCommonEntity()
        }
        setClickListener()
        ivBack.setOnClickListener {
            finish()
        }

        failLl.setOnClickListener {
            // Ignores rapid repeated taps so one retry cannot start several requests.
            if (KeyBoardUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
                showInit()
                fetchData()
            } else {
                showFail()
            }
        }
        initWebView()
        if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
            showInit()
            fetchData()
        } else {
            showFail()
        }
        StatusBarUtil.setColorNoTranslucent(this, Color.BLACK)
    }

    private fun fetchData() {
        // Runs initWebView again on every fetch, including retries from the failure panel, not
        // only the first call from contentInit.
        initWebView()
        mBaseHelper.showRequestDialog(null)
        // The subscription goes into mDisPosable; on success the dialog is dismissed before the
        // player is built, and on error onErrorCompleted switches to the failure panel and
        // dismisses the dialog.
        mDisPosable.add(articleViewModel.getLiveDetail(LiveDetailRequest(articleId))
                .subscribe(Consumer<ArticleBean> { videoDetail ->
                    mBaseHelper.dismissRequestDialog()
                    videoEntity = videoDetail.convertToVideoEntity()
                    initVideoView()
                }, object : DefaultErrorHandler() {
                    override fun onErrorCompleted() {
                        showFail()
                        mBaseHelper.dismissRequestDialog()
                    }
                }))
    }

    private fun initVideoView() {
        StatusBarUtil.setColorNoTranslucent(this, Color.BLACK)
        videoEntity?.let {
            val videoInfo = VideoInfo()
            videoInfo.videoUrl = it.videoUrl
            videoInfo.coverUrl = it.videoImgUrl
            videoInfo.shareCover = it.shareCover
            videoInfo.shareText = it.shareTxt
            videoInfo.title = it.titleName
            videoInfo.shareUrl = CommonContants.getShareBaseUrl(it.contentId)
            videoInfo.duration = it.duration
            videoInfo.type = VideoType.VideoDtail
            videoView.setOnControlEventListener(object : OnControlEventListener {
                override fun onFirstStartClick() {
                    // report the play count; the response is ignored
                    mDisPosable.add(viewModel.addPlayCount(ArticleIdRequest(it.contentId)).mySubscribe {
                    })
                }
            })
            videoView.setVideoSource(videoInfo)
            // Example: if VideoManager.currentPlayUrl equals this videoUrl and currentPlayPosition
            // is 12000, playback starts through start(false, 12000); a position of 0 or a
            // different URL plays from the beginning.
            if (VideoManager.currentPlayUrl == it.videoUrl && VideoManager.currentPlayPosition > 0) {
                videoView.start(false, VideoManager.currentPlayPosition)
            } else {
                videoView.start()
            }
            // Cleared right after use so a saved position is applied only once.
            VideoManager.currentPlayPosition = 0
        }
    }

    override fun showPraiseInfo() {
        if (isPraised) {
            ivPriase.setImageResource(R.mipmap.video_praise_ed)
        } else {
            ivPriase.setImageResource(R.mipmap.video_praise)
        }
        // A count of 0 shows the text label instead of the digit 0.
        if (praiseCount != 0) {
            tvPraise.text = praiseCount.toString()
        } else {
            tvPraise.text = "点赞"
        }
    }

    override fun praiseIncrease() {
        // Displays one more than praiseCount and the filled icon without changing praiseCount
        // itself.
        tvPraise.text = (praiseCount + 1).toString()
        ivPriase.setImageResource(R.mipmap.video_praise_ed)
    }

    override fun getLoadUrl(): String {
        // The query string carries the article id together with the token, login type, device id
        // and UA taken from DeviceUtil and UserInfoSave.
        return BaseRequest.BASE_URL_WAP + "/videoDetail?articleId=$articleId&token=${DeviceUtil.getToken()}&loginType=${UserInfoSave.getLoginType()}&deviceId=${DeviceUtil.getDeviceId()}&UA=${DeviceUtil.getUA()}"
    }

    override fun commentStatus() {
        // Shows the comment count formatted by OperationUtils, or a plain label when there are no
        // comments.
        tvArtical.visibility = View.VISIBLE
        if (commentNum != 0) {
            tvArtical.text = OperationUtils.getCommentCount(commentNum)
        } else {
            tvArtical.text = "评论"
        }
    }

    override fun articelStatus() {
        tvArtical.visibility = View.VISIBLE
        tvArtical.text = "简介"
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.release()
        // Clears the shared position so a later player does not resume from this video's point.
        VideoManager.currentPlayPosition = 0
    }

    // Mirrors showInit: the same four views are toggled in opposite directions, and the back icon
    // appears only here because titleBar is hidden in contentInit.
    private fun showFail() {
        videoView.visibility = View.GONE
        webView.visibility = View.GONE
        otherCl.visibility = View.GONE
        failLl.visibility = View.VISIBLE
        ivBack.visible()
    }

    private fun showInit() {
        ivBack.gone()
        failLl.visibility = View.GONE
        videoView.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
        otherCl.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // After showFail hides videoView, the player is not resumed.
        if (videoView.isVisibility()) {
            videoView.onResume()
        }
    }
}
