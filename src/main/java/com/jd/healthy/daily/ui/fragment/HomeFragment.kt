/*
 * Home screen fragment that shows content channels as a scrollable tab strip bound to a ViewPager.
 * The channel list is read first from the local cache, then from the network. Each result, and
 * each later EventBus event that carries a list, replaces channelList and rebuilds the pager and
 * tabs through initTabLayout. The fields channelIndex, isChannelIndexChange and
 * indexAfterUpdateChannel decide which page is selected after a rebuild, and isNet decides whether
 * swiping asks pages to refresh. Startup also reports install data, and five seconds later checks
 * for an app update and loads the skin; a slide-and-fade animation moves the header when the
 * navigator is shown or hidden.
 */
package com.jd.healthy.daily.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import cn.britenor.kernel.common.dialog.ConfirmDialog
import cn.britenor.kernel.core.fragment.ImmersionBaseFragment
import cn.britenor.kernel.provider.model.ChannelBean
import cn.britenor.library.core.BaseApplication
import cn.britenor.library.core.utils.AppLog
import cn.britenor.library.core.utils.ScreenUtil
import cn.britenor.library.skin.SkinHelper
import cn.britenor.library.update.api.AppUpdater
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.model.AppData
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.event.SwitchTabEvent
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.PauseVideoEvent
import com.jd.healthy.daily.event.RefreshHomeEvent
import com.jd.healthy.daily.event.SwitchEvent
import com.jd.healthy.daily.event.SwitchScrollRefreshEvent
import com.jd.healthy.daily.event.UpdateHomeChannelEvent
import com.jd.healthy.daily.http.bean.response.AppUpdateBean
import com.jd.healthy.daily.ui.adapter.MainHomeTabPagerAdapter
import com.jd.healthy.daily.ui.fragment.smallvideo.SmallListVideoFragment
import com.jd.healthy.daily.utils.DataManager
import com.jd.healthy.daily.utils.FileUtil
import com.jd.healthy.daily.viewmodel.HomeViewModel
import com.jd.healthy.lib.base.permission.PermissionUtil
import com.jd.healthy.lib.base.recyclerview.entity.HomeOpenInstallEvent
import com.jd.healthy.lib.base.ui.activity.BaseActivity
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.utils.isNotEmp
import com.jd.healthy.lib.base.utils.sameElements
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the EasyPermissions callbacks, but only onPermissionsGranted does any work; it
 * finishes the skin load after the storage permission is granted.
 */
class HomeFragment : ImmersionBaseFragment(), EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Scoped to this fragment. It supplies every Rx stream used here: local and remote channels,
     * skins, push counts, install reporting and update info.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }
    /**
     * Created once and reused; each initTabLayout call gives it the new channel list through
     * initAdapter instead of building a new adapter.
     */
    private val adapter: MainHomeTabPagerAdapter by lazy {
        MainHomeTabPagerAdapter(activity.get(), childFragmentManager)
    }
    /**
     * Holds myChannels followed by moreChannels, when present, so tab position N is the Nth entry
     * of this list.
     */
    private var channelList: MutableList<ChannelBean> = ArrayList()
    /**
     * While true, onTabSelected ignores the selections that the pager produces during a rebuild,
     * so channelIndex keeps the value an event handler just chose. It starts true and
     * initTabLayout clears it as its last step.
     */
    private var isChannelIndexChange = true
    /**
     * Position of the selected tab. onTabSelected updates it, and switchTab and refreshHome set it
     * before a rebuild.
     */
    private var channelIndex = 0
    /**
     * A value of -1 means unset. Otherwise it is a one-shot page index that the next initTabLayout
     * applies instead of channelIndex and then resets.
     */
    private var indexAfterUpdateChannel = -1
    /**
     * initTabs reads both typefaces only inside its per-channel loop, so any rebuild with a
     * non-empty channelList must come after init has set them.
     */
    private lateinit var boldType: Typeface
    private lateinit var normalType: Typeface
    /**
     * Stays false until the network channel request finishes with success or error. Until then,
     * scrolling a page does not call pageRefresh.
     */
    private var isNet: Boolean = false

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // mRootView comes from the base class, and every method below reaches the views through
        // it.
        mRootView = inflater.inflate(R.layout.fragment_home, container, false)
        // Wires the pager and tab strip with the current channel list, which is empty at this
        // point, before any data arrives.
        initTabLayout()
        // Limits the header image to the status bar height plus 89dp.
        mRootView.iv_image.maxHeight = ImmersionBar.getStatusBarHeight(this) + ScreenUtil.dp2px(89f)
        return onCreateView(mRootView)
    }

    override fun init() {
        // loadLocal calls loadData in both of its branches, so the cache is read before the
        // network request is made.
        loadLocal()
        addListener()
        // Runs the update check and the skin load 5000 ms later on weakHandler instead of during
        // startup.
        weakHandler.postDelayed({
            AppUpdate()
            loadSkin()
        }, 5000)
        // Registers the tab text colour selector with the skin helper's selected and unselected
        // colours, plus two fallback colour strings.
        SkinHelper.getInstance().addColor(R.color.selector_cc272b_333333, SkinHelper.getInstance().selectColour,
                SkinHelper.getInstance().unSelectColour, "#FFCC272B", "#FF333333")
        boldType = Typeface.createFromAsset(context?.assets, "fonts/FZTYSK.ttf")
        normalType = Typeface.createFromAsset(context?.assets, "fonts/FZBIAOYSK.ttf")
        //打开app的时候请求openinstall
        if (!DataManager.isFirstOpen()) {
            // Runs at startup only when DataManager reports this is not the first open;
            // homeInstall runs the same report when HomeOpenInstallEvent arrives.
            pushOpenInstall()
        }
    }

    /**
     * openinstall 下载App回传userIdentification
     */
    private fun pushOpenInstall() {
        // The adapter's onInstall receives the install parameters that OpenInstall holds for this
        // installation.
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: AppData) {
                val channel: String = appData.getChannel()
                var data: String = appData.getData()
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString())
                // The install data must be a JSON object whose "userIdentification" is a string.
                // Invalid JSON, a missing key or any other type is skipped.
                if (!TextUtils.isEmpty(data)) {
                    var jsonObject = try { JSONObject(data) } catch (e: JSONException) { null }
                    var userIdentification = (jsonObject?.opt("userIdentification") as? String) ?: ""
                    if (!TextUtils.isEmpty(userIdentification)) {
                        // Sends userIdentification together with the app version name. A success
                        // is ignored and an error only logs its message.
                        mDisPosable.add(viewModel.openInstallCallBack(userIdentification, DeviceUtil.getVerName(getActivity()?.applicationContext))
                                .subscribe(Consumer {
                                }, Consumer {
                                    Log.d("ttt", it.message)
                                })
                        )
                    }
                }
            }
        })
    }

    /**
     * 加载本地频道列表
     */
    private fun loadLocal() {
        // On success, builds channelList from myChannels plus moreChannels and rebuilds the tabs.
        // On error, it only prints the stack trace. Both branches then call loadData.
        mDisPosable.add(viewModel.localChannelList
                .subscribe(Consumer {
                    channelList = it.myChannels
                    if (it.moreChannels.isNotEmp()) {
                        channelList.addAll(it.moreChannels)
                    }
                    AppLog.d(TAG, channelList)
                    initTabLayout()
                    loadData()
                }, Consumer<Throwable> {
                    it.printStackTrace()
                    loadData()
                }))
    }

    /**
     * 加载接口频道列表
     */
    private fun loadData() {
        // The request dialog is dismissed in both the success handler and the error handler below.
        showRequestDialog(null)
        mDisPosable.add(viewModel.channelList
                .subscribe(Consumer {
                    dismissRequestDialog()
                    isNet = true
                    channelList = it.myChannels
                    if (it.moreChannels.isNotEmp()) {
                        channelList.addAll(it.moreChannels)
                    }
                    initTabLayout()
                    FileUtil.saveChannelList(it)
                }, object : DefaultErrorHandler() {
                    // Falls back to the channel list saved in the file, using only its myChannels.
                    // If nothing is saved, the current tabs stay as they are.
                    override fun onErrorCompleted() {
                        dismissRequestDialog()
                        isNet = true
                        FileUtil.getChannelList()?.also {
                            channelList = it.myChannels
                            initTabLayout()
                        }
                    }
                }))
    }

    private fun loadSkin() {
        val skinList = viewModel.skinList
        // The first skin in the list becomes the active skin; an empty list clears it.
        mDisPosable.add(skinList.mySubscribe {
            if (it.isNotEmpty()) {
                SkinHelper.getInstance().setSkinBean(it[0])
            } else {
                SkinHelper.getInstance().setSkinBean(null)
            }
        })
        // The permission request is sent right after subscribing, without waiting for the skin
        // result. If it is granted, onPermissionsGranted applies or restores the skin.
        if (!hasWritePermission()) {
            PermissionUtil.requestPermissions(this, PermissionUtil.STORAGE_PERMISSION, "请求权限,请手动开启手机存储权限", PermissionUtil.WRITTE_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onVisiable() {
        // Runs each time the fragment becomes visible. The red dot is hidden only when all four
        // counts are zero; for example, noticeCount 1 with the others 0 shows it. An error also
        // hides it.
        mDisPosable.add(viewModel.homePush
                .subscribe(Consumer {
                    if (it.interrogationCount == 0 && it.replyCount == 0 && it.appraiseCount == 0
                            && it.noticeCount == 0) {
                        mRootView.mainHeaderRedTipsImg.visibility = View.GONE
                    } else {
                        mRootView.mainHeaderRedTipsImg.visibility = View.VISIBLE
                    }
                }, Consumer {
                    mRootView.mainHeaderRedTipsImg.visibility = View.GONE
                }))
    }

    /**
     * Clears the old listeners first, so repeated rebuilds do not stack duplicate listeners. The
     * order is: feed the adapter, bind the pager, pick the page, add the listeners, then build the
     * tab views.
     */
    private fun initTabLayout() {
        mRootView.tablayout.clearOnTabSelectedListeners()
        mRootView.viewpager.clearOnPageChangeListeners()
        adapter.initAdapter(channelList)
        mRootView.viewpager.adapter = adapter
        mRootView.tablayout.tabMode = TabLayout.MODE_SCROLLABLE
        // With autoRefresh false, the TabLayout does not follow later adapter changes. initTabs
        // then adjusts the tab count and applies the custom tab views.
        mRootView.tablayout.setupWithViewPager(mRootView.viewpager, false)
        // A pending index from updateHomeChannel takes priority over channelIndex and is used only
        // once.
        if (indexAfterUpdateChannel > -1) {
            mRootView.viewpager.currentItem = indexAfterUpdateChannel
            indexAfterUpdateChannel = -1
        } else {
            mRootView.viewpager.currentItem = channelIndex
        }
        mRootView.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // This callback fires many times during one drag, so once isNet is true, sendMessage
            // can reach the same page repeatedly.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (isNet) {
                    pageRefresh(position)
                }
            }

            override fun onPageSelected(position: Int) {
                try {
                    // Reads the page at channelIndex and posts PauseVideoEvent unless that page is
                    // a TabVideoFragment. An index beyond the adapter is swallowed.
                    val item = adapter.getItem(channelIndex)
                    if (item !is TabVideoFragment) {
                        EventBus.getDefault().post(PauseVideoEvent())
                    }
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        })
        mRootView.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Tapping the tab that is already current asks that page to scroll and refresh.
                if (channelIndex == tab.position) {
                    pageScrollRefresh(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabStatus(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Skipped while a rebuild is in progress, so the index chosen by an event handler
                // is not overwritten by the pager's own selection.
                if (!isChannelIndexChange) {
                    channelIndex = tab.position
                    setTabStatus(tab, true)
                }
            }

        })
        // The limit equals the channel count, so the pager keeps every channel page alive instead
        // of recreating it when swiped back.
        mRootView.viewpager.offscreenPageLimit = channelList.size
        initTabs()
        // Cleared only after the pager and tabs are fully set up, so the selections they fire
        // during the rebuild are all ignored.
        isChannelIndexChange = false
    }

    /**
     * Calls sendMessage on the page at position when it is one of five known fragment types; other
     * types get nothing. Index errors from the adapter are swallowed.
     */
    private fun pageRefresh(position: Int) {
        if (adapter.fragments.isEmpty()) {
            return
        }
        if (position < 0 || position > adapter.fragments.size) {
            return
        }
        try {
            val item = adapter.getItem(position)
            if (item is RecommendFragment) {
                item.sendMessage()
            } else if (item is NewsFragment) {
                item.sendMessage()
            } else if (item is TabVideoFragment) {
                item.sendMessage()
            } else if (item is AcademicFragment) {
                item.sendMessage()
            } else if (item is SmallListVideoFragment) {
                item.sendMessage()
            }
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * Same dispatch as pageRefresh but calls sendScrollMessage. It is used by tab reselection and
     * by SwitchScrollRefreshEvent.
     */
    private fun pageScrollRefresh(position: Int) {
        if (adapter.fragments.isEmpty()) {
            return
        }
        if (position < 0 || position > adapter.fragments.size) {
            return
        }
        try {
            val item = adapter.getItem(position)
            if (item is RecommendFragment) {
                item.sendScrollMessage()
            } else if (item is NewsFragment) {
                item.sendScrollMessage()
            } else if (item is TabVideoFragment) {
                item.sendScrollMessage()
            } else if (item is AcademicFragment) {
                item.sendScrollMessage()
            } else if (item is SmallListVideoFragment) {
                item.sendScrollMessage()
            }
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * Makes the tab count match channelList, then gives each tab its title, its custom view, the
     * indicator image state and a typeface. Example: 5 tabs and 3 channels remove tabs 3 and 4; 2
     * tabs and 3 channels add one tab.
     */
    private fun initTabs() {
        val layout = mRootView.tablayout
        val targetSize = channelList.size
        val oldSize = layout.tabCount
        if (oldSize > targetSize) {
            // Tabs are collected before any is removed, because each removal shifts the positions
            // of the tabs after it.
            val tabsToDelete = (targetSize until oldSize).map { layout.getTabAt(it) }
            for (tab in tabsToDelete) {
                layout.removeTab(tab!!)
            }
        }
        for (index in 0 until targetSize) {
            var tab = mRootView.tablayout.getTabAt(index)
            val pageTitle = adapter.getPageTitle(index)
            if (tab == null) {
                tab = mRootView.tablayout.newTab()
                mRootView.tablayout.addTab(tab)
            }
            tab.text = pageTitle
            var customView = tab.customView
            if (customView == null) {
                // Each custom view is inflated only once per tab and reused on later rebuilds.
                customView = LayoutInflater.from(context).inflate(R.layout.fragment_home_tab, mRootView.tablayout, false)
                tab.customView = customView
            }
            customView?.also {
                val textView = it.findViewById<TextView>(R.id.homeTabTv)
                val img = it.findViewById<ImageView>(R.id.homeTabImg)
                // The selected tab shows its image and bold text. The others use INVISIBLE, so the
                // image keeps its space, and normal text.
                if (tab.isSelected) {
                    img.visibility = View.VISIBLE
                } else {
                    img.visibility = View.INVISIBLE
                }
                textView.isSelected = tab.isSelected
                textView.text = tab.text
                textView.typeface = if (tab.isSelected) boldType else normalType
            }
        }
    }

    /**
     * Called from the selection listeners. The image follows the isSelected argument, while the
     * text selection and typeface follow the tab's own selected state.
     */
    private fun setTabStatus(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView
        customView?.also {
            val textView = it.findViewById<TextView>(R.id.homeTabTv)
            val img = it.findViewById<ImageView>(R.id.homeTabImg)
            if (isSelected) {
                img.visibility = View.VISIBLE
            } else {
                img.visibility = View.INVISIBLE
            }
            textView.isSelected = tab.isSelected
            textView.typeface = if (textView.isSelected) boldType else normalType
        }
    }


    private fun addListener() {
        mRootView.mainHeaderMsgFl.run {
            // Each of the three click streams passes only the first click in any 500 ms window;
            // this one and the channel button also reject clicks that isFastDoubleClick flags.
            mDisPosable.add(this@run
                    .clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(Consumer {
                        if (KeyBoardUtils.isFastDoubleClick().not()) {
                            Navigater.gotoRNMainActivity("NotifyList", null, false)
                        }
                    }))
        }

        mRootView.mainTabLayerLl.run {
            mDisPosable.add(this@run
                    .clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(Consumer {
                        // Runs only when channelIndex is a valid position. It marks the first
                        // channel as default and sets isSelected on the current channel alone,
                        // changing the shared ChannelBean objects in place. Example: 4 channels
                        // with channelIndex 2 give isSelected false, false, true, false.
                        if (KeyBoardUtils.isFastDoubleClick().not() && channelList.isNotEmpty() && channelIndex >= 0 && channelIndex < channelList.size) {
                            val size = channelList.size
                            for (i in 0 until size) {
                                if (i == 0) {
                                    channelList[i].isDefault = true
                                }
                                channelList[i].isSelected = i == channelIndex
                            }
                            Navigater.gotoChannelList(activity.get(), channelList, false)
                        }

                    }))
        }
        mRootView.mainHeaderSearchImg.run {
            mDisPosable.add(this@run
                    .clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(Consumer {
                        Navigater.gotoHomeSearchActivity()
                    }))
        }

    }

    /**
     * 滚动到某个页面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun switchTab(event: SwitchTabEvent) {
        // A changed list is copied, and channelIndex becomes the position of event.channelId. That
        // id must exist in the list, because first throws when nothing matches. The guard flag is
        // set before the rebuild.
        if (event.channelList.isNotEmp() && !channelList.sameElements(event.channelList, true)) {
            channelList = ArrayList(event.channelList)
            channelIndex = channelList.first { it.channelId == event.channelId }.run {
                channelList.indexOf(this)
            }
            isChannelIndexChange = true
            initTabLayout()
        } else {
            // When the list is unchanged, only the pager moves to the channel's position, which
            // the adapter finds.
            val findIndex = adapter.findIndex(event.channelId)
            mRootView.viewpager.currentItem = findIndex
        }
    }

    /**
     * 刷新首页，频道列表更新后，滚动到选中的Item
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun refreshHome(event: RefreshHomeEvent) {
        // Takes the event's list as it is. If several channels are marked selected, the last one
        // wins; for example, flags at 1 and 3 give channelIndex 3. If none is selected,
        // channelIndex and the guard flag stay unchanged.
        channelList = event.channelList
        val size = channelList.size
        for (index in 0 until size) {
            if (channelList[index].isSelected) {
                channelIndex = index
                isChannelIndexChange = true
            }
        }
        initTabLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeInstall(event: HomeOpenInstallEvent) {
        // Delivered on the main thread; it repeats the same install report that init sends on
        // later opens.
        pushOpenInstall()
    }

    /**
     * 接收更新后的频道列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHomeChannel(ev: UpdateHomeChannelEvent) {
        // Builds myChannels plus moreChannels and returns early when the result has the same
        // elements as the current list.
        val list = ArrayList(ev.res.myChannels)
        if (ev.res.moreChannels.isNotEmp()) {
            list.addAll(ev.res.moreChannels)
        }
        if (channelList.sameElements(list, true)) {
            return
        }
        // Keeps the current page, clamped to the new list. Example: page 6 with 4 new channels
        // gives 3; an empty list gives -1, which becomes 0.
        indexAfterUpdateChannel = mRootView.viewpager.currentItem
        // 页码越界的处理
        if (indexAfterUpdateChannel >= list.size) {
            indexAfterUpdateChannel = list.size - 1
        }
        if (indexAfterUpdateChannel == -1) {
            indexAfterUpdateChannel = 0
        }
        channelList = list
        initTabLayout()
        // Saves the updated channels so the next loadLocal starts from them.
        FileUtil.saveChannelList(ev.res)
    }

    /**
     * home页面被隐藏时候，暂停当前页视频
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment is being hidden and both lists are non-empty. It posts
        // PauseVideoEvent unless the current page is a TabVideoFragment.
        if (hidden && channelList.isNotEmpty() && adapter.fragments.isNotEmpty()) {
            if (channelIndex < 0 || channelIndex > adapter.fragments.size) {
                return
            }
            try {
                val item = adapter.getItem(channelIndex)
                if (item !is TabVideoFragment) {
                    EventBus.getDefault().post(PauseVideoEvent())
                }
            } catch (e: IndexOutOfBoundsException) {
            }
        }
    }

    /**
     * 点击切换到首页并刷新第一个导航
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun switchScrollRefreshHome(event: SwitchScrollRefreshEvent) {
        // Reacts only to position 0: it jumps to the first channel and asks that page to scroll
        // and refresh.
        if (event.position == 0) {
            if (channelList.isNotEmpty()) {
                mRootView?.viewpager?.currentItem = 0
                pageScrollRefresh(0)
            }
        }
    }

    /**
     * 切换到首页
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun switchHome(event: SwitchEvent) {
        // Moves to the first channel only when channels exist; otherwise the pager has no pages.
        if (channelList.isNotEmpty()) {
            mRootView.viewpager.currentItem = 0
        }
    }

    /**
     *
     * APP更新
     */
    private fun AppUpdate() {
        // Runs five seconds after init. An error only writes a log line.
        mDisPosable.add(viewModel.upDate
                .subscribe(Consumer {
                    if (it != null) {
                        // The stored value is a timestamp in ms; notifyInterval is multiplied by
                        // 3,600,000 ms per hour. For example, notifyInterval 24 gives 86,400,000 ms.
                        // The timestamp is stored and the dialog shown only when the condition holds.
                        if (System.currentTimeMillis() - DataManager.getAppUpdateNotifyInterval() > it.notifyInterval * 1000L * 60 * 60) {
                            // The wait restarts from the moment the dialog is shown, whatever the
                            // user then picks.
                            DataManager.putAppUpdateNotifyInterval(System.currentTimeMillis())
                            showUpdateDialog(it)
                        }

                    }
                }, Consumer {
                    Log.d("ttt", "错误")
                }))
    }

    /**
     * 显示升级弹窗
     */

    private fun showUpdateDialog(appUpdateBean: AppUpdateBean) {
        // Example: forceUpdate 1 gives a dialog whose left button is hidden; any other value keeps
        // the left button, which only dismisses.
        val confirmDialog = ConfirmDialog(activity.get() as BaseActivity, true, "版本更新", appUpdateBean.desc,
                "暂不更新", "去更新", R.color.C5, R.color.C22)
        confirmDialog.setCancelable(appUpdateBean.forceUpdate != 1)
        confirmDialog.setLeftVisible(appUpdateBean.forceUpdate != 1)
        confirmDialog.setOnDialogClickListener(object : ConfirmDialog.OnDialogClickListener {
            override fun onLeftClick() {
                confirmDialog.dismiss()
            }

            override fun onRightClick() {
                // Without storage permission, it requests the permission with code 1111 and leaves
                // the dialog open. With permission, it starts the download from downloadUrl, and a
                // forced update keeps the dialog on screen while the download runs.
                if (!hasWritePermission()) PermissionUtil.requestPermissions(activity.get(), PermissionUtil.STORAGE_PERMISSION, "请求权限,请手动开启手机存储权限", 1111)
                else {
                    if (appUpdateBean.forceUpdate != 1) {
                        confirmDialog.dismiss()
                    }
                    AppUpdater(BaseApplication.getContext(), appUpdateBean.downloadUrl).start()
                }
            }
        })
        confirmDialog.setCancelable(false)
        confirmDialog.show()
    }

    /**
     * Checks STORAGE_PERMISSION against the hosting activity; both the skin load and the update
     * download depend on it.
     */
    private fun hasWritePermission() = PermissionUtil.hasPermissions(activity.get(), PermissionUtil.STORAGE_PERMISSION)


    override fun onResume() {
        super.onResume()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initImmersionBar() {

        // The navigation bar uses C1 with the default look and C6 when a skin is applied.
        val navigatinBarColor = if (!SkinHelper.getInstance().isSkinChanged) R.color.C1 else R.color.C6

        //为fragment初始化沉浸式
        if (SkinHelper.getInstance().isSkinChanged) {
            // With a skin, the dark-font setting for the status bar and navigation icons comes
            // from the skin. Without one, the status bar is fixed to C1 with dark text and icons.
            ImmersionBar.with(this)
                    .reset()
                    .titleBarMarginTop(news_header_layout)
                    .navigationBarColor(navigatinBarColor)
                    .statusBarDarkFont(SkinHelper.getInstance().isStatusBarDarkFont, 0.2f)
                    .navigationBarDarkIcon(SkinHelper.getInstance().isStatusBarDarkFont)
                    .init()
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .titleBarMarginTop(news_header_layout)
                    .navigationBarColor(navigatinBarColor)
                    .statusBarColor(R.color.C1)
                    .statusBarDarkFont(true, 0.2f)
                    .navigationBarDarkIcon(true)
                    .init()
        }
    }

    /**
     * Showing the navigator slides the header down into view, and hiding it slides the header up.
     */
    override fun setNavigatorVisible(visible: Boolean) {
        if (visible) {
            pageTranslation(false)
        } else {
            pageTranslation(true)
        }
    }

    /**
     * Moves ll_layout_root and fades news_header_layout together over 400 ms. Going up runs from 0
     * to -39dp with alpha 1 to 0; going down runs from -44dp to 0 with alpha 0 to 1. Each
     * animation starts from these fixed values, not from the view's current offset.
     */
    private fun pageTranslation(isToTop: Boolean) {
        val showAlpha = 0.0f
        val hiddenAlpha = 1.0f
        var startFloat: Float
        var endFloat: Float
        var startTitleAlpha: Float
        var endTitleAlpha: Float
        if (isToTop) {
            startFloat = 0f
            endFloat = -ScreenUtil.dp2px(39f).toFloat()
            startTitleAlpha = hiddenAlpha
            endTitleAlpha = showAlpha
        } else {
            startFloat = -ScreenUtil.dp2px(44f).toFloat()
            endFloat = 0f
            startTitleAlpha = showAlpha
            endTitleAlpha = hiddenAlpha
        }
        val set = AnimatorSet()
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(ll_layout_root, "translationY", startFloat, endFloat)
        animator.interpolator = if (isToTop) AccelerateInterpolator() else DecelerateInterpolator()
        val animator1: ObjectAnimator = ObjectAnimator.ofFloat(news_header_layout, "alpha", startTitleAlpha, endTitleAlpha)
        set.play(animator).with(animator1)
        set.duration = 400
        set.start()
    }

    /**
     * Checks the storage permission again before touching the skin. It loads the zip skin when a
     * skin change is recorded, and restores the default skin otherwise.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (hasWritePermission()) {
            AppLog.d(SkinHelper.getInstance().isSkinChanged)
            if (SkinHelper.getInstance().isSkinChanged) {
                SkinHelper.getInstance().loadZipSkin()
            } else {
                SkinHelper.getInstance().restoreSkin()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onRationaleAccepted(requestCode: Int) {
    }

    override fun onRationaleDenied(requestCode: Int) {
    }
}
