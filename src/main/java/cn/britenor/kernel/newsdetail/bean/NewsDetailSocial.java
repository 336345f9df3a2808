/*
 * A SOCIAL row holding a newsId, like and appraise counts, and flags for praise, share and
 * blessing; the flags start false and appraiseCount starts at 0.
 */
package cn.britenor.kernel.newsdetail.bean;

public class NewsDetailSocial extends NewsDetailItem {
    public String newsId;
    public int like;
    public int appraiseCount = 0;
    public boolean isNeedPrise;
    public boolean isNeedShare;
    public boolean isBlessing;


    public NewsDetailSocial() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.SOCIAL);
    }
}
