/*
 * A RecommendTopBannerEntity whose item type is pinned to its own constant, so a list can give
 * this row its own layout.
 */
package cn.britenor.http.bean;

import com.jd.healthy.commonmoudle.ui.adapter.RecommendTopBannerEntity;

public class RecmommedHaoBannerEntity extends RecommendTopBannerEntity {

    /**
     * The item type code for this row. It must stay distinct from 710 and the other codes used in
     * the same list.
     */
    public static final int TYPE_MAIN_DOCTOR_RECOMMEND_BANNER = 928;

    @Override
    public int getItemType() {
        return TYPE_MAIN_DOCTOR_RECOMMEND_BANNER;
    }
}
