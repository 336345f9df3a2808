/*
 * Wraps a list of HaoUserVoBean under item type 710, and the getter creates an empty list on first
 * read so it never returns null.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import cn.britenor.kernel.provider.model.HaoUserVoBean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RecmommedMainHaoUserVosEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_HAOUSERVOS = 710;

    private List<HaoUserVoBean> haoUserVos;

    /**
     * Lazily creates and stores an empty ArrayList when none is set, so items added to the
     * returned list stay in this entity.
     */
    public List<HaoUserVoBean> getHaoUserVos() {
        if (null == haoUserVos) {
            haoUserVos = new ArrayList<>();
        }
        return haoUserVos;
    }

    /**
     * Passing null is allowed; the next get then makes and keeps a fresh empty list.
     */
    public void setHaoUserVos(List<HaoUserVoBean> haoUserVos) {
        this.haoUserVos = haoUserVos;
    }

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_HAOUSERVOS;
    }
}
