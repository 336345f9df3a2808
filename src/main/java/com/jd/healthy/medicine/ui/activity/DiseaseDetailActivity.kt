/*
 * Shows a disease's name as the title and in a heading view, then fetches the disease's
 * description through the injected repository and renders it as HTML text.
 */
package com.jd.healthy.medicine.ui.activity

import android.os.Build
import android.text.Html
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.di.component.DaggerMedicineComponent
import com.jd.healthy.medicine.http.MedicineRepository
import com.jd.healthy.medicine.http.bean.request.DiseaseRequest
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_disease_detail.*

class DiseaseDetailActivity: BaseTitleActivity() {

    @Inject
    lateinit var repository: MedicineRepository

    override fun getLayoutContentId(): Int {
        return R.layout.activity_disease_detail
    }

    override fun contentInit() {
        // Injection must come before fetchDiseaseDetail, because repository is lateinit and
        // reading it earlier would throw.
        DaggerMedicineComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this)
        if(intent!=null){
            // A missing id extra falls back to -1, which is still sent in the request.
            val diseaseId = intent.getIntExtra("disease_id",-1)
            val diseaseName = intent.getStringExtra("disease_name")
            builder.setTitleText(diseaseName)
            titleNameTv.text = diseaseName
            fetchDiseaseDetail(diseaseId)
        }
    }

    private fun fetchDiseaseDetail(diseaseId:Int){
        mDisPosable.add(repository.fetchDiseaseDetail(DiseaseRequest(diseaseId)).subscribe(Consumer {
            // An empty description leaves the text view unchanged.
            if(it.diseaseTxt.isNotEmpty()){
                // From Android N the flags overload is used; older versions take the
                // single-argument form.
                val content = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it.diseaseTxt,Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(it.diseaseTxt)
                }
                tvDiseaseDesc.text = content
            }
        },object :DefaultErrorHandler(){}))
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener { finish() }
    }

    override fun useDark(): Boolean {
        return true
    }

}
