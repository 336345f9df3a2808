/*
 * Shows doctor search results as a paged list driven by a HomeSearchViewModel shared with the
 * hosting activity. A new keyword posts a fresh SearchDoctorRequest, and that request's observer
 * clears the list and starts the first fetch. fetchDataByPage writes the page into the same
 * request object and hands each response to the base list's first-page or load-more callbacks.
 * Filter data from the view model goes to a DoctorTabManager, which is hidden again on every new
 * keyword. The inner adapter binds each DoctorBean to a row and resets every view it might hide,
 * so reused rows show no stale state.
 */
package com.jd.healthy.daily.ui.fragment.search.doctor

import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.request.SearchDoctorRequest
import com.jd.healthy.daily.http.bean.response.DoctorBean
import com.jd.healthy.daily.http.bean.response.DoctorServiceInfoBean
import com.jd.healthy.daily.http.bean.response.HomeSearchDoctorFilter
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.widget.EmptyListView

import io.reactivex.functions.Consumer

class SearchDoctorFragment : BaseListFragment<DoctorBean>()  {

    /**
     * Scoped to the activity, so fragments of that activity using the same provider share its
     * requests, keyword and filter; activity!! throws if this is first read while the fragment is
     * detached.
     */
    private val viewModel: HomeSearchViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HomeSearchViewModel::class.java)
    }

    /**
     * Built on first use with the base fragment's recyclerView, and returned from
     * createQuickAdapter so the base list and this fragment work on the same instance.
     */
    private val doctorAdapter : SearchDoctorAdapter by lazy {
        SearchDoctorAdapter(recyclerView)
    }

    /**
     * Receives this fragment and the shared view model; only inflateView and hideAll are called on
     * it here.
     */
    private val tabManager : DoctorTabManager by lazy {
        DoctorTabManager(
            this, viewModel
        )
    }

    override fun init() {
        super.init()
        // With pull-to-refresh off, loads start only from the request observer below.
        disableRefreshView()
        addListener()
    }

    private fun addListener() {
        // Each new request value restarts the list: old rows are cleared before startFirstFetch
        // begins a new first fetch.
        viewModel.searchDoctorRequest.observe(this, object : Observer<SearchDoctorRequest> {
            override fun onChanged(request: SearchDoctorRequest) {
                doctorAdapter.clearData()
                mPtrLayout.autoRefresh()
                startFirstFetch()
            }
        })

        viewModel.searchKeyword.observe(this, object : Observer<String> {
            override fun onChanged(s: String) {
                // postValue delivers the new request to the observer above on a later main-thread
                // pass, so the reload follows this keyword change rather than running inside it.
                viewModel.searchDoctorRequest.postValue(SearchDoctorRequest(s))
                tabManager.hideAll()
            }
        })

        viewModel.homeSearchDoctorFilter.observe(this, object : Observer<HomeSearchDoctorFilter> {
            override fun onChanged(filter: HomeSearchDoctorFilter) {
                // Each filter emission rebuilds the tab views from that filter.
                tabManager.inflateView(filter)
            }
        })
    }

    /**
     * Empty-state view for the list, with the no-related-doctors text and its image.
     */
    override fun createFirstEmptyView(): View {
        var view : EmptyListView = EmptyListView(activity)
        view.setEmptyText("暂无相关医生")
        view.setEmptyImage(resources.getDrawable(R.mipmap.empty_home_search_doctor))
        return view
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        return doctorAdapter
    }

    override fun fetchDataByPage(page: Int) {
        // The page is stored in the shared request object itself, so the request sent below
        // carries it; if no request has been posted yet, the assignment is skipped and null is
        // passed to getHomeSearchDoctor.
        viewModel.searchDoctorRequest.value?.page = page
        // Doctors whose name contains "测试" are left out of the results
        mDisPosable.add(viewModel.getHomeSearchDoctor(viewModel.searchDoctorRequest.value).subscribe(
            Consumer {
                    // Page 1 replaces the list through firstFetchComplete and later pages append
                    // through loadMoreComplete; a null list in the response becomes an empty one,
                    // so both callbacks always receive a list.
                    if(page == 1) {
                        firstFetchComplete(it.list?.filter { !it.doctorName.contains("测试") } ?: ArrayList())
                    } else {
                        loadMoreComplete(it.list?.filter { !it.doctorName.contains("测试") } ?: ArrayList())
                    }
            },Consumer {
                // Any error is reported to the base list together with the page that failed.
                fetchError(page)
            }
        ))
    }

    override fun pageNum(): Int {
        // Page size comes from the view model, the same object that builds the requests.
        return viewModel.pageSize
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_doctor

    }

    /**
     * Returns false; in the code here, fetching begins only when searchDoctorRequest changes.
     */
    override fun isAllowCreatFetch(): Boolean {
        return false
    }

    inner class SearchDoctorAdapter(recyclerView: RecyclerView) : BaseQuickAdapter<DoctorBean, BaseViewHolder>(recyclerView, R.layout.item_home_search_doctor, ArrayList()) {
        /**
         * Every row view whose visibility or text varies is set in each branch below, because
         * RecyclerView reuses rows and would otherwise keep the previous item's state.
         */
        override fun convert(helper: BaseViewHolder, item: DoctorBean, position: Int,
            isScrolling: Boolean) {
            helper.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v : View) {
                    // Taps that KeyBoardUtils judges a fast double click return early, so a quick
                    // double tap opens the doctor page once.
                    if(KeyBoardUtils.isFastDoubleClick()) {
                        return
                    }
                    Navigater.gotoDoctor(item.doctorId)
                }
            })
            val simpleDraweeView : SimpleDraweeView = helper.getView(R.id.item_home_search_doctor_avatar)
            // The avatar address is a fixed prefix joined directly with doctorHeadPic.
            simpleDraweeView.setImageURI("https://img.example/nkyyomsapiserver/" + item.doctorHeadPic)
            if(item.fullRecommend) {
                helper.setVisible(R.id.item_home_search_doctor_recommend, true)
            } else {
                helper.setVisible(R.id.item_home_search_doctor_recommend, false)
            }
            // Name and title are joined with a full-width space.
            helper.setText(R.id.item_home_search_doctor_name_title, item.doctorName + "　" + item.doctorTitleName)
            // The hospital is followed by the second-level department when that is non-null and
            // non-empty, and otherwise by departmentName.
            helper.setText(R.id.item_home_search_doctor_hospital_department,
                item.hospitalName + "　" +
                    if(item.secondDepartName != null && item.secondDepartName.length !=0) {
                        item.secondDepartName
                    } else {
                        item.departmentName
                    }
            )
            helper.setText(R.id.item_home_search_doctor_good_at, "擅长：" + item.doctorGoodAt)
            var isRatingVisible : Boolean = false
            var isOrderCountVisible : Boolean = false
            // Rating text and icon appear only for a rate above 0.0, so zero or negative hides
            // both; the text shown is whatever OperationUtils.getPatientEvaluationRate returns for
            // the rate.
            if(item.patientEvaluationRate.compareTo(0.0) <=0) {
                isRatingVisible = false
                helper.setVisible(R.id.item_home_search_doctor_awesome_txt, isRatingVisible)
                helper.setVisible(R.id.item_home_search_doctor_awesome_icon, isRatingVisible)
            } else {
                isRatingVisible = true
                helper.setVisible(R.id.item_home_search_doctor_awesome_txt, isRatingVisible)
                helper.setVisible(R.id.item_home_search_doctor_awesome_icon, isRatingVisible)
                helper.setText(R.id.item_home_search_doctor_awesome_txt, OperationUtils.getPatientEvaluationRate(item.patientEvaluationRate).toString())
            }
            // The order count appears only when receivePatientNum is above 0; for example, 12
            // gives 已接诊12人.
            if(item.receivePatientNum.compareTo(0) <=0) {
                isOrderCountVisible = false
                helper.setVisible(R.id.item_home_search_doctor_order_count, isOrderCountVisible)
            } else {
                isOrderCountVisible = true
                helper.setVisible(R.id.item_home_search_doctor_order_count, isOrderCountVisible)
                helper.setText(R.id.item_home_search_doctor_order_count, "已接诊" + item.receivePatientNum + "人")
            }

            // The surrounding layout is hidden only when both the rating and the count are hidden,
            // so no empty strip is left.
            if(isRatingVisible || isOrderCountVisible) {
                helper.setVisible(R.id.item_home_search_doctor_awesome_layout, true)
            } else {
                helper.setVisible(R.id.item_home_search_doctor_awesome_layout, false)
            }
            // All three badge views are made visible first because the branches below hide some of
            // them.
            helper.setVisible(R.id.item_home_search_doctor_title_icon, true)
            helper.setVisible(R.id.item_home_search_doctor_title_txt, true)
            helper.setVisible(R.id.item_home_search_doctor_famous_layout, true)
            // Badge precedence: famous wins, then hospitalGradeId 3, then practiceYears of 5 or
            // more, which gets text only and no icon (8 gives 从业8年); otherwise the whole badge is
            // hidden.
            if(item.famous) {
                helper.setImageDrawable(R.id.item_home_search_doctor_title_icon, resources.getDrawable(R.mipmap.main_home_recommend_doctor_famous))
                helper.setText(R.id.item_home_search_doctor_title_txt, "名医")
            } else if(item.hospitalGradeId == 3){
                helper.setImageDrawable(R.id.item_home_search_doctor_title_icon, resources.getDrawable(R.mipmap.hospital_3))
                helper.setText(R.id.item_home_search_doctor_title_txt, "三甲")
            } else if(item.practiceYears >=5) {
                helper.setVisible(R.id.item_home_search_doctor_title_icon, false)
                helper.setText(R.id.item_home_search_doctor_title_txt, "从业" + item?.practiceYears + "年")
            } else {
                helper.setVisible(R.id.item_home_search_doctor_famous_layout, false)
                helper.setVisible(R.id.item_home_search_doctor_title_icon, false)
                helper.setVisible(R.id.item_home_search_doctor_title_txt, false)
            }
            // Hidden by default, then shown only when the check below passes.
            helper.setVisible(R.id.item_home_search_doctor_avg_response, false)
            // Shown only when averageResponseTime is at most 300000 and its whole-minute count
            // after dividing by 60 is at most 180, because above that patientEvaluationRate
            // returns an empty string.
            if(item.averageResponseTime <= 300000 && patientEvaluationRate(item.averageResponseTime) !="") {
                helper.setVisible(R.id.item_home_search_doctor_avg_response, true)
                helper.setText(R.id.item_home_search_doctor_avg_response, patientEvaluationRate(item.averageResponseTime))
            } else {
                helper.setVisible(R.id.item_home_search_doctor_avg_response, false)
            }
            if(item.openRx) {
                helper.setVisible(R.id.item_home_search_doctor_open_rx, true)
            } else {
                helper.setVisible(R.id.item_home_search_doctor_open_rx, false)
            }

            // Up to two service entries are shown: index 0 fills the first price slot and index 1
            // the second, and a slot with no entry shows a 未开通 placeholder and hides its struck
            // price.
            if(item.doctorServiceInfoList != null && item.doctorServiceInfoList.size > 0) {
                val picServiceBean : DoctorServiceInfoBean = item.doctorServiceInfoList[0]
                // The label is the first two characters of serviceTypeName followed by the price
                // at two decimals; for example, currentPrice 9.9 gives the prefix plus ￥9.90.
                var i  = picServiceBean.serviceTypeName.subSequence(0, 2).toString()
                var d =  String.format("%.2f", picServiceBean.currentPrice)
                helper.setText(R.id.item_home_search_doctor_service_price, "${i}￥${d}")
                // jdPrice is shown struck through only when it is above currentPrice, so 20.0
                // against 9.9 shows ￥20.00, while an equal or lower jdPrice is hidden.
                if(picServiceBean.jdPrice.compareTo(picServiceBean.currentPrice) >0) {
                    helper.setVisible(R.id.item_home_search_doctor_jd_price, true)
                    var i  = String.format("%.2f", picServiceBean.jdPrice)
                    helper.setText(R.id.item_home_search_doctor_jd_price, "￥${i}")
                    (helper.getView(R.id.item_home_search_doctor_jd_price) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    helper.setVisible(R.id.item_home_search_doctor_jd_price,false)
                }
               // The second entry follows the same label and struck-price rules as the first.
               if(item.doctorServiceInfoList.size > 1) {
                   val phoneServiceBean: DoctorServiceInfoBean = item.doctorServiceInfoList[1]
                   var i = phoneServiceBean.serviceTypeName.subSequence(0, 2).toString()
                   var d = String.format("%.2f", phoneServiceBean.currentPrice)
                   helper.setText(R.id.item_home_search_doctor_service_1_price, "${i}￥${d}")
                   if(phoneServiceBean.jdPrice.compareTo(phoneServiceBean.currentPrice) >0) {
                       helper.setVisible(R.id.item_home_search_doctor_1_jd_price, true)
                       var i  = String.format("%.2f", phoneServiceBean.jdPrice)
                       helper.setText(R.id.item_home_search_doctor_1_jd_price, "￥${i}")
                       (helper.getView(R.id.item_home_search_doctor_1_jd_price) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                   } else {
                       helper.setVisible(R.id.item_home_search_doctor_1_jd_price, false)
                   }
               }  else {
                   // With only one entry, the second slot falls back to its placeholder.
                   helper.setText(R.id.item_home_search_doctor_service_1_price, Html.fromHtml("电话　<font color=\"#999999\">未开通</font>"))
                   helper.setVisible(R.id.item_home_search_doctor_1_jd_price, false)
               }
            } else {
                helper.setText(R.id.item_home_search_doctor_service_price, Html.fromHtml("图文　<font color=\"#999999\">未开通</font>"))
                helper.setText(R.id.item_home_search_doctor_service_1_price, Html.fromHtml("电话　<font color=\"#999999\">未开通</font>"))
                helper.setVisible(R.id.item_home_search_doctor_1_jd_price, false)
                helper.setVisible(R.id.item_home_search_doctor_jd_price,false)
            }
        }

        private fun patientEvaluationRate(second : Double) : String {
            // Divides by 60 and truncates. 1500 gives 25, shown exactly as 平均响应25分钟; 2400 gives
            // 40, which falls in the one-hour band. Further bands end at 120 and 180 minutes, and
            // 200 minutes returns an empty string, which convert treats as having no label.
            var mineute = (second/60).toInt()
            return if(mineute<=30) {
                "平均响应" + mineute + "分钟"
            } else if(mineute<=60) {
                "平均1小时内响应"
            } else if(mineute<=120) {
                "平均2小时内响应"
            } else if (mineute<=180) {
                "平均3小时内响应"
            } else {
                ""
            }
        }
    }
}
