/*
 * Hosts the app's five-tab bottom navigation and routes incoming launch data to detail screens.
 * Tabs are built from tabList in init, and a tab-change listener swaps their icons and posts
 * EventBus events that tell a fragment to refresh or that the home tab was switched to. Deep links
 * arrive as a "webData" Uri extra on creation or in onNewIntent, and browserOpenDetail parses them
 * into WebParams and picks a Navigater target. OpenInstall wake-up handling waits until the app is
 * not on first open, or until an AgreeOpenApp event arrives. Skin loading runs after creation and
 * again when storage permission is granted.
 */
package com.jd.healthy.daily.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.SkinAppCompatDelegateImpl

import cn.britenor.kernel.common.helper.GestureHelper
import cn.britenor.kernel.provider.data.ScrollRefreshEvent
import cn.britenor.kernel.provider.support.WebParams
import cn.britenor.library.core.utils.AppLog
import cn.britenor.library.core.utils.ScreenUtil
import cn.britenor.library.core.utils.ToastUtils
import cn.britenor.library.skin.SkinHelper

import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.event.SkipAcademicEvent
import com.jd.healthy.commonmoudle.http.bean.response.SplashBean
import com.jd.healthy.daily.DailyApplication
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.RefreshHomeEvent
import com.jd.healthy.daily.event.SwitchEvent
import com.jd.healthy.daily.event.SwitchScrollRefreshEvent
import com.jd.healthy.daily.http.DailyRepository
import com.jd.healthy.daily.ui.fragment.DoctorFragment
import com.jd.healthy.daily.ui.fragment.HomeFragment
import com.jd.healthy.daily.ui.fragment.MineFragment
import com.jd.healthy.daily.ui.fragment.VideoFragment
import com.jd.healthy.daily.ui.fragment.VisitFragment
import com.jd.healthy.daily.utils.DataManager
import com.jd.healthy.daily.utils.FileUtil
import com.jd.healthy.lib.base.permission.PermissionUtil
import com.jd.healthy.lib.base.recyclerview.entity.AgreeOpenApp
import com.jd.healthy.lib.base.recyclerview.entity.HomeOpenInstallEvent
import com.jd.healthy.lib.base.ui.activity.BaseActivity
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.widget.MainFragmentTabHost

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : BaseActivity(), GestureHelper.GestureHelperCallback {
    @Inject
    lateinit var repository: DailyRepository

    override fun useEventBus() = true

    override fun useImmersion() = false
    override fun useTransparentStatusBar() = false
    override fun useDark() = true

    /**
     * Index of the last selected tab. It starts at 0 to match the home tab that getIndicatorView
     * marks selected, so the listener can tell a reselect from a switch.
     */
    private var currentIndex = 0

    /**
     * Order matters: the position becomes the tab tag and index, navigatorVisible expects
     * HomeFragment at 0, and index 2 gets a wider icon.
     */
    private val tabList = arrayOf(
            Tab("首页", R.drawable.tabbar_home, R.drawable.tabbar_home_selected, HomeFragment::class.java),
            Tab("直播", R.drawable.tabbar_live, R.drawable.tabbar_live_selected, VideoFragment::class.java),
            Tab("健康号", R.drawable.tabbar_hao, R.drawable.tabbar_hao_selected, DoctorFragment::class.java),
            Tab("问诊", R.drawable.tabbar_ask, R.drawable.tabbar_ask_selected, VisitFragment::class.java),
            Tab("我的", R.drawable.tabbar_mine, R.drawable.tabbar_mine_selected, MineFragment::class.java))

    var gestureHelper: GestureHelper? = null

    /**
     * Looked up on every access rather than cached.
     */
    private val tabHost: MainFragmentTabHost
        get() = findViewById(android.R.id.tabhost)

    /**
     * Skipping super means no view or fragment state goes into the bundle, so a recreated activity
     * builds its tabs fresh instead of restoring saved fragments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存状态
    }

    override fun init() {
        // On first open OpenInstall wake-up is skipped here and runs later in agreeOpenApp.
        if (!DataManager.isFirstOpen()){
            initOpenInstall()
        }
        gestureHelper = GestureHelper().setGestureHelperCallback(this).initEvent(this)
        // A splash item forwarded by the launcher opens its detail screen before the tabs are
        // built. Content type 12 uses link, and any other type uses sourceUrl.
        intent.getSerializableExtra("splashDate")?.let {
            (it as SplashBean).apply {
                Navigater.gotoDetailActivity(contentType, if(contentType == 12) (link) else  (sourceUrl ), contentId)
            }
        }
        // setup must come before addTab, because it gives the host the fragment manager and
        // container that tabs are added into.
        tabHost.setup(this, supportFragmentManager, android.R.id.tabcontent)
        for (i in tabList.indices) {
            tabHost.newTabSpec(i.toString()).setIndicator((getIndicatorView(i))).let {
                tabHost.addTab(it, tabList[i].fragment, null)
            }
        }

        tabHost.setOnTabChangedListener(object : TabHost.OnTabChangeListener {
            override fun onTabChanged(s: String?) {
                // Every tab view is repainted on each change, so exactly one tab shows its
                // selected icon and selected text.
                val index = tabHost.currentTab
                for (i in 0 until tabList.size) {
                    val tabView = tabHost.tabWidget.getChildAt(i)
                    val tabIcon = tabView.findViewById<ImageView>(R.id.mainTabImg)
                    val tabText = tabView.findViewById<TextView>(R.id.mainTabTv)

                    if (i == index) {
                        tabIcon.setImageResource(tabList[i].selectedImg)
                        tabText.isSelected = true
                    } else {
                        tabText.isSelected = false
                        tabIcon.setImageResource(tabList[i].normalImg)
                    }
                }

                // A reselect asks the tab's content to refresh. For example, tapping home while on
                // home posts SwitchScrollRefreshEvent(0), and tabs 1 and 2 post
                // ScrollRefreshEvent. Reselecting tabs 3 or 4 posts nothing.
                if (currentIndex == index) {
                    if (index == 0) {
                        EventBus.getDefault().post(SwitchScrollRefreshEvent(0))
                    } else if (index == 1) {
                        EventBus.getDefault().post(ScrollRefreshEvent())
                    }else if (index == 2) {
                        EventBus.getDefault().post(ScrollRefreshEvent())
                    }
                } else {
                    // A real switch updates currentIndex. Moving from tab 3 to tab 0 posts
                    // SwitchEvent, and switches to any other tab only record the new index.
                    if (index == 0) {
                        EventBus.getDefault().post(SwitchEvent())
                    }
                    currentIndex = index
                }
            }
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A changed skin first turns gray mode off, before the skin is loaded below.
        if (SkinHelper.getInstance().isSkinChanged()) {
            SkinHelper.getInstance().setGray(false)
        }
        // Skin files need storage access. Without permission nothing loads here, and
        // onPermissionsGranted repeats the same load once access is given.
        if (hasWritePermission()) {
            //加载皮肤
            AppLog.d(SkinHelper.getInstance().isSkinChanged())
            if (SkinHelper.getInstance().isSkinChanged()) {
                SkinHelper.getInstance().loadZipSkin()
            } else {
                SkinHelper.getInstance().restoreSkin()
            }
        }
    }

    private fun hasWritePermission(): Boolean {
        return PermissionUtil.hasPermissions(this, PermissionUtil.STORAGE_PERMISSION)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (hasWritePermission()) {
            //加载皮肤
            AppLog.d(SkinHelper.getInstance().isSkinChanged())
            if (SkinHelper.getInstance().isSkinChanged()) {
                SkinHelper.getInstance().loadZipSkin()
            } else {
                SkinHelper.getInstance().restoreSkin()
            }
        }
    }

    /**
     * Builds one tab's indicator from item_main_tab and sizes the icon by position. Tab 2 gets
     * 45x22 dp, and all others get 22x22 dp.
     */
    private fun getIndicatorView(index: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null, false)
        val icon = view.findViewById<ImageView>(R.id.mainTabImg)
        val text = view.findViewById<TextView>(R.id.mainTabTv)
        icon.setImageResource(tabList[index].normalImg)
        val iconParams = icon.layoutParams

        if (index == 2){
            iconParams.width = ScreenUtil.dp2px(45f)
            iconParams.height = ScreenUtil.dp2px(22f)
        }else{
            iconParams.width = ScreenUtil.dp2px(22f)
            iconParams.height = ScreenUtil.dp2px(22f)

        }
        icon.layoutParams = iconParams
        text.text = tabList[index].name
        // Tab 0 starts selected, which matches currentIndex's initial value, so the icons are
        // right before any tab change fires.
        if (index == 0) {
            icon.setImageResource(tabList[index].selectedImg)
            text.isSelected = true
        }else{
            text.isSelected = false
        }
        // Registers the tab text color selector with the skin's selected and unselected colours,
        // passing the two hex strings as extra values. This runs once per tab with identical
        // arguments.
        SkinHelper.getInstance().addColor(R.color.selector_d9222a_acacac,SkinHelper.getInstance().getSelectColour(),SkinHelper.getInstance().getUnSelectColour(),"#FFD9222A","#FFACACAC")
        return view
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result 2000 for request 1000 triggers a reload. The channel list is read back from
        // FileUtil, and a non-empty list is posted to the home tab in a RefreshHomeEvent.
        if (requestCode == 1000 && resultCode == 2000) {
            intent?.let {
                FileUtil.getChannelList()?.myChannels?.let {
                    if (!it.isNullOrEmpty()) {
                        val refreshEvent = RefreshHomeEvent()
                        refreshEvent.channelList = it
                        EventBus.getDefault().post(refreshEvent)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back never simply pops the activity. It goes through the double-press check in exit.
     */
    override fun onBackPressed() {
        exit()
    }


    /**
     * POSTING mode runs navigation on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun skipAcademic(event: SkipAcademicEvent){
        Navigater.gotoAcademicActivity()
    }

    override fun navigatorVisible(isVisible: Boolean) {
        // Guards the first call before any tab exists. After that it assumes tab 0 holds
        // HomeFragment, as tabList places it first.
        if(tabHost.mTabs.isEmpty()) return
        val fragment =  tabHost.mTabs[0].fragment
        (fragment as HomeFragment).setNavigatorVisible(isVisible)
    }

    /**
     * When the gesture helper has a detector, that detector's result replaces the default handling
     * entirely.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        gestureHelper?.apply {
                detector?.apply {
                    return  detector.onTouchEvent(event)
                }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Touches the detector consumes are returned before the view hierarchy sees them. All others
     * go through normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        gestureHelper?.apply {
                detector?.apply {
                    if(detector.onTouchEvent(ev)){
                        return detector.onTouchEvent(ev)
                    }
                }

        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * One bottom tab: its label, normal and selected icon resources, and the fragment class handed
     * to the tab host.
     */
    class Tab(val name: String, val normalImg: Int, val selectedImg: Int, val fragment: Class<out BaseFragment>)


    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    var clickTime: Long = 0
    private fun exit() {
        val currentTimeMillis = System.currentTimeMillis()
        // Two presses within 2000 ms exit. For example, presses at 10000 and 11500 differ by 1500,
        // so the home screen is launched and the activity finishes. A second press at 12500 would
        // instead show the toast again and reset clickTime.
        if (currentTimeMillis - clickTime < 2000.toLong()) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            super.onBackPressed()
        } else {
            ToastUtils.showShortToast(this, "再按一次退出程序")
            clickTime = currentTimeMillis
        }
    }

    private fun browserOpenDetail(intent: Intent?) {
        intent?.getParcelableExtra<Uri>("webData")?.also { webData ->
            Uri.parse(Uri.decode(webData.toString())).apply {
                if (this.scheme == "rmrbhealth") {
                    this.getQueryParameter("params").apply {
                        // Malformed JSON yields null, and then no navigation happens.
                        val webParams = try { Gson().fromJson<WebParams>(this, WebParams::class.java) } catch (e: JsonParseException) { null }
                        webParams?.apply {
                            // Type 5001 needs haoUserVo. A 5001 link without it matches none of
                            // the later checks and falls through to gotoDetailActivity.
                            if (webParams.contentType == 5001 && webParams.haoUserVo != null) {
                                Navigater.gotoDoctorHomeActivity(webParams.haoUserVo.haoId)
                            } else if (webParams.contentType == 5002) {
                                Navigater.gotoDiseaseDetail(webParams.contentId,webParams.title)
                            } else if (webParams.contentType == 5003) {
                                // The medicine screen is opened with a JSON object that carries
                                // contentId as medicineId.
                                JSONObject().apply {
                                    put("medicineId", webParams.contentId)
                                    Navigater.gotoRNMainActivity("MedicalDetail", this,false)
                                }
                            } else if (webParams.contentType ==5004) {
                               Navigater. gotoMessageDetailActivity(webParams.contentId)
                            } else {
                                Navigater.gotoDetailActivity(webParams.contentType, webParams.link, webParams.contentId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once the user agrees. The SDK is initialised before initOpenInstall reads the wake-up
     * data, then analytics and push start, and the home screen is told through
     * HomeOpenInstallEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun agreeOpenApp(ev: AgreeOpenApp) {
        OpenInstall.init(this@MainActivity)
        initOpenInstall()
        DailyApplication.initUmeng()
        DailyApplication.initPushService()
        EventBus.getDefault().post(HomeOpenInstallEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handles a deep link delivered with the launch intent.
        browserOpenDetail(intent)
    }

    /**
     * Handles links that arrive while the activity already exists, and passes the new intent to
     * OpenInstall for wake-up data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        browserOpenDetail(intent)
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
    }

    fun initOpenInstall(){
        // Reads wake-up data from the activity's current intent.
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
    }


    /**
     * Logs the wake-up payload from OpenInstall and reads its channel and custom data strings.
     */
    var wakeUpAdapter: AppWakeUpAdapter = object : AppWakeUpAdapter() {
        override fun onWakeUp(appData: AppData) {
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString())
            val channelCode: String = appData.channel //获取渠道参数
            val bindData: String = appData.data //获取自定义参数
        }
    }

    /**
     * Gives AppCompat the skin library's delegate in place of the default one.
     */
    override fun getDelegate(): AppCompatDelegate {
        return SkinAppCompatDelegateImpl.get(this, this)
    }


}
