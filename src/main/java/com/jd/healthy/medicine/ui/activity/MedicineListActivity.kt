/*
 * Shows a screen whose title is the class name passed in the intent under MEDICINE_CLASSNME, with
 * a back arrow that finishes the activity.
 */
package com.jd.healthy.medicine.ui.activity

import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.medicine.R

/**
 * 药品列表
 */
class MedicineListActivity:BaseTitleActivity() {

    companion object{
        /**
         * Intent extra keys for callers that launch this screen; only the name key is read here.
         */
        val MEDICINE_CLASSID = "medicine_class_id"
        val MEDICINE_CLASSNME = "medicine_class_name"
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_medicine_list
    }

    override fun contentInit() {
        val intent = intent
        if(intent != null){
            val className = intent.getStringExtra(MEDICINE_CLASSNME)
            builder.setTitleText(className)
        }
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener { finish() }
    }

    override fun useDark(): Boolean {
        return true
    }

}
