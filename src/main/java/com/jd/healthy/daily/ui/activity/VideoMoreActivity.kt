package com.jd.healthy.daily.ui.activity

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.R
import com.jd.healthy.daily.ui.adapter.VideoListTopAdapter
import com.jd.healthy.daily.viewmodel.TabVideoViewModel
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity

/**
 * 全部视频分类，点击进入分类详情
 */
class VideoMoreActivity : BaseTitleActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(TabVideoViewModel::class.java) }

    override fun contentInit() {
        val recyclerView = findViewById<RecyclerView>(R.id.videoMoreRv)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        val adapter = VideoListTopAdapter(recyclerView, R.layout.video_list_top_item, mutableListOf())
        recyclerView.adapter = adapter
        mDisPosable.add(viewModel.videoListMore.subscribe({
            adapter.setNewData(it)
        }, object : DefaultErrorHandler() {}))
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener { finish() }
            .setTitleText(getString(R.string.video_all_classify))
    }

    override fun getLayoutContentId() = R.layout.activity_video_more

    override fun useDark() = true
}
