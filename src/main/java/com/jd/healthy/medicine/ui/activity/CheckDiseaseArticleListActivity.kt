/*
 * Hosts CheckDiseaseArticleListFragment for one disease. The disease id and article type are read
 * from the launching intent and passed to the fragment under the same keys. The title shows the
 * article text only when the article type is 2.
 */
package com.jd.healthy.medicine.ui.activity

import android.os.Bundle

import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.ui.fragment.CheckDiseaseArticleListFragment

class CheckDiseaseArticleListActivity : BaseTitleActivity() {
    /**
     * -1 is used when the intent has no disease_id and is passed to the fragment unchanged.
     */
    private var diseaseId: Int = -1
    private var articleType = 1
    private lateinit var fragment: CheckDiseaseArticleListFragment
    override fun getLayoutContentId() = R.layout.activity_check_disease_answer_list
    override fun useDark() = true
    override fun contentInit() {
        parseIntent()
        initFragment()
    }

    override fun initTitle() {
        builder.run {
            // The title uses answer_title by default. Only articleType 2 switches it to
            // article_title, so it shows the default if read before parseIntent runs.
            var titile = resources.getString(R.string.answer_title)
            if(articleType == 2){
                titile = resources.getString(R.string.article_title)
            }
            setLeftImage(R.mipmap.title_back).setLeftOnClickListener { finish() }.setTitleText(
                titile
            )
        }
    }

    private fun parseIntent() {
        diseaseId = intent.getIntExtra("disease_id", -1)
        articleType = intent.getIntExtra(
            "article_type",
            1
        )
    }

    private fun initFragment() {
        val argument = Bundle()
        argument.putInt("disease_id", diseaseId)
        argument.putInt("article_type", articleType)
        fragment = CheckDiseaseArticleListFragment()
        fragment.arguments = argument
        // The fragment is placed into answerListFl, and its arguments are set before this call.
        switchContent(fragment, R.id.answerListFl)
    }
}
