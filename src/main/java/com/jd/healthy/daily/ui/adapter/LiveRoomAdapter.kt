/*
 * Binds a RecyclerView of live-room items to one of four row layouts picked by each item's
 * itemType: 0 for text, 1 for one image, 2 for two images and 3 for three images. In init, each
 * type number is paired with its layout and item view class. getViewType hands the item's own
 * itemType back to the base adapter.
 */
package com.jd.healthy.daily.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.daily.ui.adapter.Itemview.LiveRoomItemOneImg
import com.jd.healthy.daily.ui.adapter.Itemview.LiveRoomItemText
import com.jd.healthy.daily.ui.adapter.Itemview.LiveRoomItemThreeImg
import com.jd.healthy.daily.ui.adapter.Itemview.LiveRoomItemTwoImg
import com.jd.healthy.lib.base.recyclerview.adapter.BaseMultiItemQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder

class LiveRoomAdapter(recyclerView: RecyclerView, data: MutableList<LiveRoomItem>) :
    BaseMultiItemQuickAdapter<LiveRoomItem, BaseViewHolder>(recyclerView, data) {

    var TYPE_LIVEROOM_TEXT = 0
        private set
    val TYPE_LIVEROOM_ONE_IMAGE = 1
    val TYPE_LIVEROOM_TWO_IMAGE = 2
    val TYPE_LIVEROOM_THREE_IMAGE = 3

    init {
        addItemType(TYPE_LIVEROOM_TEXT, R.layout.item_liveroom_text, LiveRoomItemText::class.java)
        addItemType(TYPE_LIVEROOM_ONE_IMAGE, R.layout.item_liveroom_one_img, LiveRoomItemOneImg::class.java)
        addItemType(TYPE_LIVEROOM_TWO_IMAGE, R.layout.item_liveroom_two_img, LiveRoomItemTwoImg::class.java)
        addItemType(
            TYPE_LIVEROOM_THREE_IMAGE,
            R.layout.item_liveroom_three_img,
            LiveRoomItemThreeImg::class.java
        )
    }

    override fun getViewType(item: LiveRoomItem) = item.itemType
    /**
     * Keys are built from the type alone, so all items of type 2 share the key "2_".
     */
    override fun getItemKey(item: LiveRoomItem) = "${item.itemType}_"
}
