/*
 * Shows a channel's recommended content as one list, with the page size set to 10000.
 * fetchDataByPage checks the network and the location permission. With the permission held, it
 * gets a location, stores it in fields and cookies, then calls loadData. Without the permission,
 * it asks for it. A denial, a denied rationale or a failed location fix still calls loadData,
 * using whatever coordinates are stored, or empty strings. loadData fetches the channel list and
 * posts it on EventBus, then fetches the recommendations, shows them and caches them. The first
 * 526 message shows that cache. A RefreshDoctorListEvent replaces the list with the current
 * entries merged with the doctors found for a department.
 */
package com.jd.healthy.daily.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.ViewModelProviders
import cn.britenor.kernel.provider.model.ChannelBean
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.utils.CookieUtils
import com.jd.healthy.commonmoudle.utils.LocationManager
import com.jd.healthy.commonmoudle.widget.PrivacyAgreementClickableSpan
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.RefreshDoctorListEvent
import com.jd.healthy.daily.event.UpdateHomeChannelEvent
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse
import com.jd.healthy.daily.http.bean.response.MainHomeRecommendResponse
import com.jd.healthy.daily.http.bean.response.MainSearchDoctorResponse
import com.jd.healthy.daily.ui.adapter.MainHomeRecommendRecyclerAdapter
import com.jd.healthy.daily.utils.FileUtil
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.viewmodel.RecommendViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.permission.PermissionUtil
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.recyclerview.loadmore.HomeLoadMoreView
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.utils.DialogUtils
import com.jd.healthy.lib.base.utils.SharePreferenceUtil
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

class RecommendFragment : BaseListFragment<MultiItemEntity>(), EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    companion object {
        /**
         * The channel goes in the "channel" argument, which the system keeps when it recreates
         * the fragment.
         */
        @JvmStatic
        fun newInstance(channel: ChannelBean) = RecommendFragment().apply {
            arguments = Bundle().apply { putSerializable("channel", channel) }
        }
    }

    /**
     * Read lazily from the arguments set by newInstance; it fails if "channel" is missing or of
     * another type.
     */
    private val channel by lazy { requireArguments().getSerializable("channel") as ChannelBean }

    /**
     * Ensures the cached recommendations are shown at most once per instance.
     */
    private var isLoaded = false

    private val viewModel: RecommendViewModel by lazy {
        ViewModelProviders.of(this).get(RecommendViewModel::class.java)
    }

    // 526: show cached recommendations once, then refresh; 528: scroll to top and refresh
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // Ignores messages while mPtrLayout is null.
            if (mPtrLayout == null || msg == null) {
                return
            }
            when {
                msg.what == 526 -> {
                    if (!isLoaded) {
                        isLoaded = true
                        // Uses the same key that loadData writes with saveHomeRecommend.
                        val response = FileUtil.getHomeRecommend(channel.channelId + "_" + channel.name)
                        if (response != null) {
                            val list = viewModel!!.convertItemEntity(response)
                            if (list != null && list.isNotEmpty()) {
                                adapter.setNewData(list)
                                // Marks loading as ended, so the cached list asks for no further
                                // pages.
                                adapter.loadMoreEnd()
                            }
                        }
                        // Refreshes whether or not a cache was found.
                        mPtrLayout.autoRefresh()
                    }
                }
                msg.what == 528 -> {
                    // Scrolls to the top before refreshing.
                    recyclerView.scrollToPosition(0)
                    mPtrLayout.autoRefresh()
                }
            }
        }
    }

    override fun createQuickAdapter(): BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
        return MainHomeRecommendRecyclerAdapter(recyclerView, mutableListOf<MultiItemEntity>()).setWeakReference(this, mDisPosable)
    }

    override fun useEventBus(): Boolean = true

    override fun init() {
        super.init()
        adapter.setLoadMoreView(HomeLoadMoreView())
    }

    private var locationListener: LocationManager.LocationResultListener? = null
    /**
     * Both stay null until a location fix succeeds; loadData sends null as "".
     */
    private var longitude: Double? = null
    private var latitude: Double? = null

    private fun loadData() {
        // For example, 39.9 becomes "39.9", and null becomes "".
        val latitude: String = this.latitude?.toString() ?: ""
        val longitude: String = this.longitude?.toString() ?: ""
        val channelList = viewModel!!.getChannelList()
        val recommendObservable = viewModel!!.getHomeRecommend(channel.channelId, latitude, longitude)
        // The recommendations are requested only after the channel list arrives and has been
        // posted. showPrivacyAgreement runs on both the success path and the error path, so the
        // dialog can appear whatever the result.
        mDisPosable.add(channelList.flatMap { fetchChannelListOk(it); recommendObservable } .subscribe(object : Consumer<MainHomeRecommendResponse> {
            override fun accept(response: MainHomeRecommendResponse) {
                showPrivacyAgreement()
                val list = viewModel!!.convertItemEntity(response)
                firstFetchComplete(list)
                // Saved after firstFetchComplete, under the key the 526 handler reads.
                FileUtil.saveHomeRecommend(channel.channelId + "_" + channel.name, response)
            }
        }, object : DefaultErrorHandler() {
            override fun onErrorCompleted() {
                showPrivacyAgreement()
                firstFetchFailed()
            }
        }))
    }

    private fun fetchChannelListOk(res: MainHomeChannelListResponse) {
        val event = UpdateHomeChannelEvent(res)
        EventBus.getDefault().post(event)
    }

    /**
     * 先获取定位（需要时请求权限），再加载数据
     */
    override fun fetchDataByPage(page: Int) {
        // Offline, it fails at once without asking for a location or sending a request.
        if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
            if (hasLocationPermission()) {
                locationTask()
            } else {
                // The answer comes back through the EasyPermissions callbacks further down.
                PermissionUtil.requestPermissions(this, PermissionUtil.LOCATION_PERMISSIONS, "请求权限,请手动开启定位权限", PermissionUtil.LOCATION_PERMISSION_REQUEST_CODE)
            }
        } else {
            firstFetchFailed()
        }
    }

    private fun searchDoctor(departmentId: Long) {
        mDisPosable.add(viewModel!!.searchDoctor(departmentId).subscribe(object : Consumer<MainSearchDoctorResponse> {
            override fun accept(response: MainSearchDoctorResponse) {
                // Merges the adapter's current items with response.list, then shows the merged
                // list in place of the old one.
                val list = viewModel!!.refreshItemEntity(this@RecommendFragment.adapter.data as MutableList<MultiItemEntity>?, response.list)
                this@RecommendFragment.adapter.setNewData(list)
            }

        }, object : DefaultErrorHandler() {
            // On an error the list keeps its current data.
            override fun onErrorCompleted() {

            }
        }))
    }

    /**
     * 首次弹出隐私协议
     */
    private fun showPrivacyAgreement() {
        val preference = SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
        // Defaults to true when the key has never been written; this class only reads it.
        val isFirstInstall = preference.getBoolean("is_first_install", true)
        if (isFirstInstall) {
            val dialog = DialogUtils.privacyAgreementDialog(activity, R.string.dialog_privacy_agreement_hint,
                    PrivacyAgreementClickableSpan(1), PrivacyAgreementClickableSpan(2))
            // If no dialog is returned, nothing is shown.
            if (dialog != null) {
                dialog.show()
                // After this, back or an outside tap does not dismiss the dialog.
                dialog.setCancelable(false)
            }
        }
    }


    override fun isAllowCreatFetch(): Boolean = false

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun pageNum(): Int {
        // Set as the page size; recommendations load as one list through loadData.
        return 10000
    }

    /**
     * POSTING runs the handler on the thread that posted the event, and searchDoctor starts its
     * request from there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun refreshDocTorList(refreshDoctorListEvent: RefreshDoctorListEvent) {
        searchDoctor(refreshDoctorListEvent.departmentId)
    }

    /**
     * 动态权限  start
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Loads without a new location; the stored coordinates, or empty strings, are sent.
        loadData()
    }


    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Location is fetched only if every permission in LOCATION_PERMISSIONS is held at this
        // point.
        if (hasLocationPermission()) {
            locationTask()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {

    }

    override fun onRationaleDenied(requestCode: Int) {
        // Loads without a new location, as on a denial.
        loadData()
    }

    /**
     * 动态权限  end
     */

    fun sendMessage() {
        handler.sendEmptyMessage(526)
    }

    fun sendScrollMessage() {
        handler.sendEmptyMessage(528)
    }

    private fun hasLocationPermission(): Boolean {
        return PermissionUtil.hasPermissions(activity, PermissionUtil.LOCATION_PERMISSIONS)
    }

    private fun locationTask() {
        locationListener = object : LocationManager.LocationResultListener {
            override fun onSuccess(latitude: Double, longitude: Double) {
                this@RecommendFragment.latitude = latitude
                this@RecommendFragment.longitude = longitude
                // Also stores the coordinates as the cookies "longitude" and "latitude", as well
                // as in the fields that loadData reads.
                CookieUtils.setCustomDomainCookie("longitude", longitude.toString())
                CookieUtils.setCustomDomainCookie("latitude", latitude.toString())
                loadData()

            }

            override fun onFail() {
                // Loads with the coordinates kept from an earlier fix, or with empty strings.
                loadData()
            }

        }
        LocationManager.getInstance().getLocation(locationListener)
    }


}
