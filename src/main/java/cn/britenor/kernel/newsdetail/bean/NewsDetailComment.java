/*
 * A COMMENTS-typed list row that wraps one CommentBean; NewsDetailHotComment reuses it with
 * another type.
 */
package cn.britenor.kernel.newsdetail.bean;

import cn.britenor.kernel.common.comment.CommentBean;

public class NewsDetailComment extends NewsDetailItem {

    private CommentBean commentBean;

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    /**
     * Never returns null: with no bean set it returns a new empty CommentBean on each call, and
     * changes made to that one are not kept.
     */
    public CommentBean getCommentBean() {
        if (commentBean != null)
            return commentBean;
        return new CommentBean();
    }

    public NewsDetailComment() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.COMMENTS);
    }
}
