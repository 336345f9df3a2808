/*
 * View holder for the small-video list that adds one slot to the shared video holder base: the
 * VideosBean it currently shows, which stays null until setItemBean is called.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo.viewholder;

import android.view.View;

import cn.britenor.kernel.core.fragment.VideoBaseViewHolder;

import com.jd.healthy.daily.ui.fragment.smallvideo.VideosBean;

public class SmallViewHolder extends VideoBaseViewHolder {

    private VideosBean itemBean;


    public SmallViewHolder(View itemView) {
        super(itemView);
    }

    public VideosBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(VideosBean itemBean) {
        this.itemBean = itemBean;
    }
}
