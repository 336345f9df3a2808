/*
 * Wraps a list of ArticleBean as one banner row whose multi-type list view type is always 1.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.video;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.List;

public class VideoPreviewEntity implements MultiItemEntity {
    public static final int TYPE_VIDEO_LIVE_BANNER_ITEM = 1;

    public List<ArticleBean> articleBeans;

    @Override
    public int getItemType() {
        return TYPE_VIDEO_LIVE_BANNER_ITEM;
    }
}
