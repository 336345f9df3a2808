/*
 * Shows the detail of one check item, using the id and name taken from the launching intent. A
 * view-model request fills the list adapter and keeps the response for sharing. The share button
 * builds a share dialog from that stored response. Each GetLinkEvent from the event bus starts a
 * link request, and the returned doctor or hospital URL is opened as a web page. Every
 * subscription is added to mDisPosable.
 */
package com.jd.healthy.medicine.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.share.ShareFragment
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.event.GetLinkEvent
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseDetailResponse
import com.jd.healthy.medicine.ui.adapter.CheckDiseaseDetailRecyclerAdapter
import com.jd.healthy.medicine.viewmodel.CheckDiseaseDetailViewModel
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_check_disease_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 检查单详情
 */
class CheckDiseaseDetailActivity : BaseTitleActivity() {

    //viewModel 对象
    private val viewModel: CheckDiseaseDetailViewModel by lazy {
        // Created lazily on first access and scoped to this activity through ViewModelProviders.
        ViewModelProviders.of(this).get(CheckDiseaseDetailViewModel::class.java)
    }

    //分享对象
    private lateinit var shareBean: CheckDiseaseDetailResponse

    //适配器
    private val adapter: CheckDiseaseDetailRecyclerAdapter by lazy {
        val list = mutableListOf<MultiItemEntity>()
        CheckDiseaseDetailRecyclerAdapter(recyclerView, list)
    }

    //检查单Id
    private var diseaseId = -1
    //检查单名字
    private var diseaseName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // loadData reads diseaseId, so it relies on parseIntent having already run; if it has not,
        // the request goes out with the default -1.
        loadData()
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_check_disease_detail
    }

    override fun contentInit() {
        parseIntent()
        initAdapter()
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setRightImage(R.drawable.icon207).setRightOnClickListener {
            //分享
            doShare()
        }.setLeftOnClickListener {
            finish()
        }.setTitleText(diseaseName ?: "")
    }

    /**
     * 点击分享事件
     */
    private fun doShare() {
        // This reads shareBean, which is set only after the detail request succeeds. A share tap
        // before that point does nothing.
        if (!this::shareBean.isInitialized) return
        val shareFragment = JDDialogFragment
                .Builder(supportFragmentManager)
                .setDialogHeightAspect(4)
                .setCustomValueHeight(DpiUtils.dpToPx(this, 192F))
                .setAttachFragment(ShareFragment::class.java)
                .setTag("artical_share_popu")
                .setBundle(Bundle().apply {
                    // The response id becomes a string here; the cover, text, title and URL are
                    // passed as they are.
                    putParcelable("share_url_info", ShareFragment.ShareUrlInfo(shareBean.shareCover, shareBean.shareTxt, shareBean.shareTitle, shareBean.shareUrl, shareBean.id.toString()))
                })
                .create()
        shareFragment.show()
    }

    /**
     * 解析传递过来的参数
     */
    private fun parseIntent() {
        // A missing extra leaves -1, which is still sent to the detail request.
        diseaseId = intent.getIntExtra("disease_id", -1)
        diseaseName = intent.getStringExtra("disease_name")
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Old rows are cleared first, so a response that converts to an empty list leaves the list
        // blank rather than stale; storing the response is what lets doShare proceed.
        mDisPosable.add(viewModel.getDiseaseDetailData(diseaseId).subscribe(Consumer {
            adapter.clearData()
            this.shareBean = it
            val itemEntityList = viewModel.convertItemEntity(it)
            if (!itemEntityList.isNullOrEmpty()) {
                adapter.setNewData(itemEntityList)
            }
        }, object : DefaultErrorHandler() {}))
    }

    /**
     * 点击事件跳转
     */
    private fun gotoHospital(disease: String, type: Int) {
        // Each event starts its own request; a type other than 1 or 2, or an empty URL for the
        // chosen type, opens nothing.
        mDisPosable.add(viewModel.getLinks(disease).subscribe(Consumer {
            if (type == 1 && !TextUtils.isEmpty(it.doctorUrl)) { // 1->找医生
                Navigater.gotoWeb(it.doctorUrl)
            } else if (type == 2 && !TextUtils.isEmpty(it.hospitalUrl)) {  // 2->去医院检查
                Navigater.gotoWeb(it.hospitalUrl)
            }
        }, object : DefaultErrorHandler() {}))
    }


    override fun useDark(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * POSTING runs this on the thread that posted the event, and it only starts the request;
     * navigation happens later in the subscription callback.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun getLinkEvent(getLinkEvent: GetLinkEvent) {
        val disease = getLinkEvent.disease
        gotoHospital(disease, getLinkEvent.type)
    }
}
