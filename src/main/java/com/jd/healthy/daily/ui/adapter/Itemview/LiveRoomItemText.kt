/*
 * Binds a live-room message row. It sets the text, avatar, nickname and formatted publish time,
 * picks a role badge from the item's type, and calls the showImage hook last. The base hook does
 * nothing, so plain text rows show no pictures. The one-, two- and three-image subclasses override
 * the hook and use imageViewer to make their pictures tappable, and each tap posts an event on the
 * default EventBus.
 */
package com.jd.healthy.daily.ui.adapter.Itemview

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.ImageViewerEvent
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder
import com.jd.healthy.lib.base.utils.invisible
import com.jd.healthy.lib.base.utils.visible
import org.greenrobot.eventbus.EventBus

open class LiveRoomItemText constructor(adapter: BaseQuickAdapter<LiveRoomItem, BaseViewHolder>) :
    RecyclerViewHolder<BaseQuickAdapter<LiveRoomItem, BaseViewHolder>, BaseViewHolder, LiveRoomItem>(adapter as RecyclerView.Adapter<*>) {

    /**
     * Type codes that are compared with item.type to choose the role badge.
     */
    companion object {
        val COMPERE = 0
        var GUEST = 1
    }

    override fun convert(
        holder: BaseViewHolder,
        item: LiveRoomItem,
        position: Int,
        isScrolling: Boolean
    ) {
        holder.setText(R.id.tvText, item.messageContent)
        holder.getView<SimpleDraweeView>(R.id.ivAvatar).setImageURI(item.fromAvatar)
        holder.setText(R.id.tvNickName, item.fromNickName)
        holder.setText(R.id.tvDate, OperationUtils.getPublishDt(item.insertDt))
        // Any type other than these two codes hides the badge, for example type 2, so every
        // binding sets the badge's visibility explicitly.
        when (item.type) {
            COMPERE -> {
                holder.getView<ImageView>(R.id.ivRole).visible()
                holder.getView<ImageView>(R.id.ivRole).background = ContextCompat.getDrawable(holder.context, R.mipmap.live_room_compere)
            }
            GUEST -> {
                holder.getView<ImageView>(R.id.ivRole).visible()
                holder.getView<ImageView>(R.id.ivRole).background = ContextCompat.getDrawable(holder.context, R.mipmap.live_room_guest)
            }
            else -> holder.getView<ImageView>(R.id.ivRole).invisible()
        }
        showImage(holder, item)
    }

    open fun showImage(holder: BaseViewHolder, item: LiveRoomItem) {
    }

    /**
     * Sets a click listener on the view with this id. The listener posts an ImageViewerEvent that
     * carries the whole URL list and the tapped index, so several slots can share one list.
     */
    open fun imageViewer(helper: BaseViewHolder, id: Int, images: List<String>, position: Int) {
        helper.getView<View>(id).setOnClickListener {
            EventBus.getDefault().post(ImageViewerEvent(images, position))
        }
    }
}
