/*
 * Shows a paged video feed under a header with a grid of category chips and up to two
 * parent-category images, built on BaseListFragment. Each page fetch also calls loadHeadDate,
 * which only stores the header response. setHeadDate draws it when a first page arrives, so the
 * header shows whichever response had landed by then. isAllowCreatFetch turns off fetching on
 * creation, so the first load comes from handler messages posted from outside. EventBus events
 * drive pausing, play counts, praise, collection toggles and the share dialog, and lifecycle
 * callbacks pause, resume or release the VideoView in each attached row.
 */
package com.jd.healthy.daily.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.britenor.library.core.glide.PDGlideLoader

import com.jd.healthy.commonmoudle.CommonContants
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.player.VideoView
import com.jd.healthy.commonmoudle.share.ShareFragment.ShareUrlInfo
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.CollectionEvent
import com.jd.healthy.daily.event.FirstStartClickEvent
import com.jd.healthy.daily.event.PauseVideoEvent
import com.jd.healthy.daily.event.VideoPraiseEvent
import com.jd.healthy.daily.event.VideoShowDialogEvent
import com.jd.healthy.daily.http.bean.response.ClassDetailListResponse
import com.jd.healthy.daily.http.bean.response.VideoMoreBean
import com.jd.healthy.daily.ui.activity.VideoClassifiDetailActivity
import com.jd.healthy.daily.ui.adapter.NewMainVideoRecyclerAdapter
import com.jd.healthy.daily.ui.adapter.VideoListTopAdapter
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity
import com.jd.healthy.daily.viewmodel.TabVideoViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabVideoFragment : BaseListFragment<MultiItemEntity>() {

    /**
     * Bound to the Looper of the thread that constructs the fragment; onDestroy clears its queue
     * so no pending refresh runs after teardown.
     */
    private val handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message?) {
            if (msg != null) {
                // 526: first load of the list, 528: scroll back to top and refresh
                if (msg.what == 526) {
                    // The isLoaded guard makes the first-load message act once per fragment
                    // instance, while the scroll message refreshes every time it arrives.
                    if (!isLoaded) {
                        isLoaded = true
                        mPtrLayout.autoRefresh()
                    }
                } else if (msg.what == 528) {
                    recyclerView.scrollToPosition(0)
                    mPtrLayout.autoRefresh()
                }
            }

        }
    }

    /**
     * Set only by the first-load message and never reset.
     */
    private var isLoaded: Boolean = false
    /**
     * Created on first access and scoped to this fragment through ViewModelProviders.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TabVideoViewModel::class.java)
    }
    /**
     * Sent as the classId extra when a header image is tapped; stays empty until setHeadDate sees
     * at least one parent class, and keeps its old value if later responses have fewer.
     */
    var docSayId = ""
    var oneVideoId = ""
    private var mDialogFragment: JDDialogFragment? = null

    private lateinit var subRecommandAdapter: VideoListTopAdapter
    /**
     * The same list instance is handed to subRecommandAdapter in createHeaderView, and setHeadDate
     * rebuilds it in place.
     */
    private val mSubRecommandDates = ArrayList<VideoMoreBean>()
    /**
     * Holds the most recent header response; fetchDataByPage reads it only after an isInitialized
     * check.
     */
    private lateinit var classDetailListResponse: ClassDetailListResponse
    /**
     * Assigned in createHeaderView, so setHeadDate and the click listeners depend on the header
     * having been created.
     */
    private lateinit var docSya: ImageView
    private lateinit var oneVideo: ImageView


    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        // Rows share this fragment's child fragment manager, RecyclerView and disposable
        // container.
        return NewMainVideoRecyclerAdapter(childFragmentManager, recyclerView, mutableListOf(), mDisPosable)
    }

    override fun pageNum(): Int = 10

    override fun useEventBus() = true

    override fun init() {
        super.init()
        // Asks for header data early so a response may already be stored when the first page
        // returns.
        loadHeadDate()
    }

    fun loadHeadDate(){
        // Only stores the response and draws nothing; a failure is ignored and leaves any earlier
        // response in place.
        mDisPosable.add(viewModel.getVideoListTop().subscribe({
            classDetailListResponse = it
        }, {

        }))
    }

    fun setHeadDate(it:ClassDetailListResponse){
        // Chip layout: a pre-checked first entry with id -1, then every server child class in
        // order, then a trailing entry carrying only id -2. With three children the grid gets five
        // entries; an empty children list clears the grid.
        if (it.classChildren.size > 0) {
            mSubRecommandDates.clear()
            val moreBean = VideoMoreBean().apply {
                classId = "-1"
                isCheck = true
                name = "全部"
            }
            mSubRecommandDates.add(moreBean)
            mSubRecommandDates += it.classChildren
            mSubRecommandDates.add(VideoMoreBean().apply { classId = "-2" })
            subRecommandAdapter.setNewData(mSubRecommandDates)
        } else {
            subRecommandAdapter.setNewData(null)
        }
        val classParentList = it.classParent
        // Exactly two parents fill both images, one parent hides the second image, and zero or
        // more than two hide both. No branch makes a hidden image visible again.
        if (classParentList.size == 2) {
            docSayId = classParentList[0].classId
            oneVideoId =  classParentList[1].classId
            PDGlideLoader.loadImage(activity,classParentList[0].belongUrl,docSya)
            PDGlideLoader.loadImage(activity,classParentList[1].belongUrl,oneVideo)
        } else if (classParentList.size == 1) {
            PDGlideLoader.loadImage(activity, classParentList[0].belongUrl, docSya)
            docSayId = classParentList[0].classId
            oneVideo.visibility = View.GONE
        } else {
            docSya.visibility = View.GONE
            oneVideo.visibility = View.GONE
        }

    }



    /**
     * Header data is requested again on every page, load-more pages included.
     */
    override fun fetchDataByPage(page: Int) {
        loadHeadDate()
        // The request uses the base class's currentPage, while the page argument picks which
        // completion callback runs.
        mDisPosable.add(viewModel.getVideoList(currentPage, pageNum())
                .subscribe({
                    val list = viewModel.convertItemEntity(it.records)

                    // Page 1 replaces the list and applies the stored header if any response has
                    // arrived. A response from the loadHeadDate call above that arrives later is
                    // drawn only on a later page-1 load.
                    if (page == 1) {
                        firstFetchComplete(list)
                        if (::classDetailListResponse.isInitialized) {
                            setHeadDate(classDetailListResponse)
                        }
                    } else {
                        loadMoreComplete(list)
                    }
                }, object : DefaultErrorHandler() {
                    override fun onErrorCompleted() {
                        if (page == 1) {
                            firstFetchFailed()
                        } else {
                            loadMoreFailed()
                        }
                    }
                }))

    }

    /**
     * Going through the handler runs the first load on the handler's looper instead of in the
     * caller's stack.
     */
    fun sendMessage() {
        handler.sendEmptyMessage(526)
    }


    fun sendScrollMessage(){
        handler.sendEmptyMessage(528)
    }

    override fun onDestroy() {
        // Pending messages are removed first so autoRefresh is never called on a destroyed
        // fragment; players are released after the base teardown.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        release()
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()
        // Only children attached to the RecyclerView are visited, so rows already recycled off
        // screen are not resumed.
        with(recyclerView as ViewGroup) {
            for (index in 0 until childCount) {
                val view = getChildAt(index)
                val holder = recyclerView.findContainingViewHolder(view)
                if (holder is BaseViewHolder) {
                    holder.getView<VideoView?>(R.id.videoView)?.onResume()

                }
            }
        }
        if (subRecommandAdapter != null) {
            if (!subRecommandAdapter.data.isEmpty()) {
                // Each resume clears every chip's check flag and re-checks the first entry.
                subRecommandAdapter.data.forEach { it.isCheck = false }
                (subRecommandAdapter.getItem(0) as VideoMoreBean).isCheck = true
                subRecommandAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Uses the same walk over attached children as onResume, so only players in visible rows are
     * released.
     */
    private fun release() {
        with(recyclerView as ViewGroup) {
            for (index in 0 until childCount) {
                val view = getChildAt(index)
                val holder = recyclerView.findContainingViewHolder(view)
                if (holder is BaseViewHolder) {
                    holder.getView<VideoView?>(R.id.videoView)?.release()
                }
            }
        }
    }

    private fun pause() {
        with(recyclerView as ViewGroup) {
            for (index in 0 until childCount) {
                val view = getChildAt(index)
                val holder = recyclerView.findContainingViewHolder(view)
                if (holder is BaseViewHolder) {
                    holder.getView<VideoView?>(R.id.videoView)?.pause()
                }
            }
        }
    }


    override fun createHeaderView(): View {
        // Inflated without a parent; the base class attaches it as the list header.
        val headLayout = layoutInflater.inflate(R.layout.fragment_video_head, null, false)
        docSya = headLayout.findViewById(R.id.docSay);
        oneVideo = headLayout.findViewById(R.id.oneVideo);
        docSya.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(activity, VideoClassifiDetailActivity::class.java).apply {
                    // The first image sends type "2" and the second sends "3". The id is empty if
                    // no header has been applied yet.
                    putExtra("classId", docSayId)
                    putExtra("type","2")
                }
                startActivity(intent)
            }

        });
        oneVideo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(activity, VideoClassifiDetailActivity::class.java).apply {
                    putExtra("classId", oneVideoId)
                    putExtra("type","3")
                }
                startActivity(intent)
            }

        });

        val gridView = headLayout.findViewById<RecyclerView>(R.id.gridView)
        // The chips are laid out four per row.
        gridView.layoutManager =
                GridLayoutManager(context, 4)
        subRecommandAdapter = VideoListTopAdapter(gridView, R.layout.video_list_top_item, mSubRecommandDates)
        gridView.adapter = subRecommandAdapter


        return headLayout
    }



    /**
     * Makes the base class call createHeaderView, which the lateinit header views rely on.
     */
    override fun isAddHeader() = true

    /**
     * With fetch-on-create off, the first page is requested only through the handler messages or a
     * later refresh.
     */
    override fun isAllowCreatFetch() = false



    /**
     * POSTING runs pause on whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PauseVideoEvent) {
        pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstClick(event: FirstStartClickEvent) {
        // Play-count report whose result and errors are both ignored.
        mDisPosable.add(viewModel.repository.addPlayCount(ArticleIdRequest(event.classId)).subscribe({
        }, {

        }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPraise(event: VideoPraiseEvent) {
        mDisPosable.add(viewModel.repository.praiseArticle(ArticleIdRequest(event.classId)).subscribe({

        }, {

        }))
    }

    /**
     * Delivered on the main thread, because it builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowDialog(event: VideoShowDialogEvent) {
        val data = event.videoCommonEntity
        showShareDialog(data)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: CollectionEvent) {
        val entity = event.entity
        // Already-collected items are cancelled and others are collected. The flag flips and the
        // toast shows only on success, so a failure leaves the entity unchanged.
        val observable = if (entity.isCollected) viewModel.repository.cancelCollectionArticle(
                ArticleIdRequest(entity.contentId)) else viewModel.repository.collectionArticle(ArticleIdRequest(
                event.entity.contentId))
        mDisPosable.add(observable.subscribe({
            val status = !event.entity.isCollected
            event.entity.isCollected = status
            ToastUtil.show(if (status) "收藏成功" else "收藏已取消", R.mipmap.login_success)
        }, object : DefaultErrorHandler() {
            override fun onErrorCompleted() {


            }
        }))
    }
    /**
     * Builds a bottom-gravity share dialog that carries the share info and the entity in its
     * bundle.
     */
    private fun showShareDialog(data: VideoCommonEntity) {
        // Returns early while a dialog from an earlier call is still showing, so tapping twice
        // does not stack two dialogs.
        if (mDialogFragment != null) {
            if (mDialogFragment!!.isShowing) {
                return
            }
        }


        val shareCover = data.shareCover
        // Empty share text becomes three spaces, so the content passed on is never empty.
        val content = if (TextUtils.isEmpty(data.shareTxt)) "   " else data.shareTxt
        val title = data.titleName
        val url = CommonContants.getShareBaseUrl(data.contentId)
        val shareUrlInfo = ShareUrlInfo(shareCover, content, title, url,
            data.contentId)
        mDialogFragment = JDDialogFragment.Builder(childFragmentManager)
            .setDialogHeightAspect(4)
            .setCustomValueHeight(-1)
            .setOnDismissListener { fragment ->
            }
            .setGravity(Gravity.BOTTOM)
            .setAttachFragment(ShareFragment::class.java)
            .setTag("artical_share_popu")
            .setBundle(Bundle().apply {
                // ShareFragment receives the share info as a Parcelable and the entity as a
                // Serializable under these keys.
                putParcelable("share_url_info", shareUrlInfo)
                putSerializable("entity", data)
            })
            .create()
            .show()
    }
}
