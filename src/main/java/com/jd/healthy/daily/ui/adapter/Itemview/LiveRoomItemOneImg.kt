/*
 * Live-room row with one picture. The shared text binding runs unchanged, and this override of the
 * image hook puts the first URL into the single image view and makes a tap open the viewer at
 * index 0.
 */
package com.jd.healthy.daily.ui.adapter.Itemview

import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder

class LiveRoomItemOneImg constructor(adapter: BaseQuickAdapter<LiveRoomItem, BaseViewHolder>) : LiveRoomItemText(adapter) {

    override fun showImage(holder: BaseViewHolder, item: LiveRoomItem) {
        if (item.urls!!.isNotEmpty()) {
            holder.getView<SimpleDraweeView>(R.id.ivImage).setImageURI(item.urls!![0])
            imageViewer(holder, R.id.ivImage, item.urls!!, 0)
        }
    }
}
