/*
 * Binds a RecyclerView of live-room chat messages, picking a text or single-image row from each
 * item's itemType. Each bound row gets a tap handler that opens a reply dialog and a long-press
 * handler that shows a reply/copy popup. Both paths share doComment, which checks login and then
 * opens ArticleCommentFragment in a dialog aimed at the message's sender.
 */
package com.jd.healthy.daily.ui.adapter

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.britenor.kernel.provider.user.UserInfoSave
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.widget.TipPop
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.daily.ui.activity.BaseDetailActivity.Companion.COMMENT_DIALOG_HEIGHT
import com.jd.healthy.daily.ui.adapter.Itemview.GuysChatItemImage
import com.jd.healthy.daily.ui.adapter.Itemview.GuysChatItemText
import com.jd.healthy.daily.ui.fragment.ArticleCommentFragment
import com.jd.healthy.daily.ui.fragment.ArticleCommentFragment.Companion.ARTICAL_TYPE
import com.jd.healthy.daily.ui.fragment.ArticleCommentFragment.Companion.IS_LIVE
import com.jd.healthy.daily.ui.fragment.ArticleCommentFragment.Companion.NICK_NAME
import com.jd.healthy.daily.ui.fragment.ArticleCommentFragment.Companion.TARGET_ID
import com.jd.healthy.daily.ui.fragment.ArticleCommentFragment.Companion.TYPE
import com.jd.healthy.lib.base.recyclerview.adapter.BaseMultiItemQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.utils.Colors
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.copy
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment

class GuysChatAdapter(recyclerView: RecyclerView, data: MutableList<LiveRoomItem>) :
    BaseMultiItemQuickAdapter<LiveRoomItem, BaseViewHolder>(recyclerView, data) {

    /**
     * These are the view-type numbers registered in init. getViewType returns item.itemType, so
     * only items carrying 0 (text row) or 1 (image row) match a layout registered here.
     */
    var TYPE_LIVEROOM_TEXT = 0
        private set
    val TYPE_LIVEROOM_ONE_IMAGE = 1

    init {
        addItemType(TYPE_LIVEROOM_TEXT, R.layout.item_guys_chat_text, GuysChatItemText::class.java)
        addItemType(TYPE_LIVEROOM_ONE_IMAGE, R.layout.item_guys_chat_img, GuysChatItemImage::class.java)
    }

    /**
     * The tap and long-press listeners are attached again on every bind after the base binding, so
     * a recycled row acts on the item it currently shows.
     */
    override fun convert(baseHolder: BaseViewHolder?, item: LiveRoomItem?, position: Int, isScrolling: Boolean) {
        super.convert(baseHolder, item, position, isScrolling)
        baseHolder?.itemView?.setOnClickListener {
            doComment(baseHolder, item)
        }
        //增加长按复制事件
        baseHolder?.itemView?.setOnLongClickListener {
            showReplayAndCopy(baseHolder, item)
            // Returning true consumes the long press, so the tap listener's reply dialog is not
            // also opened.
            true
        }
    }

    /**
     * Highlights the tvContent view and shows a TipPop anchored to it. The dismiss listener clears
     * the highlight however the popup closes.
     */
    private fun showReplayAndCopy(holder: BaseViewHolder, item: LiveRoomItem?) {
        val view = holder.getView<TextView>(R.id.tvContent)
        view.setBackgroundColor(Colors.f0)
        // This is declared before the tips so their click lambdas can dismiss the popup once it is
        // assigned below.
        var tipPop: TipPop? = null
        // Reply is offered only when the message sender differs from the signed-in IM user, so a
        // user's own message offers copy alone.
        val isOwner = UserInfoSave.getImUserid() == item?.fromUserId

        val list = ArrayList<TipPop.Tip>()
        if (!isOwner) {
            list.add(
                TipPop.Tip(
                    "回复",
                    View.OnClickListener {
                        doComment(holder, item)
                        tipPop?.dismiss()
                    })
            )
        }
        list.add(
            TipPop.Tip(
                "复制",
                View.OnClickListener {
                    // A null message content copies an empty string.
                    holder.context.copy(item?.messageContent ?: "", true, "复制成功")
                    tipPop?.dismiss()
                })
        )

        tipPop = TipPop(view, list)
        tipPop?.onDismissListener = PopupWindow.OnDismissListener {
            view.setBackgroundColor(0)
        }
        tipPop?.show()
    }

    /**
     * Opens the comment input dialog addressed to the item's sender. A logged-out user is sent to
     * login instead. A context that is not a FragmentActivity makes the method return silently,
     * because the dialog needs its supportFragmentManager.
     */
    private fun doComment(holder: BaseViewHolder, item: LiveRoomItem?) {
        if (!UserInfoSave.isLogin()) {
            Navigater.gotoLogin()
            return
        }

        //弹出内容输入框。
        val context = holder.context
        if (context !is FragmentActivity) {
            return
        }
        val supportFragmentManager = context.supportFragmentManager
        JDDialogFragment.Builder(supportFragmentManager).apply {
            setDialogHeightAspect(4)
            setCustomValueHeight(DpiUtils.dpToPx(context, COMMENT_DIALOG_HEIGHT))
            setAttachFragment(ArticleCommentFragment::class.java)
            setTag("artical_commnet_popu")

            // Passes the sender's nickname and user id (as TARGET_ID), with IS_LIVE set to true,
            // as the fragment's arguments.
            val bundle = bundleOf(
                TYPE to ARTICAL_TYPE,
                NICK_NAME to item!!.fromNickName,
                IS_LIVE to true,
                TARGET_ID to item.fromUserId)
            setBundle(bundle)
        }.create().show()
    }

    override fun getViewType(item: LiveRoomItem): Int {
        return item.itemType
    }

    /**
     * The key depends only on the type, so, for example, every image item gets "1_".
     */
    override fun getItemKey(item: LiveRoomItem) = "${item.itemType}_"
}
