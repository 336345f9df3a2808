/*
 * Lets the user reorder and edit a list of channels handed in through the intent, shown in a
 * four-column grid that supports dragging. The intent's list is the one list that the adapter
 * edits in place, the save request sends, and the local cache stores once the request succeeds.
 * Tapping the top-right text switches the adapter between edit mode and done, and leaving edit
 * mode starts the save. On close or back, a result code tells the caller whether anything was
 * saved, and for the academic list an event carries the saved list.
 */
package com.jd.healthy.daily.ui.activity

import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cn.britenor.kernel.provider.model.ChannelBean
import cn.britenor.library.core.BaseApplication

import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.RefreshAcademicEvent
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse
import com.jd.healthy.daily.ui.adapter.ChannelEditRecyclerAdapter
import com.jd.healthy.daily.ui.adapter.helper.ChannelTouchCallBack
import com.jd.healthy.daily.utils.FileUtil
import com.jd.healthy.daily.viewmodel.ChannelEditViewModel
import com.jd.healthy.lib.base.http.base.BaseResponse
import com.jd.healthy.lib.base.ui.activity.BaseActivity
import com.jd.healthy.lib.base.utils.StatusBarUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_channel_edit.*

import org.greenrobot.eventbus.EventBus

/**
 * Description: 频道编辑
 */
class ChannelEditActivity : BaseActivity(), ChannelEditRecyclerAdapter.OnStartDragListener {

    private lateinit var adapter: ChannelEditRecyclerAdapter
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * This is the same list object given to the adapter, so reorders made in the grid are already
     * in it when it is saved.
     */
    private lateinit var data: MutableList<ChannelBean>
    //是否是学术频道
    private var isAcademic = false
    //是否有操作修改相应的数据，需要根据是否有编辑数据来确定返回的action（主要针对返回的时候）
    private var isEdit = false

    /**
     * The view model is created on first use, which is the first save, and is scoped to this
     * activity.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this)[ChannelEditViewModel::class.java]
    }
    /**
     * 初始化
     */
    override fun init() {
        // Moves the header below the status bar by using the status bar height as its top margin.
        // The cast requires the header's parent to be a LinearLayout.
        val params: LinearLayout.LayoutParams =
            findViewById<RelativeLayout>(R.id.channelHeaderRl).layoutParams as LinearLayout.LayoutParams
        params.topMargin = StatusBarUtil.getStatusBarHeight(BaseApplication.getContext())
        findViewById<RelativeLayout>(R.id.channelHeaderRl).layoutParams = params
        // Order matters: the adapter needs data and isAcademic from the intent, and the listeners
        // use the adapter.
        parseIntent()
        initAdapter()
        clickListener()
    }

    /**
     * 解析外面传进来的数据
     */
    private fun parseIntent() {
        val list = intent.getSerializableExtra("channel_list")
        if (list is MutableList<*>) {
            data = list as MutableList<ChannelBean>
        }
        isAcademic = intent.getBooleanExtra("is_academic", false)
    }

    /**
     * 初始化频道adapter
     */
    private fun initAdapter() {
        adapter = ChannelEditRecyclerAdapter(this, data, recyclerview)
        adapter.setAcademic(isAcademic)
        recyclerview.layoutManager= GridLayoutManager(
            this,
            4
        )
        recyclerview.adapter = adapter
        // 创建ItemTouchHelper并设置回调
        val touchHelperCallback: ItemTouchHelper.Callback = ChannelTouchCallBack(adapter)
        touchHelper = ItemTouchHelper(touchHelperCallback)
        touchHelper.attachToRecyclerView(recyclerview)
        // 拖动手柄的按下监听 touchHeper.startDrag() 主动调用拖动处理
        adapter.setOnStartDragListener(this)
    }

    /**
     * 事件监听
     */
    private fun clickListener() {
        //右上角点击事件
        editTv.setOnClickListener {
            // If the adapter is in edit mode, this tap means done: switch back to normal mode and
            // save the list.
            if (adapter.isEdit()) {
                adapter.setEdit(false)
                editTv.text = "编辑"
                //暂时清楚可点击事件，解决接口请求过程中快速点击的问题
                editTv.isClickable = false
                titleHintTv.text = resources.getString(R.string.channel_edit_hint)
                // The save subscription is kept in mDisPosable.
                mDisPosable.add(
                    viewModel.saveChannelList(data)
                        .subscribe(Consumer<BaseResponse<Any?>?> {
                            // This runs only after the request succeeds. The edited list is
                            // written to the academic or the normal cache file, and isEdit is set
                            // so that closing reports a change. On error, only clickability is
                            // restored and isEdit keeps its old value.
                            val channelList =
                                MainHomeChannelListResponse()
                            channelList.myChannels = data
                            if (isAcademic) {
                                FileUtil.saveAcademicChannelList(channelList)
                            } else {
                                FileUtil.saveChannelList(channelList)
                            }
                            isEdit = true
                            editTv.isClickable = true
                        }, object : DefaultErrorHandler() {
                            override fun onErrorCompleted() {
                                editTv.isClickable = true
                            }
                        })
                )
            } else {
                // Entering edit mode only changes the adapter and the labels. Nothing is sent
                // until the next tap.
                adapter.setEdit(true)
                editTv.text = "完成"
                titleHintTv.text = resources.getString(R.string.channel_finish_hint)
            }
        }

        closeImg.setOnClickListener {
            notifyBeforeFinish()
            finish()
        }
    }

    /**
     * The adapter calls this when a drag handle is pressed, and it hands the holder to touchHelper
     * to start the drag.
     */
    override fun startDrag(holder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(holder)
    }

    /**
     * Both the close button and back run this before finish. With no successful save, no result is
     * set. In the academic case the list is read back from the cache, and the event is posted only
     * if that list is non-empty.
     */
    private fun notifyBeforeFinish() {
        if (isEdit) {
            if (isAcademic) {
                setResult(2001)
                val channelList =
                    FileUtil.getAcademicChannelList()
                if (channelList?.myChannels != null && !channelList.myChannels.isEmpty()) {
                    val event =  RefreshAcademicEvent()
                    event.channelList = channelList.myChannels
                    EventBus.getDefault().post(event)
                }
            } else {
                setResult(2000)
            }
        }
    }

    override fun onBackPressed() {
        notifyBeforeFinish()
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_channel_edit
    }

    override fun useDark(): Boolean {
        return true
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }
}
