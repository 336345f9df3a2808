/*
 * Video list item holding a list of ArticleBean topics, item type 3.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.video;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.medicine.http.bean.response.ArticleBean;

import java.util.List;

public class VideoHotEntity implements MultiItemEntity {
    public List<ArticleBean> topics;

    @Override
    public int getItemType() {
        return 3;
    }
}
