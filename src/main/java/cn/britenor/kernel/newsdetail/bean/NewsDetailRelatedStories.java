/*
 * A RELATED row describing one linked story through public fields; counts and publish time are
 * kept as strings, and needHeader and isFromDetail start false.
 */
package cn.britenor.kernel.newsdetail.bean;

public class NewsDetailRelatedStories extends NewsDetailItem {

    public int contentHome;
    public String title;
    public int contentType;
    public String contentId;
    public String picCount;
    public long duration;
    public String sourceTag;
    public String hightTitle;
    public String sourceUrl;
    public String titleTag;
    public String imageUrl;
    public String commentCount;
    public String publishTime;
    public String original;
    public boolean isFromDetail;
    public boolean needHeader = false;

    public NewsDetailRelatedStories() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.RELATED);
    }

}
