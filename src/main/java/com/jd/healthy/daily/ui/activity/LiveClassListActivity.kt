/*
 * Shows a flowing grid of tappable class tags and opens a class page when one is tapped. fetchData
 * subscribes to the view model's class list, and updateView turns each LiveClass into a TextView
 * from getClassChildTextView inside the flexbox. setModuleNamesTabStatus styles a tag as selected
 * or not, using the two typefaces loaded in onCreate. currentTabIndex is shared across all click
 * listeners and holds the position of the last tapped tag, so that tag can be restyled as
 * unselected on the next tap.
 */
package com.jd.healthy.daily.ui.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import cn.britenor.kernel.core.BaseActivity
import cn.britenor.library.core.BaseApplication
import cn.britenor.library.core.utils.ScreenUtil

import com.google.android.flexbox.FlexboxLayout
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.LiveClass
import com.jd.healthy.daily.viewmodel.TabLiveViewModel
import com.jd.healthy.lib.base.utils.TitleBuilder

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_live_class_list.*

class LiveClassListActivity : BaseActivity() {

    val builder by lazy { TitleBuilder(this) }

    // Created on first access, which is the first fetchData call, and scoped to this activity.
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TabLiveViewModel::class.java)
    }

    // Starts at 0, so the first tap unselects the child at position 0. That child is the first
    // tag, because updateView clears the layout before adding tags in list order.
    var currentTabIndex = 0
    // Both typefaces stay null until onCreate loads them. A tag styled earlier would get a null
    // typeface. boldType is used for selected tags and normalType for the rest.
    var boldType: Typeface? = null
    var normalType: Typeface? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_class_list)
        boldType = Typeface.createFromAsset(BaseApplication.getContext().assets,"fonts/FZTYSK.ttf")
        normalType = Typeface.createFromAsset(BaseApplication.getContext().assets,"fonts/FZBIAOYSK.ttf")
    }

    override fun setupViews() {
        super.setupViews()
        initTitle()
        // The title is set up before the first load starts.
        fetchData()
    }

    override fun retryNetwork() {
        super.retryNetwork()
        // Retry repeats the same load. updateView clears the old tags, so retries do not duplicate
        // them.
        fetchData()
    }

    fun fetchData() {
        // The loading view stays up until the list emits. On an error, DefaultErrorHandler runs
        // and its completion hook shows the error view instead.
        showLoadingView()
        mDisPosable
                .add(viewModel.liveSecondClassList
                .subscribe(Consumer {
                    // A null or empty list shows the empty view, but the code still goes on to
                    // hide the loading view and call updateView.
                    if (it.isNullOrEmpty()){
                        showEmptyView()
                    }
                    hideLoadingView()
                    updateView(it)
                }, object : DefaultErrorHandler(){
                    override fun onErrorCompleted() {
                        super.onErrorCompleted()
                        showErrorView()
                    }
                }))
    }

    fun updateView(data : List<LiveClass>) {
        fbl_class_list.removeAllViews()
        val size = data.size
        // All tags share one params object: wrap-content width, 27.5dp height, and 15dp top and
        // left margins.
        var params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(27.5f))
        params.apply {
            topMargin = ScreenUtil.dp2px(15f)  //行间距
            leftMargin = ScreenUtil.dp2px(15f) //标签间距
        }
        for (i in 0 until size) {
            // Each tag starts unselected and uses its list position as its index. That position is
            // also its child position in the flexbox.
            var classChildTextView = getClassChildTextView(baseContext, fbl_class_list, i, data[i], false, params)
            // Only the horizontal padding is set to 15dp. The vertical padding keeps the
            // TextView's own values.
            classChildTextView?.setPadding(ScreenUtil.dp2px(15f), classChildTextView.paddingTop, ScreenUtil.dp2px(15f), classChildTextView.paddingBottom)
            fbl_class_list.addView(classChildTextView)
        }
    }

    fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back)
                .setRightImage(R.drawable.video_search)
                .setLeftOnClickListener(View.OnClickListener {
                    finish()
                })
                .setRightOnClickListener(View.OnClickListener { Navigater.gotoHomeSearchActivity() })
                .setTitleText("疾病分类")
    }

    /**
     * description ：获取一个展示模块名称的textview
     */
    fun getClassChildTextView(context: Context?, flexbox_layout: FlexboxLayout, index: Int, liveClass: LiveClass, select: Boolean, layoutParams: FlexboxLayout.LayoutParams?): TextView? {
        // For an empty name, the tag gets only the layout params. It has no text, id, tag, style
        // or click listener.
        val textView = TextView(context)
        textView.layoutParams = layoutParams
        if (TextUtils.isEmpty(liveClass.name)) {
            return textView
        }
        textView.text = liveClass.name
        textView.id = liveClass.classId
        // The click listener reads this index back. For example, with current index 0, tapping tag
        // 2 unselects child 0, stores 2 and selects tag 2.
        textView.tag = index
        textView.gravity = Gravity.CENTER
        textView.textSize = 14f
        textView.maxLines = 1
        setModuleNamesTabStatus(context, textView, select)
        textView.setOnClickListener { view: View ->
            //上一个停用
            val childAt = flexbox_layout. getChildAt(currentTabIndex)
            setModuleNamesTabStatus(context, childAt as TextView, false)
            currentTabIndex = view.tag as Int
            //当前tab启用
            if (currentTabIndex == view.tag as Int) {
                setModuleNamesTabStatus(context, textView, true)
                // A classId of 0 only changes the highlight. Any other id opens the class page
                // with the tag's name and type 1.
                if(liveClass.classId !=0){
                    Navigater.gotoLiveClassPageActivity(liveClass.classId, liveClass.name, 1)
                }
            }
        }
        return textView
    }

    /**
     * description ：设置模块名字的tab的样式
     */
    fun setModuleNamesTabStatus(context: Context?, textView: TextView?, selected: Boolean) {
        // A null view is ignored, so no colour, typeface or background is set.
        if (null == textView) return
        //启用
        if (selected) { //设置文字颜色
            textView.setTextColor(ContextCompat.getColor(context!!, R.color.FFD9222A))
        } else {
            //设置未启用tab的文字颜色
            textView.setTextColor(ContextCompat.getColor(context!!, R.color.FF333333))
        }

        //设置加粗
        textView.typeface = if (selected) boldType else normalType
        //背景
        if (selected) {
            textView.background = ContextCompat.getDrawable(context!!, R.drawable.shape_bg_tran_s_d9222a_c_5)
        } else {
            textView.background = ContextCompat.getDrawable(context!!, R.drawable.shape_bg_tran_s_ea_c_5)
        }
    }
}
