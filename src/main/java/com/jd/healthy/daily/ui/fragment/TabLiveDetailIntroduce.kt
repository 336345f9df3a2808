/*
 * Shows the title, introduction and an appointment button for the live item held by the
 * activity-scoped LiveDetailViewModel, and lets the user book or cancel it. init observes
 * liveData, and each emitted ArticleBean goes to setIntroduceInfo, which fills the texts, styles
 * the button from data.live.isAppointment and binds its click to appointAction. appointAction
 * calls appointInsert or appointCancel based on that flag. On success it restyles the button,
 * flips the flag on the same bean and posts a RefreshPrevueListEvent through EventBus.
 * Subscriptions are added to mDisPosable.
 */
package com.jd.healthy.daily.ui.fragment

import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.britenor.kernel.provider.model.ArticleBean

import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.RefreshPrevueListEvent
import com.jd.healthy.daily.http.bean.request.AppointRequest
import com.jd.healthy.daily.viewmodel.LiveDetailViewModel
import com.jd.healthy.lib.base.ui.fragment.BaseFragment

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * @desc 视频详情 - 简介
 */
class TabLiveDetailIntroduce : BaseFragment() {

    /**
     * Scoped to the activity through requireActivity, so every tab fragment in that activity
     * shares one instance and the same liveData.
     */
    private val viewModel: LiveDetailViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LiveDetailViewModel::class.java)
    }


    override fun init() {
        // Each new ArticleBean re-renders the texts and rebinds the button listener to that bean.
        viewModel.liveData.observe(this, Observer {
            setIntroduceInfo(it)
        })
    }

    fun setIntroduceInfo(data: ArticleBean) {
        view!!.findViewById<TextView>(R.id.tvLiveTitle).text = data.title
        view!!.findViewById<TextView>(R.id.tvLiveIntroduce).text = data.introduction
        // Letters in the pattern are formatted and the Chinese characters stay literal, so a start
        // of 5 March 14:30 becomes 03月05日14:30.
        val df = SimpleDateFormat("MM月dd日HH:mm")
        // Uses the live start time and falls back to publishDt when the live start is unavailable.
        val timeStr = df.format(Date(data.live?.startDt ?: data.publishDt))
        //isAppointment字段的意义是未预约 0，已预约1
        if (data.live.isAppointment == 1) {
            // Booked state gets the gray background; the unbooked branch leaves the background as
            // it is.
            mRootView.findViewById<Button>(R.id.btnAppointment).text = "已预约"
            mRootView.findViewById<Button>(R.id.btnAppointment)
                    .background = ContextCompat.getDrawable(requireContext(),R.drawable.btn_gray_corner_bg)

        } else {
            mRootView.findViewById<Button>(R.id.btnAppointment).text = "$timeStr 预约"
        }
        // Passes the same bean, so appointAction reads and mutates the flag this method rendered
        // from.
        mRootView.findViewById<Button>(R.id.btnAppointment).setOnClickListener {
            appointAction(data)
        }
    }

    fun appointAction(data: ArticleBean) {
        // 0 books the live; any other value takes the cancel branch.
        if (data.live.isAppointment == 0) {
            mDisPosable.add(
                    viewModel.appointInsert(AppointRequest(data.live.id)).mySubscribe {
                        mRootView.findViewById<Button>(R.id.btnAppointment).text = "已预约"
                        mRootView.findViewById<Button>(R.id.btnAppointment).background =
                                ContextCompat.getDrawable(requireContext(), R.drawable.btn_gray_corner_bg)
                        // The flag changes only after the server call succeeds, so the next click
                        // goes the opposite way.
                        data.live.isAppointment = 1
                        val event = RefreshPrevueListEvent()
                        event.liveId = data.live.id
                        event.isAppointment = data.live.isAppointment
                        // Carries liveId and the new state so prevue lists elsewhere can update
                        // that entry.
                        EventBus.getDefault().post(event)
                    }

            )
        } else {
            mDisPosable.add(
                    viewModel.appointCancel(AppointRequest(data.live.id)).mySubscribe {
                        // Rebuilds the same "time 预约" label as setIntroduceInfo and restores the
                        // red background.
                        val df = SimpleDateFormat("MM月dd日HH:mm")
                        val timeStr = df.format(Date(data.live?.startDt ?: data.publishDt))
                        mRootView.findViewById<Button>(R.id.btnAppointment).text = "$timeStr 预约"
                        mRootView.findViewById<Button>(R.id.btnAppointment)
                                .background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_red_corner_enable)
                        data.live.isAppointment = 0
                        val event = RefreshPrevueListEvent()
                        event.liveId = data.live.id
                        event.isAppointment = data.live.isAppointment
                        EventBus.getDefault().post(event)
                    }

            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_livedetail_introduce
    }
}
