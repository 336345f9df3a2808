/*
 * Live-room row with up to two pictures. After the shared text binding, the first two URLs go into
 * two image slots, and a tap on a slot opens the viewer at that slot's index.
 */
package com.jd.healthy.daily.ui.adapter.Itemview

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder

class LiveRoomItemTwoImg constructor(adapter: BaseQuickAdapter<LiveRoomItem, BaseViewHolder>) : LiveRoomItemText(adapter) {

    override fun showImage(holder: BaseViewHolder, item: LiveRoomItem) {
        // Missing pictures are made INVISIBLE rather than gone, so they keep their space. For
        // example, a single URL shows the first slot and hides the second.
        if (item.urls!!.isNotEmpty()) {
            holder.getView<SimpleDraweeView>(R.id.ivImage).setImageURI(item.urls!![0])
            imageViewer(holder, R.id.ivImage, item.urls!!,0)
            holder.getView<SimpleDraweeView>(R.id.ivImage).visibility = View.VISIBLE
        }else{
            holder.getView<SimpleDraweeView>(R.id.ivImage).visibility = View.INVISIBLE
        }
        // A size of at least 2 is needed before index 1 is read. A third URL or any later one is
        // never shown here, but it still travels in the list passed to the viewer.
        if (item.urls!!.size > 1) {
            holder.getView<SimpleDraweeView>(R.id.ivImageTwo).setImageURI(item.urls!![1])
            imageViewer(holder, R.id.ivImageTwo, item.urls!!,1)
            holder.getView<SimpleDraweeView>(R.id.ivImageTwo).visibility = View.VISIBLE
        } else {
            holder.getView<SimpleDraweeView>(R.id.ivImageTwo).visibility = View.INVISIBLE
        }
    }
}
