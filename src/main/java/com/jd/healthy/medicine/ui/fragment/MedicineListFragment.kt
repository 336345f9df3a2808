/*
 * Shows a paged list of medicine records for one class, and each row opens a detail screen when
 * tapped. The class id comes from the hosting activity's intent, and the repository is injected in
 * init. fetchDataByPage needs both to build its request.
 */
package com.jd.healthy.medicine.ui.fragment

import android.os.Bundle
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.widget.EmptyListView
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.di.component.DaggerMedicineComponent
import com.jd.healthy.medicine.http.MedicineRepository
import com.jd.healthy.medicine.http.bean.request.MedicineListRequest
import com.jd.healthy.medicine.http.bean.response.MedicineRecord
import com.jd.healthy.medicine.ui.activity.MedicineListActivity
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class MedicineListFragment : BaseListFragment<MedicineRecord>() {
    @Inject
    lateinit var repository: MedicineRepository
    /**
     * Stays -1 when there is no activity, no intent or no extra under MEDICINE_CLASSID, and -1 is
     * then sent as the class id.
     */
    private var classId = -1
    private val medicineAdapter: MedicineListAdapter by lazy {
        MedicineListAdapter(recyclerView, R.layout.item_medicine_list, arrayListOf())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        activity?.let {
            it.intent?.let { intent ->
                classId = intent.getIntExtra(MedicineListActivity.MEDICINE_CLASSID, -1)
            }
        }
        // The class id is read before the base call, so it is already set when the base class
        // continues its setup.
        super.onActivityCreated(savedInstanceState)
    }

    override fun init() {
        // Injection must come before super.init, because repository is lateinit and any use of it
        // before this line throws.
        DaggerMedicineComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this)
        super.init()
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {


        return medicineAdapter;
    }

    override fun createFirstEmptyView(): View {
        return EmptyListView(activity)
    }

    override fun fetchDataByPage(page: Int) {
        // Each request asks for pageNum() records (10) of the given page. Page 1 replaces the
        // list, and any later page is appended through loadMoreComplete.
        mDisPosable.add(repository.fetchMedicineList(MedicineListRequest(classId, pageNum(), page)).subscribe({
            if (page == 1)
                firstFetchComplete(it.records)
            else
                loadMoreComplete(it.records)
        }, {
            // Any error goes to fetchError with the page, leaving the first-page or load-more
            // failure choice to the base class.
            fetchError(page)
        }))
    }

    override fun pageNum(): Int {
        return 10
    }

    inner class MedicineListAdapter(recyclerView: RecyclerView, layoutResId: Int, data: List<MedicineRecord>) :
            BaseQuickAdapter<MedicineRecord, BaseViewHolder>(recyclerView, layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: MedicineRecord, position: Int, isScrolling: Boolean) {
            // The image is set only when at least one picture exists, and only the first picture
            // is shown. Otherwise the image is cleared so a recycled holder shows no earlier image.
            item.pictures?.takeIf { it.isNotEmpty() }?.also {
                val simpleDraweeView = helper.getView(R.id.ivMedicine) as SimpleDraweeView
                simpleDraweeView.setImageURI(it[0].url)
            } ?: (helper.getView(R.id.ivMedicine) as SimpleDraweeView).setImageURI(null as String?)
            helper.setText(R.id.tvMedicineTitle, item.name)
            helper.setText(R.id.tvResearchUnit, item.researchUnit)
            // An isPublish value of 0 shows the reason the medicine is not on sale. Any other
            // value treats publishDt as epoch milliseconds and shows it as year and month, in the
            // device's default time zone.
            if (item.isPublish == 0) {
                helper.setText(R.id.tvPublishDt, item.unPublishReason)
            } else {
                val simpleDateFormat = SimpleDateFormat("yyyy年MM月")
                val date = simpleDateFormat.format(Date(item.publishDt))
                helper.setText(R.id.tvPublishDt, "${date}上市")
            }
            helper.setText(R.id.tvGenericName, "通用名：${item.genericName}")
            helper.setText(R.id.tvApplySymptom, "适应症：${item.applySymptom}")
            // The listener is set again on every bind, so a recycled holder opens the medicine of
            // its current item, not an earlier one.
            helper.getView<View>(R.id.containView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The detail screen receives only the medicine id, wrapped in a JSON object
                    // under "medicineId".
                    val jsonObject = JSONObject()
                    jsonObject.put("medicineId", item.medicineId)
                    Navigater.gotoRNMainActivity("MedicalDetail", jsonObject, false)

                }
            })
        }
    }
}
