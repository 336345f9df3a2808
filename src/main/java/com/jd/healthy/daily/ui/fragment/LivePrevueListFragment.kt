/*
 * Shows a paged list of upcoming live broadcasts and lets the user book or cancel a booking on
 * each row. The base list fragment asks for pages through fetchDataByPage, which gets ten records
 * per page from the activity-scoped view model and passes them back as a first load or an added
 * page. The inner adapter binds each row, and its button asks the view model to insert or cancel a
 * booking before it flips the row's state. A RefreshPrevueListEvent applies a booking change made
 * elsewhere to the matching row, so binding, clicks and events all share the item's
 * live.isAppointment flag.
 */
package com.jd.healthy.daily.ui.fragment

import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import cn.britenor.kernel.provider.model.ArticleBean

import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.RefreshPrevueListEvent
import com.jd.healthy.daily.http.bean.request.AppointRequest
import com.jd.healthy.daily.http.bean.request.LivePrevueListRequest
import com.jd.healthy.daily.viewmodel.LivePrevueListViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.utils.ToastUtil

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 直播预告列表
 */
class LivePrevueListFragment : BaseListFragment<ArticleBean>() {

    /**
     * Scoped to the host activity, not this fragment, so other fragments of the same activity
     * share this instance. First access needs the fragment attached, because requireActivity
     * throws otherwise.
     */
    internal val viewmodel: LivePrevueListViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LivePrevueListViewModel::class.java)
    }

    /**
     * Built lazily, so recyclerView is read only when the base class first asks for the adapter.
     * It starts empty and the page callbacks fill it.
     */
    private val medicineAdapter: LivePrevueListAdapter by lazy {
        LivePrevueListAdapter(recyclerView, R.layout.item_liveprevue_list, arrayListOf())
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> = medicineAdapter

    /**
     * 获取列表项
     */
    override fun fetchDataByPage(page: Int) {
        // Page 1 goes to firstFetchComplete and every later page goes to loadMoreComplete. On
        // error only the page number is passed on to fetchError.
        val disposable = viewmodel.getLivePrevueList(LivePrevueListRequest(page, pageNum()))
                .subscribe({ response ->
                    if (page == 1) firstFetchComplete(response.records) else loadMoreComplete(response.records)
                }, { e -> fetchError(page) })

        mDisPosable.add(disposable)
    }

    /**
     * 刷新预约列表
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun refreshRefreshPrevueList(event: RefreshPrevueListEvent) {
        // ThreadMode.POSTING runs this on the posting thread, so the view changes below hold only
        // when the event is posted from the main thread.
        if (activity == null || activity!!.isFinishing) return

        if (adapter.data == null || adapter.data.isEmpty()) return
        for (index in 0 until adapter.data.size) {
            val item = adapter.data[index]
            // Rows match by live id. Any non-zero event.isAppointment counts as booked, so a value
            // of 2 is stored as 1.
            if (item is ArticleBean && item.live.id == event.liveId) {
                item.live.isAppointment = if (event.isAppointment == 0) 0 else 1
                // Returns null when the row is not on screen. In that case only the model changes,
                // and convert shows the new state when the row is bound again.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
                if (viewHolder is BaseViewHolder) {
                    if (event.isAppointment == 0) {
                        item.live.isAppointment = 0
                        viewHolder.getView<Button>(R.id.btnAppointment).text = "预约"
                        viewHolder.getView<Button>(R.id.btnAppointment).background = ContextCompat.getDrawable(requireContext(),
                                R.drawable.btn_red_corner_enable)
                    } else {
                        item.live.isAppointment = 1
                        viewHolder.getView<Button>(R.id.btnAppointment).text = "已预约"
                        viewHolder.getView<Button>(R.id.btnAppointment).background = ContextCompat.getDrawable(requireContext(),
                                R.drawable.btn_gray_corner_bg)
                    }
                }
                // Stops at the first row with that live id.
                break
            }
        }
    }

    /**
     * Page size sent with every LivePrevueListRequest.
     */
    override fun pageNum(): Int {
        return 10
    }

    /**
     * 是否使用EventBus
     */
    override fun useEventBus() = true

    /**
     * Declared inner so the row code can reach the fragment's viewmodel, mDisPosable and
     * requireContext.
     */
    inner class LivePrevueListAdapter(recyclerView: RecyclerView, layoutResId: Int, data: List<ArticleBean>)
        : BaseQuickAdapter<ArticleBean, BaseViewHolder>(recyclerView, layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: ArticleBean, position: Int, isScrolling: Boolean) {
            //封面
            (helper.getView<View>(R.id.ivLive) as SimpleDraweeView).setImageURI(item.cover)
            //标题
            helper.setText(R.id.tvLive, item.title)
            //直播时间
            val simpleDateFormat = SimpleDateFormat("MM月dd日HH:mm")
            // Falls back to publishDt when there is no live record; the count and the button state
            // below also fall back to defaults in that case.
            val startDt = if (item.live != null) item.live.startDt else item.publishDt
            // Date takes epoch milliseconds. In the default time zone, March 5 at 14:30 formats as
            // 03月05日14:30.
            val dateStr = simpleDateFormat.format(Date(startDt))
            helper.setText(R.id.tvLiveTime, dateStr)
            //预约人数
            val appointmentCount = item.live?.appointmentCount
            // A null, zero or negative count shows 0人预约. Positive counts go through
            // OperationUtils.getCommentCount first.
            helper.setText(R.id.tvAppointment, (if (appointmentCount != null && appointmentCount > 0) OperationUtils.getCommentCount(appointmentCount) else "0") + "人预约")

            // A row without a live record shows the unbooked red button.
            if (item.live == null || item.live.isAppointment == 0) {
                helper.getView<Button>(R.id.btnAppointment).text = "预约"
                helper.getView<Button>(R.id.btnAppointment)
                        .background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_red_corner_enable)
            } else {
                helper.getView<Button>(R.id.btnAppointment).text = "已预约"
                helper.getView<Button>(R.id.btnAppointment)
                        .background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_gray_corner_bg)
            }
            helper.getView<Button>(R.id.btnAppointment).setOnClickListener {
                // Returns early when KeyBoardUtils.isFastDoubleClick reports a repeated tap.
                if (KeyBoardUtils.isFastDoubleClick()) return@setOnClickListener
                // The flag is read when the button is tapped, not when the row is bound. So an
                // earlier tap or a refresh event decides whether this tap books or cancels.
                if (item.live.isAppointment == 0) {
                    val disposable = viewmodel.appointInsert(AppointRequest(item.live.id))
                            .subscribe({
                                // The flag and button change only after the call succeeds. On
                                // failure the row keeps its state and a toast is shown.
                                item.live.isAppointment = 1
                                helper.getView<Button>(R.id.btnAppointment).text = "已预约"
                                helper.getView<Button>(R.id.btnAppointment)
                                        .background = ContextCompat.getDrawable(requireContext(),
                                        R.drawable.btn_gray_corner_bg)
                            }, object : DefaultErrorHandler() {
                                override fun onErrorCompleted() {
                                    ToastUtil.show("预约失败")
                                }
                            })
                    mDisPosable.add(disposable)
                } else {
                    val disposable = viewmodel.appointCancel(AppointRequest(item.live.id))
                            .subscribe({
                                // On a successful cancel the red 预约 button comes back. A failure
                                // leaves the row booked.
                                item.live.isAppointment = 0
                                helper.getView<Button>(R.id.btnAppointment).text = "预约"
                                helper.getView<Button>(R.id.btnAppointment)
                                        .background = ContextCompat.getDrawable(requireContext(),
                                        R.drawable.btn_red_corner_enable)
                            }, object : DefaultErrorHandler() {
                                override fun onErrorCompleted() {
                                    ToastUtil.show("取消预约失败")
                                }
                            })
                    mDisPosable.add(disposable)
                }
            }

            helper.setOnClickListener(R.id.constrainLayout) {
                if (KeyBoardUtils.isFastDoubleClick()) return@setOnClickListener
                // A tap on the row body opens the detail screen for this item, with the same
                // repeat-tap guard.
                Navigater.gotoDetailActivity(item)
            }
        }
    }
}
