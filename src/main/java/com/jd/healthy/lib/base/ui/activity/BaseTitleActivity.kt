/*
 * Base activity that puts a subclass's layout into a shared shell below a title bar. init()
 * inflates the content, pushes the title bar down by the status bar height, and then calls the two
 * abstract hooks in a fixed order. Subclasses set up the title through the lazily created
 * TitleBuilder.
 */
package com.jd.healthy.lib.base.ui.activity

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jd.healthy.lib.R
import com.jd.healthy.lib.base.utils.StatusBarUtil
import com.jd.healthy.lib.base.utils.TitleBuilder

abstract class BaseTitleActivity : BaseActivity() {

    /**
     * Created on first access, so it isn't built until a subclass touches it.
     */
    val builder: TitleBuilder by lazy { TitleBuilder(this) }

    override fun init() {
        //贴布局，===布局放到title的下方===
        findViewById<FrameLayout>(R.id.baseActivityContent).addView(
            layoutInflater.inflate(
                getLayoutContentId(),
                findViewById(R.id.baseActivityContent),
                false
            )
        )
        //调整titleBar，设置topMargin为状态栏高度
        val params = findViewById<ConstraintLayout>(R.id.rl_titlebar).layoutParams
        (params as LinearLayout.LayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this)
        // The edited params are assigned back so the new top margin is applied. The cast above
        // requires the title bar's parent to be a LinearLayout, or it throws ClassCastException.
        findViewById<ConstraintLayout>(R.id.rl_titlebar).layoutParams = params

        //逻辑初始化
        contentInit()
        // Runs after contentInit(), so title setup can rely on content already initialised.
        initTitle()
    }

    abstract fun contentInit()
    abstract fun initTitle()
    abstract fun getLayoutContentId(): Int

    /**
     * Supplies the shell layout that holds the title bar and the baseActivityContent container.
     */
    override fun getLayoutId() = R.layout.base_title_activity

    fun setBg(resId: Int) {
        findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(resId)
    }
}
