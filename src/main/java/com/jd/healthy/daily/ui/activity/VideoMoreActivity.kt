/*
 * Shows every video category in a four-column grid. contentInit builds the grid and its
 * VideoListTopAdapter, then fetchData subscribes to the view model's videoListMore and hands the
 * list to the adapter, or shows the fail layout when the request fails. Tapping the fail layout
 * hides it and fetches again. Each time the screen comes back, onResume clears isCheck on every
 * loaded item so no category stays marked.
 */
package com.jd.healthy.daily.ui.activity

import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.VideoMoreBean
import com.jd.healthy.daily.ui.adapter.VideoListTopAdapter
import com.jd.healthy.daily.viewmodel.TabVideoViewModel
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity

import io.reactivex.functions.Consumer

/**
 * 视频更多分类：全部视频分类，点击某个分类进入该分类的视频列表（VideoClassifiDetailActivity）
 */
class VideoMoreActivity : BaseTitleActivity() {

    /**
     * Created on first use and scoped to this activity by ViewModelProviders, so a retry reuses
     * the same view model.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TabVideoViewModel::class.java)
    }

    private lateinit var adapter: VideoListTopAdapter
    private lateinit var failLl: LinearLayout

    override fun contentInit() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_video_more)
        // Four columns per row; the adapter's span lookup is installed when it is attached below,
        // so the grid has to be set first.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // Starts with an empty list; fetchData replaces it through setNewData.
        adapter = VideoListTopAdapter(recyclerView, R.layout.video_list_top_item, ArrayList())
        recyclerView.adapter = adapter
        failLl = findViewById(R.id.ll_video_more_fail)
        // 加载失败时点击重试
        failLl.setOnClickListener {
            // Hidden before refetching so that a second failure shows it again through the error
            // handler.
            failLl.visibility = View.GONE
            fetchData()
        }
        fetchData()
    }

    private fun fetchData() {
        // Every call adds a new subscription to mDisPosable, so a retry does not replace the
        // earlier one.
        mDisPosable.add(viewModel.videoListMore.subscribe(Consumer<List<VideoMoreBean>> {
            adapter.setNewData(it)
        }, object : DefaultErrorHandler() {
            override fun onErrorCompleted() {
                failLl.visibility = View.VISIBLE
            }
        }))
    }

    override fun onResume() {
        super.onResume()
        // 从分类详情返回时清除选中状态
        if (adapter.data.isNotEmpty()) {
            adapter.data.forEach { it.isCheck = false }
            adapter.notifyDataSetChanged()
        }
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back)
                .setLeftOnClickListener(View.OnClickListener {
                    finish()
                })
                .setTitleText(getString(R.string.live_video_more_title))
    }

    override fun getLayoutContentId(): Int = R.layout.activity_video_more
}
