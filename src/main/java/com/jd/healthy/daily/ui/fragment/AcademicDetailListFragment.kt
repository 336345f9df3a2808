/*
 * Shows one academic topic's content as a list. onCreate reads the content id from the fragment
 * arguments. When the base list fragment calls fetchDataByPage, it asks the view model for that
 * topic's list, converts the response into multi-type items and passes them back as either a first
 * page or a further page. Errors reach the base class's failure callbacks the same way.
 */
package com.jd.healthy.daily.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.http.bean.response.MainAcademicDetailResponse
import com.jd.healthy.daily.ui.adapter.AcademicDetailRecyclerAdapter
import com.jd.healthy.daily.viewmodel.AcademicDetailListViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import io.reactivex.functions.Consumer

class AcademicDetailListFragment : BaseListFragment<MultiItemEntity>() {

    private var contentId: String = ""
    private val viewmodel by lazy { ViewModelProviders.of(this).get(AcademicDetailListViewModel::class.java) }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> =
        AcademicDetailRecyclerAdapter(recyclerView, arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments to be set. The string template turns a missing content_id into the
        // text null rather than a null reference.
        contentId = "${arguments!!.getString("content_id")}"
    }

    override fun fetchDataByPage(page: Int) {
        // The request ignores page and always fetches the whole topic list for contentId. page
        // only decides whether the result replaces the list (page 1) or is appended to it.
        mDisPosable.add(
            viewmodel.getTopicContentList(contentId)
                .subscribe(object : Consumer<MainAcademicDetailResponse> {
                    override fun accept(t: MainAcademicDetailResponse?) {
                        val dataList = viewmodel.convertItemEntity(t)
                        if (page == 1) {
                            firstFetchComplete(dataList)
                        } else {
                            loadMoreComplete(dataList)
                        }
                    }
                },
                    object : DefaultErrorHandler() {
                        override fun onErrorCompleted() {
                            if (page == 1) {
                                firstFetchFailed()
                            } else {
                                loadMoreFailed()
                            }
                        }
                    }
                )
        )
    }

    override fun pageNum() = 10000
}
