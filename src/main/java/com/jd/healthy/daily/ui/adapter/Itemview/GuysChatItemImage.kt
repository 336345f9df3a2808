/*
 * Binds a chat row that carries a picture. The parent's convert runs first and binds the avatar
 * and styled message, then showImage loads the first URL of the item's list into the content image
 * view.
 */
package com.jd.healthy.daily.ui.adapter.Itemview

import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder

class GuysChatItemImage constructor(adapter: BaseQuickAdapter<LiveRoomItem, BaseViewHolder>) : GuysChatItemText(adapter) {

    override fun convert(
        holder: BaseViewHolder,
        item: LiveRoomItem,
        position: Int,
        isScrolling: Boolean
    ) {
        super.convert(holder, item, position, isScrolling)
        showImage(holder, item)
    }

    private fun showImage(holder: BaseViewHolder, item: LiveRoomItem) {
        // With an empty list the content image view is not touched, and a null list throws at the
        // !! check.
        if (item.urls!!.isNotEmpty()) holder.getView<SimpleDraweeView>(R.id.ivContent).setImageURI(item.urls!![0])
    }
}
