/*
 * Its constructor replaces the SOCIAL type set by NewsDetailSocial, so getItemType returns
 * SOCIAL_SPECIAL (8) while the fields stay the same.
 */
package cn.britenor.kernel.newsdetail.bean;

public class NewsDetailSocialSpecial extends NewsDetailSocial {

    public NewsDetailSocialSpecial() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.SOCIAL_SPECIAL);
    }
}
