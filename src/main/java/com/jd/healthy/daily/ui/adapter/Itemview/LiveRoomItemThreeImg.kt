/*
 * Live-room row with up to three pictures. After the shared text binding, the three image slots
 * are filled from the first three URLs of the list. Each slot is shown, loaded and made tappable
 * when its index exists in the list, and made invisible otherwise.
 */
package com.jd.healthy.daily.ui.adapter.Itemview

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder

class LiveRoomItemThreeImg constructor(adapter: BaseQuickAdapter<LiveRoomItem, BaseViewHolder>) : LiveRoomItemText(adapter) {

    override fun showImage(holder: BaseViewHolder, item: LiveRoomItem) {
        if (item.urls!!.isNotEmpty()) {
            holder.getView<SimpleDraweeView>(R.id.ivImage).visibility = View.VISIBLE
            holder.getView<SimpleDraweeView>(R.id.ivImage).setImageURI(item.urls!![0])
            imageViewer(holder, R.id.ivImage, item.urls!!,0)
        } else {
            // The first slot is hidden for an empty list and shown again by the branch above.
            holder.getView<SimpleDraweeView>(R.id.ivImage).visibility = View.INVISIBLE
        }
        // INVISIBLE keeps the slot's space in the layout, so the slot positions stay the same
        // whatever the number of pictures.
        if (item.urls!!.size > 1) {
            holder.getView<SimpleDraweeView>(R.id.ivImageTwo).visibility = View.VISIBLE
            holder.getView<SimpleDraweeView>(R.id.ivImageTwo).setImageURI(item.urls!![1])
            imageViewer(holder, R.id.ivImageTwo, item.urls!!,1)
        } else {
            holder.getView<SimpleDraweeView>(R.id.ivImageTwo).visibility = View.INVISIBLE
        }
        // Example with two URLs: size 2 fails this check, so the third slot is made invisible.
        // With four URLs only the first three appear, but the viewer event still carries all four.
        if (item.urls!!.size > 2) {
            holder.getView<SimpleDraweeView>(R.id.ivImageThree).visibility = View.VISIBLE
            holder.getView<SimpleDraweeView>(R.id.ivImageThree).setImageURI(item.urls!![2])
            imageViewer(holder, R.id.ivImageThree, item.urls!!,2)
        } else {
            holder.getView<SimpleDraweeView>(R.id.ivImageThree).visibility = View.INVISIBLE
        }
    }
}
