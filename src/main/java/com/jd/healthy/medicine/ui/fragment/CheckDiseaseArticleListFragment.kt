/*
 * Shows a paged list of articles for one disease and article type, both read from the fragment
 * arguments in onCreate before any page is fetched. Each page request goes through the view model,
 * its records are converted to multi-type list items for the given article type, and the outcome
 * is passed to the base list's first-page or load-more callbacks.
 */
package com.jd.healthy.medicine.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.medicine.ui.adapter.CheckDiseaseDetailRecyclerAdapter
import com.jd.healthy.medicine.viewmodel.CheckDiseaseArticleListViewModel

class CheckDiseaseArticleListFragment : BaseListFragment<MultiItemEntity>() {

    private var diseaseId = 0
    private var articleType = 1

    private val viewmodel: CheckDiseaseArticleListViewModel by lazy {
        ViewModelProviders.of(this).get(CheckDiseaseArticleListViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both reads throw if the fragment has no arguments; a missing key reads as 0 from the
        // Bundle, replacing the field default of 1 for articleType.
        diseaseId = arguments!!.getInt("disease_id")
        articleType = arguments!!.getInt("article_type")
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        return CheckDiseaseDetailRecyclerAdapter(recyclerView, arrayListOf())
    }

    override fun fetchDataByPage(page: Int) {
        mDisPosable.add(
            viewmodel.getArticleList(diseaseId, currentPage, pageNum(), articleType).subscribe({ t ->
                val list = viewmodel.convertItemEntity(t.records,articleType)

                if (page == 1)
                    firstFetchComplete(list)
                else
                    loadMoreComplete(list)
                }, object : DefaultErrorHandler() {
                override fun onErrorCompleted() {
                    if (page == 1)
                        firstFetchFailed()
                    else
                        loadMoreFailed()
                }
            }
            )
        )
    }

    override fun pageNum(): Int {
        return 10
    }
}
