/*
 * Shows one live-stream item: it loads the detail by id, then drives a video player, a tabbed
 * pager and a bottom bar for commenting, sharing, praising and collecting. init checks
 * connectivity and calls fetchData, whose success handler fills the adapter, the tabs, the view
 * model's LiveData, the bottom bar and the player, in that order; a failure swaps in a retry
 * panel. While a stream is live, player errors and completion call getVideoDetailToCheckComplete,
 * which fetches the detail again to decide whether to restart playback or end it, with errorCount
 * bounding the retries. Comment and praise results, and praise counts pushed through EventBus, all
 * update the shared articleBean, isPraised and the praise text.
 */
package com.jd.healthy.daily.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import cn.britenor.kernel.core.fragment.BaseFragment
import cn.britenor.kernel.newsdetail.event.OnPhotoViewClickEvent
import cn.britenor.kernel.provider.model.ArticleBean
import cn.britenor.kernel.provider.network.BaseRequest
import cn.britenor.kernel.provider.user.UserInfoSave
import cn.britenor.library.core.utils.AppLog
import cn.britenor.library.core.utils.NetworkUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.commonmoudle.player.OnControlEventListener
import com.jd.healthy.commonmoudle.player.VideoInfo
import com.jd.healthy.commonmoudle.player.VideoType
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest
import com.jd.healthy.commonmoudle.share.ShareFragment
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.commonmoudle.viewmodel.BaseDetailViewModel
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.CommentEvent
import com.jd.healthy.daily.event.ImageViewerEvent
import com.jd.healthy.daily.event.MessagePraiseEvent
import com.jd.healthy.daily.http.bean.request.LiveChatRequest
import com.jd.healthy.daily.http.bean.request.LiveDetailRequest
import com.jd.healthy.daily.http.bean.response.SheetItem
import com.jd.healthy.daily.ui.adapter.LiveDetailAdapter
import com.jd.healthy.daily.ui.fragment.ArticleCommentFragment
import com.jd.healthy.daily.ui.fragment.TabLiveDetailChat
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.viewmodel.LiveDetailViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.ui.activity.BaseActivity
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.utils.LogUtils
import com.jd.healthy.lib.base.utils.StatusBarUtil
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.utils.gone
import com.jd.healthy.lib.base.utils.isVisibility
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment

import io.reactivex.functions.Consumer

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_live_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播详情
 */

class LiveDetailActivity : BaseActivity() {

    /**
     * Upper bound on retries in onPreError; once errorCount reaches it, the player is given an
     * error instead of another refetch.
     */
    private val maxErrorCount: Int = 3

    private var liveSnapShot: Bitmap? = null
    /**
     * Created lazily on the activity's fragment manager; it has no pages until fetchData calls
     * initAdapter with the live state, and initTabLayout attaches it to the pager only after that.
     */
    private val adapter: LiveDetailAdapter by lazy {
        LiveDetailAdapter(supportFragmentManager)
    }
    /**
     * Scoped to this activity through ViewModelProviders, so every lookup with this activity
     * returns the same instance; fetchData posts the loaded bean into its LiveData, and
     * setClickListener observes its comment LiveData.
     */
    internal val viewModel: LiveDetailViewModel by lazy {
        ViewModelProviders.of(this).get(LiveDetailViewModel::class.java)
    }
    /**
     * Filled from the "live_detail_id" extra in init; the detail, refetch and collection requests
     * all send it.
     */
    internal var contentId: String = ""
    /**
     * A single instance reused by updateVideoController, which overwrites its fields and hands it
     * to the player.
     */
    private var videoInfo: VideoInfo = VideoInfo()
    /**
     * Never reassigned in this class, so the pager always opens on page 0.
     */
    private var channelIndex = 0
    /**
     * Draft comment text mirrored from the view model; it is passed into the comment dialog so a
     * reopened dialog shows the draft, and commentSuccess clears it.
     */
    var commentInfo: String = ""
    /**
     * Counts consecutive live-stream retries; it goes back to 0 when retries run out, on
     * completion, and when a refetch shows the stream is no longer live.
     */
    private var errorCount = 0
    var isCollection = false //是否收藏
    var isPraised = false //是否点赞
    /**
     * Set only by setBottomInfo; later praise updates change articleBean.live.redHeartCount and
     * the text, not this field.
     */
    var praiseCount = 0 //点赞数
    /**
     * Both fonts are assigned inside initTabs, and setTabStatus reads them, so setTabStatus may
     * only run after initTabs has styled at least one tab, or the lateinit read throws.
     */
    private lateinit var boldType: Typeface
    private lateinit var normalType: Typeface

    /**
     * Last loaded detail, null until the first successful fetch; the share dialog and chat
     * requests fall back to "" or 0 while it is null.
     */
    internal var articleBean: ArticleBean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_live_detail
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Listeners and observers are wired even when offline, so the retry panel is already clickable
     * when showFail runs.
     */
    override fun init() {
        intent?.let { intent ->
            contentId = intent.getStringExtra("live_detail_id")
            if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
                showInit()
                fetchData()
            } else {
                showFail()
            }
        }
        setClickListener()
        StatusBarUtil.setColorNoTranslucent(this, Color.BLACK)
    }

    private fun fetchData() {
        // The blocking dialog shown here is dismissed in both the success and the error callback.
        mBaseHelper.showRequestDialog(null)
        mDisPosable.add(viewModel.getLiveDetail(LiveDetailRequest(contentId)).subscribe(
            object : Consumer<ArticleBean> {
                override fun accept(articleBean: ArticleBean) {
                    mBaseHelper.dismissRequestDialog()
                    this@LiveDetailActivity.articleBean = articleBean
                    // Order matters: the adapter learns its pages from the live state before
                    // initTabLayout binds it to the pager and builds tab views from its titles;
                    // then the bean is posted for observers, and the player is set up last.
                    adapter.initAdapter(articleBean.live.state)
                    initTabLayout()
                    // postValue hands the bean to the main thread later, so observers receive it
                    // after this callback returns.
                    viewModel.getLiveData().postValue(articleBean)
                    setBottomInfo(articleBean)
                    initLiveVideo(articleBean.live.state, articleBean)
                }
            },
            object : DefaultErrorHandler() {
                // Any request failure ends in the retry panel, whose click handler repeats the
                // connectivity check and this fetch.
                override fun onErrorCompleted() {
                    mBaseHelper.dismissRequestDialog()
                    showFail()
                }
            }
        ))
    }

    /**
     * Same request as fetchData, but with no dialog and no rebuild of tabs or player; only
     * articleBean and the bottom bar are refreshed, and errors are dropped. onTokenChanged uses
     * it.
     */
    private fun fetchDataSilent() {
        mDisPosable.add(viewModel.getLiveDetail(LiveDetailRequest(contentId)).subscribe(
                object : Consumer<ArticleBean> {
                    override fun accept(articleBean: ArticleBean) {
                        this@LiveDetailActivity.articleBean = articleBean
                        setBottomInfo(articleBean)
                    }
                },
                object : DefaultErrorHandler() {
                    override fun onErrorCompleted() {
                    }
                }
        ))
    }

    /**
     * isCollect equal to 1 means collected. A positive heart count puts the bar into the praised
     * look; for example, redHeartCount 25 sets isPraised, the red icon and the text
     * OperationUtils.getCommentCount(25), while 0 leaves the bar as it is.
     */
    private fun setBottomInfo(articleBean: ArticleBean){
        praiseCount = articleBean.live?.redHeartCount ?: 0
        isCollection = if (articleBean.isCollect == 1) true else false
        if (isCollection) {
            ivCollection.setImageResource(R.drawable.article_collection_ed)
        }
        if (praiseCount > 0) {
            isPraised = true
            ivPriase.setImageResource(R.mipmap.video_praise_ed) //点赞图
            tvPraise.setTextColor(ContextCompat.getColor(this, R.color.FFE60012)) //文字颜色
            tvPraise.text = OperationUtils.getCommentCount(articleBean.live.redHeartCount)
        }
    }

    /**
     * 底部评论布局
     */
    private fun doComment(type: Int, nickName: String) {
        // Opens ArticleCommentFragment in a bottom dialog whose height comes from
        // BaseDetailActivity's dp constant converted to pixels; the bundle carries the type, the
        // current draft, the nickname and IS_LIVE = true.
        val builder = JDDialogFragment.Builder(supportFragmentManager)
        builder.setDialogHeightAspect(4)
        builder.setCustomValueHeight(DpiUtils.dpToPx(this, BaseDetailActivity.COMMENT_DIALOG_HEIGHT))
        builder.setAttachFragment(ArticleCommentFragment::class.java)
        builder.setTag("artical_commnet_popu")
        builder.setBundle(bundleOf(Pair(ArticleCommentFragment.TYPE, type), Pair(ArticleCommentFragment.COMMENT_INFO, commentInfo), Pair(ArticleCommentFragment.NICK_NAME, nickName), Pair(ArticleCommentFragment.IS_LIVE, true)))
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * 底部分享布局
     */
    private fun doShare() {
        // Each share field falls back to "" without a bean; the link is BASE_URL_WAP plus the
        // trailerDetial path and contentId, the same link that updateVideoController gives the
        // player.
        val builder = JDDialogFragment.Builder(supportFragmentManager)
        builder.setDialogHeightAspect(4)
        builder.setCustomValueHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        builder.setAttachFragment(ShareFragment::class.java)
        builder.setTag("artical_share_popu")
        builder.setBundle(
                bundleOf(Pair("share_url_info",
                                ShareFragment.ShareUrlInfo(
                                        articleBean?.shareCover ?: "",
                                        articleBean?.shareTxt ?: "",
                                        articleBean?.title ?: "",
                                        "${BaseRequest.BASE_URL_WAP}/trailerDetial?contentId=${articleBean?.contentId}",
                                        articleBean?.contentId ?: "" )
                                )
                )
        )
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * 发布评论
     */

    internal fun commentSuccess(sh: SheetItem) {
        commentInfo = ""
        ToastUtil.show("已提交", R.mipmap.login_success)
        EventBus.getDefault().post(CommentEvent(sh))

        val position = viewpager.currentItem
        val currentFragment = adapter.getItem(position)
        if (!(currentFragment is TabLiveDetailChat)) {
            for (i in 0 until adapter.count) {
                val fragment = adapter.getItem(i)
                if (fragment is TabLiveDetailChat) {
                    viewpager.currentItem = i
                    break
                }

            }

        }
    }

    /**
     * Called once from init; the LiveData observers are bound to this activity's lifecycle, and
     * each click handler first drops fast repeated taps.
     */
    @SuppressLint("CheckResult")
    fun setClickListener() {
        viewModel.getCommentInfoLiveData().observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                commentInfo = t
            }

        })
        // The pair's first value is the comment type and its second is the content. ARTICAL_TYPE
        // is sent to the live chat room as LIVE_CHAT_TYPE, with live id 0 and chat room "" when no
        // bean is loaded; a success runs commentSuccess. COMMENT_TYPE does nothing here.
        viewModel.getCommentLiveData().observe(this, object : Observer<android.util.Pair<Int, BaseDetailViewModel.CommentContent>> {
            override fun onChanged(t: android.util.Pair<Int, BaseDetailViewModel.CommentContent>) {
                when (t.first) {
                    ArticleCommentFragment.ARTICAL_TYPE -> {
                        mDisPosable.add(viewModel.sendMessage(
                                LiveChatRequest(articleBean?.live?.id ?: 0, UserInfoSave.getImUserid(), articleBean?.live?.chatroomId  ?: "", t.second.targetId, TabLiveDetailChat.LIVE_CHAT_TYPE, 2, 1, t.second.commentContent, "", 0)).subscribe(
                                object : Consumer<SheetItem> {
                                    override fun accept(sheetItem: SheetItem) {
                                        commentSuccess(sheetItem)
                                    }

                                },
                                object : DefaultErrorHandler() {}))
                    }
                    ArticleCommentFragment.COMMENT_TYPE -> {
                    }
                }
            }

        })
        etComment.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) return@setOnClickListener
            doComment(ArticleCommentFragment.ARTICAL_TYPE, "")
        }

        ivShare.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) return@setOnClickListener
            doShare()
        }

        //点赞
        ivPriase.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) return@setOnClickListener
            // The same random number goes out with the praise message and is added to the local
            // count on success; for example, a count of 100 with random 4 shows 104.
            val random = OperationUtils.random(9)
            mDisPosable.add(viewModel.sendMessage(
                LiveChatRequest(articleBean?.live?.id ?: 0, UserInfoSave.getImUserid(), articleBean?.live?.chatroomId  ?: "", "", TabLiveDetailChat.LIVE_CHAT_PRAISE, 2, 1, "", "", random)).subscribe(
                object : Consumer<SheetItem> {
                    override fun accept(sheetItem: SheetItem) {
                        // Only the first successful praise switches the icon and text to red;
                        // every success adds the random amount and plays the scale animation.
                        if (!isPraised) {
                            isPraised = true
                            tvPraise.setTextColor(ContextCompat.getColor(this@LiveDetailActivity, R.color.FFE60012)) //文字颜色
                            ivPriase.setImageResource(R.mipmap.video_praise_ed) //点赞图
                        }
                        articleBean?.let {
                            if (it.live != null) {
                                articleBean?.live?.redHeartCount = it.live.redHeartCount + random
                                tvPraise.text = OperationUtils.getCommentCount(articleBean?.live?.redHeartCount ?: 0)
                            }
                        }
                        praiseAnimation()
                    }
                },
                object : DefaultErrorHandler() {}))
        }

        //收藏
        ivCollection.setOnClickListener {
            // Guests are sent to login first. Otherwise the request follows isCollection, and the
            // flag and icon change only inside the success callback, so a failed request leaves
            // both as they were.
            if (KeyBoardUtils.isFastDoubleClick()) return@setOnClickListener
            if (!UserInfoSave.isLogin()) {
                Navigater.gotoLogin()
                return@setOnClickListener
            }
            if (isCollection) {
                mDisPosable.add(viewModel.cancelCollectionArticle(ArticleIdRequest(contentId)).mySubscribe {
                    ToastUtil.show("收藏已取消", R.mipmap.login_success)
                    ivCollection.setImageResource(R.drawable.article_collection)//收藏图
                    isCollection = false
                })
            } else {
                mDisPosable.add(viewModel.collectionArticle(ArticleIdRequest(contentId)).mySubscribe {
                    ivCollection.setImageResource(R.drawable.article_collection_ed)//收藏图
                    ToastUtil.show("收藏成功", R.mipmap.login_success)
                    isCollection = true
                })
            }
        }

        failLl.setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) return@setOnClickListener
            // Same connectivity check as init, so a retry while still offline just shows the
            // failure panel again.
            if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
                showInit()
                fetchData()
            } else {
                showFail()
            }
        }

        ivBack.setOnClickListener { finish() }
    }


    /**
     * 点赞动画
     */
    internal fun praiseAnimation() {
        // Both axes scale 1 → 1.2 → 1 together over 300 ms, giving one pulse on the praise icon.
        val animator1 = ObjectAnimator.ofFloat(ivPriase, "scaleX", 1f, 1.2f, 1f)
        val animator2 = ObjectAnimator.ofFloat(ivPriase, "scaleY", 1f, 1.2f, 1f)
        val set = AnimatorSet()
        set.play(animator1).with(animator2)
        set.duration = 300
        set.start()
    }

    /**
     * 初始化直播视频播放器
     */
    private fun initLiveVideo(state: Int, articleBean: ArticleBean) {
        // State 0 shows the cover image with its own back button and never builds the player;
        // every other state hides the image and configures the player.
        if (state == 0) {//预告
            liveVideoImg.visibility = View.VISIBLE
            liveVideo.visibility = View.GONE
            liveVideoImg.setImageURI(articleBean.cover)
            ivForecastBack.visible()
            ivForecastBack.setOnClickListener { finish() }
            return
        }
        liveVideoImg.visibility = View.GONE
        liveVideo.visibility = View.VISIBLE
        updateVideoController(state, articleBean)
    }

    private fun updateVideoController(state: Int, bean: ArticleBean) {
        // Type mapping, checked in order: state 1 gives Live; state 2 with edit ≠ 1 gives
        // LiveBack; any other state with edit 1 gives LiveEdit; the rest give LiveBack. For
        // example, state 2 with edit 1 gives LiveEdit, and state 3 with edit 0 gives LiveBack.
        if (state == 1) {
            videoInfo.type = VideoType.Live
        } else if (state == 2 && bean.live.edit != 1) {
            videoInfo.type = VideoType.LiveBack
        } else if (bean.live.edit == 1) {
            videoInfo.type = VideoType.LiveEdit
        } else {
            videoInfo.type = VideoType.LiveBack
        }

        // Only the first entry of liveLines is read: a live stream uses its url, any other state
        // uses replyUrl, and missing values become "".
        videoInfo.videoUrl = bean.live?.liveLines?.get(0)?.let {
            if (state == 1) it.url ?: "" else it.replyUrl ?: ""
        } ?: ""
        videoInfo.title = bean.title
        videoInfo.coverUrl = bean.cover
        videoInfo.shareText = bean.shareTxt
        videoInfo.shareCover = bean.shareCover
        // The bean's duration is multiplied by 1000 before the player gets it, so 90 becomes
        // 90000.
        videoInfo.duration = bean.duration * 1000
        videoInfo.shareUrl = "${BaseRequest.BASE_URL_WAP}/trailerDetial?contentId=${bean.contentId}"
        videoInfo.liveCount = bean.live?.involvementCount ?: 0
        liveVideo.setVideoSource(videoInfo)
        liveVideo.setOnControlEventListener(object : OnControlEventListener {

            // Only live streams are handled here, where it returns true; other states return
            // false. Errors one to three each raise errorCount and refetch. The next one finds
            // errorCount at 3, resets it, and reports -1024 when connected or -40011 when offline.
            override fun onPreError(): Boolean {
                if (state == 1) {
                    AppLog.d("LiveDetailActivity", errorCount)
                    if (errorCount < maxErrorCount) {
                        errorCount++
                        getVideoDetailToCheckComplete()
                    } else {
                        errorCount = 0
                        if (InternetUtil.isNetworkConnected(this@LiveDetailActivity)) {
                            liveVideo.onError(-1024, 0)
                        } else {
                            liveVideo.onError(-40011, 0)
                        }
                    }

                    return true
                }
                return false

            }

            // For a live stream, completion does not end playback at once: the counter resets and
            // the detail is refetched to see whether the stream really ended.
            override fun onPreCompletion(): Boolean {
                AppLog.d("LiveDetailActivity", errorCount)
                if (state == 1) {
                    errorCount = 0
                    getVideoDetailToCheckComplete()
                    return true
                }

                return false
            }

        })
        // With edit equal to 1, the player goes straight to its completion state instead of
        // starting.
        if (bean.live.edit == 1) {
            liveVideo.onCompletion()
        } else {
            liveVideo.start()
        }
    }

    /**
     * 获取直播详情,检测直播是否结束
     */

    private fun getVideoDetailToCheckComplete() {
        // Skipped while finishing. Offline, it reports -40011 at once. Otherwise it shows loading
        // and refetches: a state still at 1 resets and restarts the player, leaving errorCount as
        // it is so repeated drops keep counting toward maxErrorCount; any other state ends
        // playback, and a failed request reports -1.
        if (isFinishing) return
        if (InternetUtil.isNetworkConnected(this)) {
            liveVideo.mController?.onLoading()
            mDisPosable.add(viewModel.getLiveDetail(LiveDetailRequest(contentId)).subscribe(object : Consumer<ArticleBean> {
                override fun accept(articleBean: ArticleBean) {
                    LogUtils.d("Feng@LiveDetailActivity", "getVideoDetailToCheckComplete state: ${articleBean.live.state}")
                    // The elvis binds tighter than ==, so a missing live or state becomes -1 and
                    // is treated as ended.
                    if (articleBean.live?.state
                                    ?: -1 == 1) {//直播中则恢复播放，否则按直播结束处理
                        AppLog.d("LiveDetailActivity", errorCount)
                        liveVideo.reset()
                        liveVideo.start(true)
                    } else {
                        errorCount = 0
                        liveVideo.onCompletion()
                    }
                }
            }, object : DefaultErrorHandler() {
                override fun onErrorCompleted() {
                    liveVideo.onError(-1, 0)
                }
            }))
        } else {
            liveVideo.onError(-40011, 0)
        }
    }


    private fun initTabLayout() {
        // Keeps up to three pages on each side alive, so switching tabs does not rebuild pages.
        // setupWithViewPager creates the tabs from the adapter, and initTabs must run after it so
        // those tabs exist to restyle.
        viewpager.offscreenPageLimit = 3
        viewpager.adapter = adapter
        tablayout.tabMode = TabLayout.MODE_FIXED
        tablayout.setupWithViewPager(viewpager)
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0?.let {
                    setTabStatus(it, false)
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.let {
                    setTabStatus(it, true)
                }
            }
        })
        initTabs()
        viewpager.currentItem = channelIndex
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                val fragment = adapter.getItem(position)
            }

            override fun onPageSelected(position: Int) {

            }

        })
    }

    /**
     * Reuses a tab's custom view or inflates the common indicator once. A selected tab gets dark
     * text, a visible indicator and the bold font; the others get grey text and an INVISIBLE
     * indicator, which keeps its layout space so the tab size does not change on selection.
     */
    private fun initTabs() {
        val tabCount = tablayout?.tabCount ?: 0
        for (i in 0 until tabCount) {
            val tab = tablayout?.getTabAt(i)
            tab?.let { tab ->
                var view = tab.customView
                if (view == null) {
                    view = LayoutInflater.from(this)
                        .inflate(R.layout.common_tab_indicator, tablayout, false)
                    tab.customView = view
                }
                view?.apply {
                    val tabTextView : TextView = this.findViewById(R.id.tabTv)
                    val tabImg : ImageView = this.findViewById(R.id.tabImg)
                    if (tab.isSelected) {
                        tabTextView.setTextColor(ContextCompat.getColor(this@LiveDetailActivity,      R.color.FF333333))
                        tabImg.visibility = View.VISIBLE
                    } else {
                        tabTextView.setTextColor(ContextCompat.getColor(this@LiveDetailActivity,  R.color.FF858585))
                        tabImg.visibility = View.INVISIBLE
                    }
                    tabTextView.text = tab.text
                    boldType  = Typeface.createFromAsset(assets, "fonts/FZTYSK.ttf")
                    normalType = Typeface.createFromAsset(assets, "fonts/FZBIAOYSK.ttf")
                    tabTextView.setTypeface(if (tab.isSelected) boldType else normalType)
                }
            }
        }
    }

    /**
     * Restyles one tab on select or unselect; a tab without a custom view is left alone. The font
     * follows tab.isSelected, while colour and indicator follow the isSelected parameter.
     */
    private fun setTabStatus(tab: TabLayout.Tab, isSelected: Boolean) {
        val view = tab.customView
        view?.let {
            val tabTextView: TextView = it.findViewById(R.id.tabTv)
            val tabImg: ImageView = it.findViewById(R.id.tabImg)
            if (!isSelected) {
                tabTextView.setTextColor(ContextCompat.getColor(this,  R.color.FF858585))
            } else {
                tabTextView.setTextColor(ContextCompat.getColor(this,  R.color.FF333333))
            }
            tabImg.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            tabTextView.setTypeface(if (tab.isSelected) boldType else normalType)
        }
    }


    override fun onPause() {
        super.onPause()
        // The player is hidden in preview state and on the failure panel, so pause, resume and
        // release all run only when it is visible.
        if(liveVideo?.visibility ?: View.GONE == View.VISIBLE){
            liveVideo?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the status bar colour at 0.2 alpha on every resume, replacing the black bar set in
        // init.
        ImmersionBar.with(this)
            .statusBarColor(R.color.C6, 0.2f) // 状态栏颜色
            .init()
        if (liveVideo.isVisibility()) {
            liveVideo?.onResume()
        }

    }

    /**
     * Without the super call, nothing from the fragment manager or the views is written into
     * outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存页面状态
    }

    override fun onDestroy() {
        super.onDestroy()
        if (liveVideo?.visibility ?: View.GONE == View.VISIBLE) {
            liveVideo?.release()
        }

    }

    /**
     * Hides all content and shows the retry panel plus the standalone back button, since the
     * content's own back controls are hidden; showInit below does the reverse.
     */
    private fun showFail() {
        liveVideoFl.visibility = View.GONE
        tablayout.visibility = View.GONE
        view.visibility = View.GONE
        viewpager.visibility = View.GONE
        bottomContain.visibility = View.GONE
        failLl.visibility = View.VISIBLE
        ivBack.visible()
    }

    private fun showInit() {
        failLl.visibility = View.GONE
        ivBack.gone()
        liveVideoFl.visibility = View.VISIBLE
        tablayout.visibility = View.VISIBLE
        view.visibility = View.VISIBLE
        viewpager.visibility = View.VISIBLE
        bottomContain.visibility = View.VISIBLE
    }


    /**
     * These base-class options are off because init and onResume set the status bar here directly.
     */
    override fun useImmersion(): Boolean {
        return false
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }

    override fun useDark(): Boolean {
        return false
    }

    /**
     * 点赞数推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messagePraise(message: MessagePraiseEvent) {
        if (!isPraised) {
            isPraised = true
            tvPraise.setTextColor(ContextCompat.getColor(this, R.color.FFE60012)) //文字颜色
            ivPriase.setImageResource(R.mipmap.video_praise_ed) //点赞图
        }
        articleBean?.let {
            if (it.live != null) {
                articleBean?.live?.redHeartCount = message.redHeartCount
            }
        }
        tvPraise.text = OperationUtils.getCommentCount(message.redHeartCount)
    }


    /**
     * Silently refetches after a token change, so the collection flag follows the newly signed-in
     * account.
     */
    override fun onTokenChanged(ev: DeviceUtil.AccessTokenChangedEvent) {
        fetchDataSilent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showImageViewer(event: ImageViewerEvent) {
        // Offline, only a toast is shown. Otherwise the image list and position go into a bundle
        // for a fragment built by ARouter path, which must be a BaseFragment for the cast to
        // succeed.
        if (NetworkUtils.isConnected()) {
            val bundle = Bundle()
            bundle.putSerializable("mImages", event.images as Serializable)
            bundle.putInt("currentPosition", event.position)
            bundle.putInt("color", R.color.black)
            bundle.putBoolean("dark", false)

            val fragment = ARouter.getInstance()
                .build("/detail/imageViewerFragment")
                .with(bundle)
                .navigation() as BaseFragment

            showFragment(R.id.fl_image_viewer, fragment)
        } else {
            ToastUtil.show(getResources().getString(R.string.base_networkerror_checktip))
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnPhotoViewClickEvent(event: OnPhotoViewClickEvent) {
        onBackPressed()
    }

    fun showFragment(container: Int, fragment: Fragment) {
        // Opens with the default slide-in/slide-out animations from the right.
        showFragment(container, fragment, R.anim.kernlecore_fragment_slide_right_in, R.anim.kernelcore_fragment_slide_right_out)
    }

    /**
     * Only the enter and pop-exit animations are set; replace goes on the back stack so back
     * removes it, and commitAllowingStateLoss lets the commit go through even after state has been
     * saved.
     */
    fun showFragment(container: Int, fragment: Fragment, animIn: Int, animOut: Int) {
        val transaction = getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(animIn, 0, 0, animOut)
        transaction.replace(container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
}
