/*
 * Binds one chat row into a view holder. It loads the sender's avatar, then builds one styled
 * string from the sender name, an optional @-mention and the message text, and sets that string on
 * the content text view. The image subclass calls this convert first and then adds its picture.
 */
package com.jd.healthy.daily.ui.adapter.Itemview

import androidx.recyclerview.widget.RecyclerView
import cn.britenor.kernel.provider.user.UserInfoSave
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder
import com.jd.healthy.lib.base.utils.Colors
import com.jd.healthy.lib.base.utils.SpanHelper

open class GuysChatItemText constructor(adapter: BaseQuickAdapter<LiveRoomItem, BaseViewHolder>) : RecyclerViewHolder<BaseQuickAdapter<LiveRoomItem, BaseViewHolder>, BaseViewHolder, LiveRoomItem>(adapter as RecyclerView.Adapter<*>) {

    override fun convert(
        holder: BaseViewHolder,
        item: LiveRoomItem,
        position: Int,
        isScrolling: Boolean
    ) {
        holder.getView<SimpleDraweeView>(R.id.ivAvatar).setImageURI(item.fromAvatar)
        // A null sender id counts as not self, so the comparison with the stored IM user id only
        // runs for a non-null id.
        val isSelf = if (null != item.fromUserId) item.fromUserId.equals(UserInfoSave.getImUserid()) else false
        val msg = SpanHelper()
        // Own messages show the sender name in orange
        msg.color(item.fromNickName + "：", if (isSelf) Colors.orange else Colors._999)
        // The mention is added only when the target id and the target nickname are both non-blank.
        if (!item.targetId.isNullOrBlank() && !item.targetNickName.isNullOrBlank()) {
            msg.color("@" + item.targetNickName + " ", Colors._999)
        }
        if (!item.messageContent.isNullOrBlank()) {
            msg.color(item.messageContent, Colors._333)
        }
        holder.setText(R.id.tvContent, msg.end())
    }
}
