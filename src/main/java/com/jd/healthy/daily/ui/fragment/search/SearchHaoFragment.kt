/*
 * Runs a paged keyword search and shows the results as a list with a header of matching accounts.
 * It watches the keyword held in the activity-scoped view model and, on each change, clears the
 * list and fetches page 1. Page 1 comes from getHaoSearch and carries both articles and accounts,
 * while later pages come from getHaoSearchMore and carry only articles. The header shows either
 * one account card or a horizontal strip, and follow events from the event bus update the matching
 * account in that strip.
 */
package com.jd.healthy.daily.ui.fragment.search

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.britenor.http.bean.DoctorHaoBean
import cn.britenor.kernel.core.view.ShapedImageView
import cn.britenor.kernel.provider.data.FollowEvent
import cn.britenor.kernel.provider.model.ArticleBean
import cn.britenor.library.core.BaseApplication
import cn.britenor.widgets.FollowView

import com.bumptech.glide.Glide
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.request.SearchNewsRequest
import com.jd.healthy.daily.http.bean.response.HomeSearchHaoResponse
import com.jd.healthy.daily.ui.adapter.SearchHaoAdapter
import com.jd.healthy.daily.ui.adapter.SearchNewsRecyclerAdapter
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.widget.EmptyListView
import com.jd.healthy.lib.base.widget.VerticalImageSpan

import io.reactivex.functions.Consumer

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchHaoFragment : BaseListFragment<MultiItemEntity>() {

    /**
     * Sent as the type field of every search request; setType must set it before the first keyword
     * change so that the requests carry the right value.
     */
    var types: Int = 0
    /**
     * Id of the account in the one-account card; it is read when the card is clicked and is set
     * only when setTopDate gets exactly one account.
     */
    var haoId=""
    /**
     * Built on first access with an empty list; this one instance goes to the base class through
     * createQuickAdapter and is cleared on each keyword change.
     */
    private val searchAdapter: SearchNewsRecyclerAdapter by lazy {
        SearchNewsRecyclerAdapter(recyclerView, arrayListOf())
    }

    /**
     * These header views are assigned only in createHeaderView; reading them before that throws,
     * because they are lateinit.
     */
    lateinit var mRecyclerView: RecyclerView
    lateinit var mIcon: ShapedImageView
    lateinit var mName: TextView
    lateinit var mIntroduce: TextView
    lateinit var mFollow: FollowView
    lateinit var root:LinearLayout
    lateinit var onlyOneRoot:RelativeLayout

    /**
     * Scoped to the host activity, so the keyword and page size are shared with the activity's
     * other users; activity!! throws if first read while detached.
     */
    private val viewModel: HomeSearchViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HomeSearchViewModel::class.java)
    }

    override fun createFirstEmptyView(): View? {
        val emptyListView = EmptyListView(activity)
        emptyListView.setEmptyText("暂无相关内容")
        emptyListView.setEmptyImage(resources.getDrawable(R.mipmap.empty_home_search_news))
        return emptyListView
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *>? {
        return searchAdapter
    }

    /**
     * Pull-to-refresh is turned off and isAllowCreatFetch returns false, so the only thing that
     * starts loading is the keyword observer below.
     */
    override fun init() {
        super.init()
        disableRefreshView()
        addListener()
    }

    fun addListener(): Unit {
        // The emitted value is not used; the fetch reads searchKeyword.value again when it builds
        // the request.
        viewModel.searchKeyword.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                searchAdapter.clearData()
                mPtrLayout.autoRefresh()
                startFirstFetch()
            }
        })
    }

    /**
     * Page 1 and later pages hit different endpoints, and their responses keep the article records
     * at different paths.
     */
    override fun fetchDataByPage(page: Int) {
        if(page==1){
            mDisPosable.add(
                viewModel.getHaoSearch(
                    SearchNewsRequest(
                        viewModel.searchKeyword.value.toString(),
                        page,
                        viewModel.pageSize,
                        types
                    )
                )
                    .subscribe(object : Consumer<HomeSearchHaoResponse> {
                        override fun accept(response: HomeSearchHaoResponse) {
                            if (page == 1) {
                                // With no articles, load-more is ended instead of
                                // firstFetchComplete being called, but the account header below is
                                // still filled in.
                                if (response.contentVos.records.isNullOrEmpty()) {
                                    adapter.loadMoreEnd()
                                } else {
                                    firstFetchComplete(cast2Entity(response.contentVos.records))
                                }
                                setTopDate(response.haoUserVos as ArrayList<DoctorHaoBean>)
                            }
                        }
                    }, object : Consumer<Throwable?> {
                        override fun accept(t: Throwable?) {
                            // Failures on either path hand the page number to fetchError, so the
                            // base class can tell a first-load error from a load-more error.
                            fetchError(page)
                        }
                    })
            )
        }else{
            mDisPosable.add(
                viewModel.getHaoSearchMore(
                    SearchNewsRequest(
                        viewModel.searchKeyword.value.toString(),
                        page,
                        viewModel.pageSize,
                        types
                    )
                )
                    .subscribe(object : Consumer<HomeSearchHaoResponse> {
                        override fun accept(response: HomeSearchHaoResponse) {
                            // Later pages read records at the top level of the response, not under
                            // contentVos as page 1 does.
                            loadMoreComplete(cast2Entity(response.records))
                        }
                    }, object : Consumer<Throwable?> {
                        override fun accept(t: Throwable?) {
                            fetchError(page)
                        }
                    })
            )
        }
    }

    /**
     * Returns the same page size that goes into each request, so the base class's paging matches
     * what the server sends back.
     */
    override fun pageNum(): Int {
        return viewModel.pageSize
    }

    /**
     * Any article for which createDetailArticleStyleEntity returns null is dropped, so the result
     * can be shorter than the input; an empty input gives an empty list.
     */
    private fun cast2Entity(list: List<ArticleBean>): List<MultiItemEntity> {
        val castList = arrayListOf<MultiItemEntity>()
        if (!list.isEmpty()) {
            for (bean in list) {
                val entity: MultiItemEntity? =
                    SearchNewsRecyclerAdapter.createDetailArticleStyleEntity(bean)
                if (entity != null) {
                    castList.add(entity)
                }
            }
        }
        return castList
    }

    /**
     * Returns the fragment itself so that the type can be set in a chain when the fragment is
     * created.
     */
    fun setType(type: Int): SearchHaoFragment {
        types = type
        return this
    }

    /**
     * Assigns every lateinit header view; the strip adapter starts with null data and is filled
     * later by setTopDate.
     */
    override fun createHeaderView(): View? {
        var view = layoutInflater.inflate(R.layout.fragment_hao_search_head, null, false)
        mIcon = view.findViewById(R.id.icon)
        mName = view.findViewById(R.id.name)
        mIntroduce = view.findViewById(R.id.introdu)
        mFollow = view.findViewById(R.id.follow)
        onlyOneRoot = view.findViewById(R.id.onlyOneRoot) as RelativeLayout
        // haoId is read when the click happens, so the card opens whichever account setTopDate
        // stored last.
        onlyOneRoot.setOnClickListener { v ->
            Navigater.gotoDoctorHomeActivity(haoId)
        }
        mRecyclerView = view.findViewById(R.id.recyclerView)
        val layoutMagager = LinearLayoutManager(context)
        layoutMagager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = layoutMagager
        val searchAdapter = SearchHaoAdapter(mRecyclerView, R.layout.fragment_doctor_search_hao, null)
        mRecyclerView.adapter = searchAdapter
        root = view.findViewById(R.id.root)
        return view
    }

    override fun isAddHeader(): Boolean {
        return true
    }
    override fun isAllowCreatFetch(): Boolean {
        return false
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread; only the first strip item whose haoId matches is updated, and
     * the whole strip is redrawn even when nothing matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeFollow(shareCarBean: FollowEvent) {
        if(mRecyclerView==null)return;
        val hao_id = shareCarBean.haoId
        val searchAdapter = mRecyclerView.adapter as SearchHaoAdapter
        val list=searchAdapter.data
        for (i in 0 until list.size) {
            val myCarBean = list[i]
            if (myCarBean.haoId != null && myCarBean.haoId == hao_id) {
                list[i].setIsFollow(shareCarBean.followed)
                break
            }
        }
        searchAdapter.notifyDataSetChanged()

    }

    fun setTopDate(list: ArrayList<DoctorHaoBean>) {
        // Reset to visible first so that an earlier empty result does not leave the header hidden
        // for a later search.
        root.visibility=View.VISIBLE
        if(list.size==0){
            root.visibility=View.GONE
        }else if(list.size==1){
            onlyOneRoot.visibility=View.VISIBLE
            mRecyclerView.visibility=View.GONE
            context?.let { Glide.with(it).load(list[0].avatar).into(mIcon) };
            // A non-empty name takes createTitle's first branch, so the "null" tag and name
            // arguments do not affect the result.
            mName.text= createTitle("null","null",list[0].name)
            mIntroduce.text=list[0].wishes
            mFollow.initStatus(list[0])
            haoId=list[0].haoId
        }else{
            var newList=list
            onlyOneRoot.visibility=View.GONE
            mRecyclerView.visibility=View.VISIBLE
            // Show the first seven accounts followed by a "more" entry
            if(newList.size>7){
                newList= ArrayList<DoctorHaoBean>()
                for (index in 0..6){
                    newList.add(list[index])
                }
                // Placeholder entry with only its name set; its haoId is left unset.
                val lastOne=DoctorHaoBean()
                lastOne.name="更多"
                newList.add(lastOne)
            }
            var searchAdapter=mRecyclerView.adapter as SearchHaoAdapter
            // The adapter receives the full list as well as the trimmed list it displays.
            searchAdapter.setOriginList(list)
            searchAdapter.setNewData(newList)
        }

    }
    /**
     * Precedence: a highlighted title first, then tag plus name, then name alone, and null when
     * all three are empty.
     */
    protected fun createTitle(titleTag: String, titleName: String, hightTitle: String): Spanned? {
        return if (!TextUtils.isEmpty(hightTitle)) {
            // For example, "ab<em>c</em>" becomes "ab<font color='#E60012'>c</font>", so the
            // highlighted part is drawn in that colour.
            val newHightTitle = hightTitle.replace("<em>".toRegex(), "<font color='#E60012'>").replace("</em>".toRegex(), "</font>")
            Html.fromHtml(newHightTitle)
        } else if (!TextUtils.isEmpty(titleTag)) {
            val all = "$titleTag $titleName"
            val ss = SpannableString(all)
            // The image span covers only the tag's characters, from 0 up to its length; the space
            // and the name after it stay plain text.
            ss.setSpan(
                VerticalImageSpan(
                    BaseApplication.getContext(),
                    titleTag,
                    R.drawable.bg_recommend_title_tag
                ),
                0,
                titleTag.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss
        } else if (!TextUtils.isEmpty(titleName)) {
            SpannableString(titleName)
        } else null
    }
}
