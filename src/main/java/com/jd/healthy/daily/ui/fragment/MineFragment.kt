/*
 * Builds the "mine" page as a fragment. On init, every entry in itemInfo is turned into a
 * clickable row, and each row keeps its MineItem as its view tag. onClick reads that tag back to
 * decide where to go: the login screen, a React Native route, or a web page. init runs once to
 * build the rows and attach listeners. onResume runs every time the page comes back, so the header
 * updates after the user returns from LoginActivity. initImmersionBar sets the bar colours based
 * on whether a skin change is active.
 */
package com.jd.healthy.daily.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.britenor.kernel.core.fragment.ImmersionBaseFragment
import cn.britenor.kernel.provider.network.BaseRequest
import cn.britenor.kernel.provider.user.UserInfoSave
import cn.britenor.library.skin.SkinHelper
import com.gyf.immersionbar.ImmersionBar
import com.jd.healthy.commonmoudle.LoginActivity
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.daily.R
import com.jd.healthy.lib.base.utils.DpiUtils
import kotlinx.android.synthetic.main.fragment_mine.view.*

class MineFragment : ImmersionBaseFragment(), View.OnClickListener {

    // Rows appear in this order. Each id becomes its row's view id. A trailing true sets
    // isNeedLogin, so a logged-out tap on that row opens login instead. When an entry has both
    // rnRouterName and webUrl, onClick uses rnRouterName first.
    private val itemInfo: Array<MineItem> = arrayOf(
            MineItem(R.id.mine_healthy_record, R.mipmap.mine_healthy_record, "健康档案", "", "", "${BaseRequest.BASE_URL_JD_H5}/people_daily/common/selectPatient?from=my"),
            MineItem(R.id.mine_inquiry, R.mipmap.mine_inquiry, "我的问诊单", "", "", "${BaseRequest.BASE_URL_JD_H5}/people_daily/inquiry/history"),
            MineItem(R.id.mine_prescription, R.mipmap.mine_prescription, "我的处方", "", "", "${BaseRequest.BASE_URL_JD_H5}/people_daily/my/prescribe"),
            MineItem(R.id.mine_medicine_order, R.mipmap.mine_medicine_order, "我的药品订单", "", "", "https://shop.example/account/order/list?activityPlace=1576831217"),
            MineItem(R.id.mine_question, R.mipmap.mine_question, "我的留言", "", "MyMessageBoardList", "", true),
            MineItem(R.id.mine_meeting, R.mipmap.mine_meeting, "我的会议报名", "", "", "${BaseRequest.BASE_URL_WAP}/signUpList", true),
            MineItem(R.id.mine_feedback, R.mipmap.mine_feedback, "意见反馈", "", "Feedbacsk"),
            MineItem(R.id.mine_setting, R.mipmap.mine_setting, "更多设置", "", "SettingHome")
    )

    // This is only assigned inside the initItem loop, so reading it before initItem has run throws
    // UninitializedPropertyAccessException.
    private lateinit var normalType: Typeface
    override fun getLayoutId(): Int
        = R.layout.fragment_mine

    // Both steps read views from mRootView, so they need the inflated layout.
    override fun init() {
        initItem()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // The header is refreshed here rather than in init so that a login or logout done
        // elsewhere shows when the user comes back.
        initUserInfo()
    }

    // When logged in, the header shows the stored avatar and nickname and hides the arrow. When
    // logged out, it shows the default avatar and the "登录/注册" prompt, with the arrow visible.
    private fun initUserInfo() {
        if (UserInfoSave.isLogin()) {
            mRootView.ivAvatar.setImageURI(UserInfoSave.getAvatar())
            mRootView.nickName.text = UserInfoSave.getNickname()
            mRootView.ivArrow.visibility = View.GONE
        } else {
            mRootView.ivAvatar.setActualImageResource(R.mipmap.common_user_avatar)
            mRootView.nickName.text = "登录/注册"
            mRootView.ivArrow.visibility = View.VISIBLE
        }
    }

    private fun setListener() {
        // The header area and the avatar both open LoginActivity only when logged out. Once logged
        // in, tapping them does nothing.
        mRootView.llLogin.setOnClickListener {
            // 处理未登录点击头部登录区域
            if (!UserInfoSave.isLogin()) {
                startActivity(Intent(activity.get(), LoginActivity::class.java))
            }
        }

        mRootView.ivAvatar.setOnClickListener {
            // 处理未登录时头像点击
            if (!UserInfoSave.isLogin()) {
                startActivity(Intent(activity.get(), LoginActivity::class.java))
            }
        }

        // The collection, history and comment shortcuts open their React Native routes with no
        // login check here, unlike the list rows.
        mRootView.collaction.setOnClickListener {
            Navigater.gotoRNMainActivity("MyCollection", null, true)
        }

        mRootView.history.setOnClickListener {
            Navigater.gotoRNMainActivity("MyHistory", null, true)
        }

        mRootView.comment.setOnClickListener {
            Navigater.gotoRNMainActivity("MyComment", null, true)
        }

    }

    // Each row is a LinearLayout with the default horizontal orientation, holding an icon, a name,
    // optional right-side text and an arrow. A divider is added after every row, including the
    // last, so 8 entries put 16 children into itemContain.
    private fun initItem() {
        for (item in itemInfo) {
            val itemView = LinearLayout(activity.get())
            itemView.id = item.id
            // onClick relies on this tag, and ignores any view whose tag is not a MineItem.
            itemView.tag = item

            itemView.setOnClickListener(this)

            val img = ImageView(activity.get())
            img.background = ContextCompat.getDrawable(requireContext(), item.itemImgRes)
            val imgLp = LinearLayout.LayoutParams(
                    DpiUtils.dpToPx(context, ITEM_IMG_SIZE),
                    DpiUtils.dpToPx(context, ITEM_IMG_SIZE))
            imgLp.gravity = Gravity.CENTER_VERTICAL
            imgLp.leftMargin = DpiUtils.dpToPx(context, ITEM_IMG__LEFT_MARGIN)
            itemView.addView(img, imgLp)

            val name = TextView(activity.get())
            name.textSize = ITEM_TEXT_SIZE
            name.setTextColor(ContextCompat.getColor(requireContext(), R.color.FF2E2D2D))
            name.text = item.itemName

            // Width 0 with weight 1 lets the name take all the leftover width, which pushes the
            // right-side text and the arrow to the row's end.
            val nameLp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            nameLp.gravity = Gravity.CENTER_VERTICAL
            nameLp.leftMargin = DpiUtils.dpToPx(context, ITEM_TEXT_LEFT_MARGIN)
            nameLp.weight = 1f
//            向"fonts"目录中添加了FZBIAOYSK.ttf文件，并在代码中通过Typeface.createFromAsset。
            this.normalType = Typeface.createFromAsset(context?.assets, "fonts/FZBIAOYSK.ttf")
            // The font loaded from assets is applied to the row name only; the right-side text
            // keeps the default typeface.
            name.typeface = this.normalType
            itemView.addView(name, nameLp)

            // Every current entry passes an empty itemRightInfo, so this block adds nothing until
            // an entry sets a value.
            if (item.itemRightInfo.isNotEmpty()) {
                val rightInfo = TextView(activity.get())
                rightInfo.textSize = ITEM_TEXT_RIGHT_SIZE
                rightInfo.setTextColor(ContextCompat.getColor(requireContext(), R.color.FF858585))
                rightInfo.text = item.itemRightInfo
                val rightInfoLp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                rightInfoLp.gravity = Gravity.CENTER_VERTICAL
                rightInfoLp.rightMargin = DpiUtils.dpToPx(context, ITEM_TEXT_RIGHT_MARGIN)
                itemView.addView(rightInfo, rightInfoLp)
            }

            val right = ImageView(activity.get())
            right.background = ContextCompat.getDrawable(requireContext(), R.mipmap.common_item_right_arrow)
            val rightLp = LinearLayout.LayoutParams(
                    DpiUtils.dpToPx(context, ITEM_ARROW_WIDTH),
                    DpiUtils.dpToPx(context, ITEM_ARROW_HEIGHT))
            rightLp.gravity = Gravity.CENTER_VERTICAL
            rightLp.rightMargin = DpiUtils.dpToPx(context, ITEM_ARROW_RIGHT_MARGIN)
            itemView.addView(right, rightLp)

            mRootView.itemContain.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DpiUtils.dpToPx(context, ITEM_HEIGHT)))

            // The divider starts 40dp in, close to where the name text begins (15 + 14 + 10 =
            // 39dp). It ends at the same 15dp right margin as the arrow.
            val divideLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DpiUtils.dpToPx(context, ITEM_DIVIDER_HEIGHT))
            divideLayoutParams.leftMargin = DpiUtils.dpToPx(context, ITEM_DIVIDER_LEFT_MARGIN)
            divideLayoutParams.rightMargin = DpiUtils.dpToPx(context, ITEM_ARROW_RIGHT_MARGIN)
            val divideView = View(activity.get())
            divideView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.FFF0F0F0))
            mRootView.itemContain.addView(divideView, divideLayoutParams)
        }
    }

    // The login check comes first and returns early. After that, a non-empty rnRouterName wins
    // over webUrl, and if both are empty the tap does nothing.
    override fun onClick(view: View) {
        if (view.tag is MineItem) {
            val item = view.tag as MineItem
            if (item.isNeedLogin && !UserInfoSave.isLogin()) {
                Navigater.gotoLogin()
                return
            }
            if (item.rnRouterName.isNotEmpty()) {
                Navigater.gotoRNMainActivity(item.rnRouterName, null, false)
            } else if (item.webUrl.isNotEmpty()) {
                Navigater.gotoWeb(item.webUrl)
            }
        }
    }

    // The navigation bar uses C1 by default and switches to C6 when a skin change is active. The
    // status bar stays C1 in both cases, so the first assignment to color only matters as a
    // starting value.
    override fun initImmersionBar() {
        var color = R.color.C1
        //设置共同沉浸式样式
        if (!SkinHelper.getInstance().isSkinChanged()) {
            color = R.color.C1
        } else {
            color = R.color.C6
        }
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .navigationBarColor(color)
            .statusBarColor(R.color.C1)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true)
            .init()
    }

    // Sizes here are in dp and go through DpiUtils.dpToPx. The exceptions are ITEM_TEXT_SIZE and
    // ITEM_TEXT_RIGHT_SIZE, which TextView.textSize reads as sp.
    companion object {
        val ITEM_IMG_SIZE = 14F
        val ITEM_IMG__LEFT_MARGIN = 15F

        val ITEM_TEXT_SIZE = 14F
        val ITEM_TEXT_LEFT_MARGIN = 10F

        val ITEM_HEIGHT = 50F
        val ITEM_DIVIDER_LEFT_MARGIN = 40F
        val ITEM_DIVIDER_HEIGHT = 0.5F

        val ITEM_ARROW_WIDTH = 6F
        val ITEM_ARROW_HEIGHT = 11F
        val ITEM_ARROW_RIGHT_MARGIN = 15F

        val ITEM_TEXT_RIGHT_SIZE = 12F
        val ITEM_TEXT_RIGHT_MARGIN = 8F
    }

    // An empty string means "not set" for itemRightInfo, rnRouterName and webUrl, because initItem
    // and onClick only check isNotEmpty.
    data class MineItem(
        val id: Int,
        val itemImgRes: Int,
        val itemName: String,
        var itemRightInfo: String = "",
        var rnRouterName: String = "",
        var webUrl: String = "",
        var isNeedLogin: Boolean = false)
}
