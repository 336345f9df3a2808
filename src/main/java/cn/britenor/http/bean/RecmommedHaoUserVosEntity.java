/*
 * Wraps a list of HaoUserVoBean as one multi-type list item with the fixed type 710. That list is
 * created on first read and kept.
 */
package cn.britenor.http.bean;

import cn.britenor.kernel.provider.model.HaoUserVoBean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RecmommedHaoUserVosEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_DOCTOR_RECOMMEND_HAOUSERVOS = 710;

    private List<HaoUserVoBean> haoUserVos;

    /**
     * Unlike the other beans here, the empty list is stored in the field, so items a caller adds
     * to the returned list stay in this entity.
     */
    public List<HaoUserVoBean> getHaoUserVos() {
        if (haoUserVos == null) {
            haoUserVos = new ArrayList<>();
        }
        return haoUserVos;
    }

    public void setHaoUserVos(List<HaoUserVoBean> haoUserVos) {
        this.haoUserVos = haoUserVos;
    }

    @Override
    public int getItemType() {
        return TYPE_MAIN_DOCTOR_RECOMMEND_HAOUSERVOS;
    }
}
