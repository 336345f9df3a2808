/*
 * Hosts one VideoClassifiListFragment that pages through the videos of a category. contentInit
 * passes classId and type to the fragment as arguments, with defaults for missing extras. On its
 * first page the fragment reports the category name back through showClassName, so a missing title
 * can be filled in. The fragment pauses, resumes and releases the on-screen video views with its
 * own lifecycle. While it is resumed, it takes the list's play, like, share and collect events
 * ahead of other subscribers and cancels them.
 */
package com.jd.healthy.daily.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders

import com.jd.healthy.commonmoudle.CommonContants
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.player.VideoView
import com.jd.healthy.commonmoudle.share.ShareFragment.ShareUrlInfo
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.CollectionEvent
import com.jd.healthy.daily.event.FirstStartClickEvent
import com.jd.healthy.daily.event.VideoPraiseEvent
import com.jd.healthy.daily.event.VideoShowDialogEvent
import com.jd.healthy.daily.ui.adapter.NewMainVideoRecyclerAdapter
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity
import com.jd.healthy.daily.ui.fragment.ShareFragment
import com.jd.healthy.daily.viewmodel.TabVideoViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频分类详情：某个视频分类下的视频列表
 * extras: classId；type "1" 分类标签、"2" 第一个栏位、"3" 第二个栏位；title（没有时用接口返回的分类名）
 */
class VideoClassifiDetailActivity : BaseTitleActivity() {

    /**
     * Null when no title extra is given; showClassName fills it at most once, and an explicit
     * title is never replaced.
     */
    private var classTitle: String? = null

    override fun contentInit() {
        classTitle = intent.getStringExtra("title")
        val fragment = VideoClassifiListFragment()
        // Missing extras become "" for classId and "1" for type, so the fragment always receives
        // non-null strings.
        fragment.arguments = bundleOf(
                Pair("classId", intent.getStringExtra("classId") ?: ""),
                Pair("type", intent.getStringExtra("type") ?: "1"))
        switchContent(fragment, R.id.fl_video_classifi)
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back)
                .setLeftOnClickListener(View.OnClickListener {
                    finish()
                })
                .setTitleText(classTitle ?: "")
    }

    /**
     * 栏位进入时没有标题，用接口返回的分类名
     */
    internal fun showClassName(name: String) {
        if (TextUtils.isEmpty(classTitle)) {
            classTitle = name
            builder.setTitleText(name)
        }
    }

    override fun getLayoutContentId(): Int = R.layout.activity_video_classifi_detail

    /**
     * 分类下的视频列表，列表项与视频频道相同（NewMainVideoRecyclerAdapter）。
     * 列表项的点赞、播放、分享、收藏事件由当前在前台的列表处理，处理后不再传给视频频道。
     */
    class VideoClassifiListFragment : BaseListFragment<MultiItemEntity>() {

        /**
         * Created on first use, which is the first fetch or the first event handler that needs it.
         */
        private val viewModel by lazy {
            ViewModelProviders.of(this).get(TabVideoViewModel::class.java)
        }
        private var classId = ""
        private var type = ""
        private var mDialogFragment: JDDialogFragment? = null

        /**
         * Arguments are read before super.init(), so classId and type are already set for any
         * fetch started from there; the same defaults as the activity apply.
         */
        override fun init() {
            classId = arguments?.getString("classId") ?: ""
            type = arguments?.getString("type") ?: "1"
            super.init()
        }

        override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
            return NewMainVideoRecyclerAdapter(childFragmentManager, recyclerView, mutableListOf(), mDisPosable)
        }

        override fun pageNum(): Int = 10

        override fun useEventBus() = true

        override fun fetchDataByPage(page: Int) {
            // Page 1 replaces the list and may set the title, while later pages append; a failure
            // hands the page number to fetchError.
            mDisPosable.add(viewModel.getClassyDetailList(page, classId, type)
                    .subscribe({
                        val list = viewModel.convertItemEntity(it.records)
                        if (page == 1) {
                            // The name comes from the first classParent entry and only on page 1.
                            // An empty classParent leaves the title as it is, and as? skips the
                            // call under any other host activity.
                            if (it.classParent.isNotEmpty()) {
                                (activity as? VideoClassifiDetailActivity)?.showClassName(it.classParent[0].name)
                            }
                            firstFetchComplete(list)
                        } else {
                            loadMoreComplete(list)
                        }
                    }, object : DefaultErrorHandler() {
                        override fun onErrorCompleted() {
                            fetchError(page)
                        }
                    }))
        }

        /**
         * Pause, resume and release reach only the video views attached as list children at that
         * moment.
         */
        override fun onPause() {
            super.onPause()
            forEachVideoView { it.pause() }
        }

        override fun onResume() {
            super.onResume()
            forEachVideoView { it.onResume() }
        }

        override fun onDestroy() {
            super.onDestroy()
            forEachVideoView { it.release() }
        }

        /**
         * Walks only the RecyclerView's attached children. Rows whose holder is not a
         * BaseViewHolder, or that have no videoView, are skipped; e.g. three visible rows with one
         * video call action once.
         */
        private fun forEachVideoView(action: (VideoView) -> Unit) {
            with(recyclerView as ViewGroup) {
                for (index in 0 until childCount) {
                    val holder = recyclerView.findContainingViewHolder(getChildAt(index))
                    if (holder is BaseViewHolder) {
                        holder.getView<VideoView?>(R.id.videoView)?.let(action)
                    }
                }
            }
        }

        /**
         * 只在本页在前台时处理，处理后取消事件，避免视频频道再处理一次
         */
        private fun takeEvent(event: Any): Boolean {
            // When the fragment is not resumed, the event passes on untouched to other
            // subscribers.
            if (!isResumed) return false
            // EventBus allows cancelling only from a POSTING-mode handler on the posting thread,
            // which is why the handlers below use that mode.
            EventBus.getDefault().cancelEventDelivery(event)
            return true
        }

        /**
         * Priority 1 makes these handlers run before subscribers of the default priority 0, so
         * cancelling here keeps those subscribers from seeing the event.
         */
        @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
        fun onFirstClick(event: FirstStartClickEvent) {
            if (!takeEvent(event)) return
            // event.classId is sent as the ArticleIdRequest id, and both the result and any error
            // are dropped.
            mDisPosable.add(viewModel.repository.addPlayCount(ArticleIdRequest(event.classId)).subscribe({
            }, {
            }))
        }

        @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
        fun onVideoPraise(event: VideoPraiseEvent) {
            if (!takeEvent(event)) return
            mDisPosable.add(viewModel.repository.praiseArticle(ArticleIdRequest(event.classId)).subscribe({
            }, {
            }))
        }

        @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
        fun onShowDialog(event: VideoShowDialogEvent) {
            if (!takeEvent(event)) return
            showShareDialog(event.videoCommonEntity)
        }

        @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
        fun onCollection(event: CollectionEvent) {
            if (!takeEvent(event)) return
            val entity = event.entity
            // The current flag picks the call: a collected entity sends cancelCollectionArticle,
            // otherwise collectionArticle. Only success flips the flag and shows a toast, e.g.
            // true becomes false with the cancelled message; on error the flag stays.
            val observable = if (entity.isCollected) viewModel.repository.cancelCollectionArticle(ArticleIdRequest(entity.contentId))
            else viewModel.repository.collectionArticle(ArticleIdRequest(entity.contentId))
            mDisPosable.add(observable.subscribe({
                entity.isCollected = !entity.isCollected
                ToastUtil.show(if (entity.isCollected) "收藏成功" else "收藏已取消", R.mipmap.login_success)
            }, object : DefaultErrorHandler() {
                override fun onErrorCompleted() {
                }
            }))
        }

        private fun showShareDialog(data: VideoCommonEntity) {
            // Skips a second share dialog while one is already showing.
            if (mDialogFragment?.isShowing == true) {
                return
            }
            val content = if (TextUtils.isEmpty(data.shareTxt)) "   " else data.shareTxt
            // The share URL is built from the contentId, which is also passed as the last field.
            val shareUrlInfo = ShareUrlInfo(data.shareCover, content, data.titleName,
                    CommonContants.getShareBaseUrl(data.contentId), data.contentId)
            // Built on childFragmentManager, so the dialog belongs to this fragment; the attached
            // ShareFragment is this module's own, and the bundle adds the entity next to the share
            // info.
            mDialogFragment = JDDialogFragment.Builder(childFragmentManager)
                    .setDialogHeightAspect(4)
                    .setCustomValueHeight(-1)
                    .setGravity(Gravity.BOTTOM)
                    .setAttachFragment(ShareFragment::class.java)
                    .setTag("artical_share_popu")
                    .setBundle(Bundle().apply {
                        putParcelable("share_url_info", shareUrlInfo)
                        putSerializable("entity", data)
                    })
                    .create()
                    .show()
        }
    }
}
