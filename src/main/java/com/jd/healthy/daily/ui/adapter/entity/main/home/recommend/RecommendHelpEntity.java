/*
 * Carries a hospital URL, a doctor URL and an end flag as one item of type 6.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendHelpEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_HELP = 6;

    /**
     * Defaults to false when the entity is created.
     */
    public boolean isEnd;

    public String hospitalUrl;

    public String doctorUrl;

    @Override
    public int getItemType() {

        return TYPE_MAIN_HOME_RECOMMEND_HELP;
    }
}
