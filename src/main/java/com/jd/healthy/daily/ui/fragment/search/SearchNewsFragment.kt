/*
 * Shows search results for one content type, chosen by types, in a paged list fed by the
 * activity-wide HomeSearchViewModel. A new keyword clears the list and starts a refresh, and each
 * page request maps the returned article records into list entities for the base list fragment.
 * When types is 0, a header also shows matching doctor accounts, as a single card or a horizontal
 * list, and the fragment takes follow events to update follow flags there. setType has to be
 * called before the views are built, since types selects the empty view, the header and the event
 * bus subscription.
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
import com.jd.healthy.daily.ui.adapter.SearchHaoAdapter
import com.jd.healthy.daily.ui.adapter.SearchNewsRecyclerAdapter
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.widget.EmptyListView
import com.jd.healthy.lib.base.widget.VerticalImageSpan

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchNewsFragment : BaseListFragment<MultiItemEntity>() {

    /**
     * 类型  1:文章  2：视频  3：直播
     */
    var types = 0
    /**
     * These header views are assigned only in createHeaderView, so setTopDate and changeFollow
     * depend on the header having been built, which happens only when types is 0.
     */
    lateinit var spacea:View
    lateinit var onlyOneRoot:RelativeLayout
    lateinit var mFollow:FollowView
    lateinit var mIntroduce: TextView
    lateinit var mName:TextView
    lateinit var mIcon:ShapedImageView

    lateinit var mRecyclerView:RecyclerView
    lateinit var root:LinearLayout

    /**
     * The text and image follow types, and 0 or any unknown value gets the generic "no content"
     * pair.
     */
    override fun createFirstEmptyView(): View {
        val emptyView = EmptyListView(activity)
        when (types) {
            0 -> {
                emptyView.setEmptyText("暂无相关内容")
                emptyView.setEmptyImage(resources.getDrawable(R.mipmap.empty_home_search_news))
            }
            1 -> {
                emptyView.setEmptyText("暂无相关文章")
                emptyView.setEmptyImage(resources.getDrawable(R.mipmap.empty_home_search_news))
            }
            2 -> {
                emptyView.setEmptyText("暂无相关视频")
                emptyView.setEmptyImage(resources.getDrawable(R.mipmap.novideo))
            }
            3 -> {
                emptyView.setEmptyText("暂无相关直播")
                emptyView.setEmptyImage(resources.getDrawable(R.mipmap.nolive))
            }
            else -> {
                emptyView.setEmptyText("暂无相关内容")
                emptyView.setEmptyImage(resources.getDrawable(R.mipmap.empty_home_search_news))
            }
        }
        return emptyView
    }

    /**
     * One adapter instance serves the whole lifetime: createQuickAdapter returns it and the
     * keyword observer clears it.
     */
    private val newsAdapter: SearchNewsRecyclerAdapter by lazy {
        SearchNewsRecyclerAdapter(recyclerView, mutableListOf())
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        return newsAdapter
    }

    override fun init() {
        super.init()
        addListener()
    }

    /**
     * Scoped to the activity, so the keyword and page size are shared with other fragments of that
     * activity, and activity!! throws if this is first read while detached.
     */
    private val viewModel: HomeSearchViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HomeSearchViewModel::class.java)
    }

    fun addListener() {
        // Every keyword change empties the current results before the refresh, so results for an
        // old keyword are not mixed with the new ones.
        viewModel.searchKeyword.observe(this, Observer {
            newsAdapter.clearData()
            mPtrLayout.autoRefresh()
        })
    }

    override fun fetchDataByPage(page: Int) {
        // The request carries the shared keyword, the page number, the shared page size and this
        // fragment's type, and a null keyword is sent as the text "null".
        val request = SearchNewsRequest(viewModel.searchKeyword.value.toString(), page, viewModel.pageSize, types)
        mDisPosable.add(viewModel.getHomeSearchNews(request)
                .subscribe(Consumer {
                    // Page 1 replaces the list through firstFetchComplete and, for type 0 only,
                    // refreshes the account header, while later pages are appended and a failure
                    // reports its page to fetchError.
                    if (page == 1) {
                        if(types==0) {
                            setTopDate(it.haoUserVos)
                        }
                        firstFetchComplete(cast2Entity(it.contentVos.records))
                    } else
                        loadMoreComplete(cast2Entity(it.contentVos.records))
                }, Consumer {
                    fetchError(page)
                }))
    }

    override fun pageNum(): Int {
        return viewModel.pageSize
    }

    override fun isAllowCreatFetch(): Boolean {
        return false
    }

    /**
     * Articles for which the adapter's factory returns null are dropped, so the result can be
     * shorter than the input, and empty input gives an empty list.
     */
    private fun cast2Entity(list: List<ArticleBean>): List<MultiItemEntity> {
        val tempList = mutableListOf<MultiItemEntity>()
        if (list.isNotEmpty()) {
            list.forEach {
                val entity = SearchNewsRecyclerAdapter.createDetailArticleStyleEntity(it)
                if (entity != null) {
                    tempList.add(entity)
                }
            }
        }
        return tempList
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    fun setType(type: Int): SearchNewsFragment {
        this.types = type
        return this
    }

    override fun isAddHeader(): Boolean {
        return types == 0
    }
    override fun createHeaderView(): View {
        var headerView = layoutInflater.inflate(R.layout.fragment_hao_search_head, null, false)
        mIcon = headerView.findViewById(R.id.icon)
        mName = headerView.findViewById(R.id.name)
        mIntroduce = headerView.findViewById(R.id.introdu)
        mFollow = headerView.findViewById(R.id.follow)
        onlyOneRoot= headerView.findViewById(R.id.onlyOneRoot)
        spacea= headerView.findViewById(R.id.spacea)
        // The id is read when the card is tapped, so it is the one setTopDate stored for the
        // single-account case.
        onlyOneRoot.setOnClickListener(View.OnClickListener {
            Navigater.gotoDoctorHomeActivity("${haoId}")
        })

        mRecyclerView = headerView.findViewById(R.id.recyclerView)
        var layoutManager = LinearLayoutManager(this.getContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = layoutManager
        // The adapter starts without data; setTopDate fills it.
        mRecyclerView.adapter = SearchHaoAdapter(mRecyclerView, R.layout.fragment_doctor_search_hao, null)
        root = headerView.findViewById(R.id.root)
        return headerView
    }
    override fun useEventBus(): Boolean {
        return types == 0
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeFollow(shareCarBean: FollowEvent) {
        if(mRecyclerView==null){
            return
        }
        // Only the first entry with a matching haoId gets the new follow flag. Entries without an
        // id, such as the "更多" placeholder, are skipped, and the whole list is redrawn even when
        // nothing matched.
        var haoId = shareCarBean.haoId
        var adapter = mRecyclerView.adapter as SearchHaoAdapter
        var data = adapter.getData()
        for (i in 0..(data.size-1)){
            var bean = data.get(i)
            if(bean.haoId==null){
                continue
            }
            if(bean.haoId.equals(haoId)){
                data.get(i).setIsFollow(shareCarBean.followed)
                break
            }
        }
        adapter.notifyDataSetChanged()
    }
    /**
     * Holds the id of the account on the single-account card and starts empty.
     */
    var haoId: String =""
    /**
     * Zero accounts hide the header block, one account fills the single card, and two or more fill
     * the horizontal list.
     */
    fun setTopDate(list:ArrayList<DoctorHaoBean>){
        root.visibility=(View.VISIBLE)
        spacea.visibility=(View.VISIBLE)
        if(list.size==0){
            root.visibility=(View.GONE)
        }else if(list.size==1){
            onlyOneRoot.visibility=(View.VISIBLE)
            mRecyclerView.visibility=(View.GONE)
            if(getContext()!=null){
                Glide.with(getContext()!!).load(list.get(0).avatar).into(mIcon)
            }
            // A non-empty name is passed as the highlighted text, so createTitle takes its HTML
            // path and any <em> parts show in red.
            mName.setText(createTitle("null","null",list.get(0).name))
            mIntroduce.setText(list.get(0).wishes)
            mFollow.initStatus(list.get(0))
            haoId = list.get(0).haoId
        }else{
            onlyOneRoot.visibility=(View.GONE)
            mRecyclerView.visibility=(View.VISIBLE)
            var listTemp = ArrayList<DoctorHaoBean>()
            // More than seven accounts are cut to the first seven plus a "更多" entry. For example,
            // 10 accounts give 8 shown entries.
            if(list.size>7){
                for (i in 0..6){
                    listTemp.add(list.get(i))
                }
                var bean = DoctorHaoBean()
                bean.name="更多"
                listTemp.add(bean)
            }else{
                // Seven or fewer accounts are shown as they are, using the same list object.
                listTemp = list
            }
            var adapter = mRecyclerView.adapter as SearchHaoAdapter
            // The adapter keeps the full list as its origin list while it shows the possibly
            // shortened one.
            adapter.setOriginList(list)
            adapter.setNewData(listTemp)
        }
    }
    /**
     * A non-empty highlighted text takes priority: <em> becomes a red font tag and the result is
     * parsed as HTML, so "<em>头</em>痛" shows 头 in red. Otherwise a non-empty tag is drawn as an
     * image span over its own characters followed by the name, a name alone becomes plain text,
     * and when both are empty the result is null.
     */
    protected fun createTitle(titleTag: String, titleName: String, hightTitle: String): Spanned? {
        if (TextUtils.isEmpty(hightTitle)) return if (!TextUtils.isEmpty(titleTag)) {
            val finalTitle = "$titleTag $titleName"
            val spannableString = SpannableString(finalTitle)
            spannableString.setSpan(VerticalImageSpan(BaseApplication.getContext(), titleTag, R.drawable.bg_recommend_title_tag),
                    0, titleTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString
        } else if (!TextUtils.isEmpty(titleName)) SpannableString(titleName) else null
        var enh = hightTitle.replace("<em>", "<font color='#E60012'>")
        enh = enh.replace("</em>", "</font>")
        return Html.fromHtml(enh)
    }
}
