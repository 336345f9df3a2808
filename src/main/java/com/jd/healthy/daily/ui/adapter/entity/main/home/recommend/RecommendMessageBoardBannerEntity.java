/*
 * Holds a list of banners, each an id and title pair, as one item of type 145.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class RecommendMessageBoardBannerEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_MESSAGEBOARD_BANNER = 145;

    public List<Banners> data;

    @Override
    public int getItemType() {

        return TYPE_MAIN_HOME_RECOMMEND_MESSAGEBOARD_BANNER;
    }


    /**
     * Implements Serializable so a single banner can go through Java serialization; the outer
     * entity does not.
     */
    public static class Banners implements Serializable {

        //banner id
        public long id;

        //banner标题
        public String title;
    }
}
