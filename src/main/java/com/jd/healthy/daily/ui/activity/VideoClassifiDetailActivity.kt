package com.jd.healthy.daily.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.R
import com.jd.healthy.daily.ui.adapter.NewMainVideoRecyclerAdapter
import com.jd.healthy.daily.viewmodel.TabVideoViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment

/**
 * 视频分类详情：一个分类下的视频列表
 * extras: "classId"，"type"（"1" 分类，"2"、"3" 视频页头部的两个栏目），"title"（可无，无时用分类名）
 */
class VideoClassifiDetailActivity : BaseTitleActivity() {

    override fun contentInit() {
        val fragment = ClassifyListFragment()
        fragment.arguments = Bundle().apply {
            putString("classId", intent.getStringExtra("classId"))
            putString("type", intent.getStringExtra("type"))
        }
        switchContent(fragment, R.id.videoClassifyFl)
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener { finish() }
            .setTitleText(intent.getStringExtra("title") ?: "")
    }

    override fun getLayoutContentId() = R.layout.activity_video_classify_detail

    override fun useDark() = true

    /**
     * 分类名：没有传入标题时，用第一页返回的分类
     */
    fun showClassName(name: String) {
        if (intent.getStringExtra("title").isNullOrEmpty()) {
            builder.setTitleText(name)
        }
    }

    class ClassifyListFragment : BaseListFragment<MultiItemEntity>() {

        private val viewModel by lazy { ViewModelProviders.of(this).get(TabVideoViewModel::class.java) }

        override fun createQuickAdapter(): BaseQuickAdapter<*, *> =
            NewMainVideoRecyclerAdapter(childFragmentManager, recyclerView, mutableListOf(), mDisPosable)

        override fun fetchDataByPage(page: Int) {
            val classId = arguments?.getString("classId") ?: ""
            val type = arguments?.getString("type") ?: "1"
            mDisPosable.add(viewModel.getClassyDetailList(page, classId, type).subscribe({
                if (page == 1 && it.classParent.isNotEmpty()) {
                    (activity as? VideoClassifiDetailActivity)?.showClassName(it.classParent[0].name)
                }
                val list = viewModel.convertItemEntity(it.records)
                if (page == 1) {
                    firstFetchComplete(list)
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

        override fun pageNum() = 20
    }
}
