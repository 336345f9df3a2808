/*
 * Runs the parent constructor, which sets COMMENTS, then replaces TYPE so that getItemType returns
 * HOT_COMMENTS (9).
 */
package cn.britenor.kernel.newsdetail.bean;

public class NewsDetailHotComment extends NewsDetailComment {
    public NewsDetailHotComment() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.HOT_COMMENTS);
    }
}
