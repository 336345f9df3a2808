/*
 * A COMMENTS_HEADER row with a header text, a res value and flags; needEmpty starts true and isHot
 * false.
 */
package cn.britenor.kernel.newsdetail.bean;

public class NewsDetailCommentHeader extends NewsDetailItem {

    public int res;
    public String header;
    public boolean isHot;
    public boolean needEmpty = true;

    public NewsDetailCommentHeader() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.COMMENTS_HEADER);
    }

}
