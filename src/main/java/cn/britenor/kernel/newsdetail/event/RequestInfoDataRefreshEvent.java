/*
 * Message event asking the outer info list to refresh one entry. It carries a tag, a position, a
 * like count, flags for liking, unliking and comment deletion, whether it came from a list item,
 * and an optional comment response. Each setter returns the same instance, so a sender can build
 * the event in one chain, for example new
 * RequestInfoDataRefreshEvent(tag).setPrise(true).setPriseCount(5).
 */
package cn.britenor.kernel.newsdetail.event;

import cn.britenor.library.core.MessageEvent;

import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;

/**
 * @description 信息流逻辑被修改,需要刷新外部资讯页显示的数据
 */
public class RequestInfoDataRefreshEvent extends MessageEvent {
    public long tag;

    public int position;

    /**
     * 是否来自资讯列表中的item
     */
    boolean isFromItem;

    public boolean isFromItem() {
        return isFromItem;
    }

    /**
     * The flag and count fields have no access modifier, so code in this package can also read
     * them directly instead of through the getters.
     */
    public RequestInfoDataRefreshEvent setFromItem(boolean fromItem) {
        isFromItem = fromItem;
        return this;
    }

    /**
     * 点赞数
     */
     int priseCount;

    public int getPriseCount() {
        return priseCount;
    }

    public RequestInfoDataRefreshEvent setPriseCount(int priseCount) {
        this.priseCount = priseCount;
        return this;
    }

    /**
     * 是否取消点赞
     */
     boolean isCancelPrise;

    public boolean isCancelPrise() {
        return isCancelPrise;
    }

    public RequestInfoDataRefreshEvent setCancelPrise(boolean cancelPrise) {
        isCancelPrise = cancelPrise;
        return this;
    }

    /**
     * 是否删除评论
     */
     boolean isDelComment;

    public boolean isDelComment() {
        return isDelComment;
    }

    public RequestInfoDataRefreshEvent setDelComment(boolean delComment) {
        isDelComment = delComment;
        return this;
    }

    /**
     * 是否点赞
     */
     boolean isPrise;

    public boolean isPrise() {
        return isPrise;
    }

    public RequestInfoDataRefreshEvent setPrise(boolean prise) {
        isPrise = prise;
        return this;
    }

    /**
     * Stays null unless setCommentBean is called, so receivers must check it before use.
     */
    AnswerCommentResponse commentBean;

    public AnswerCommentResponse getCommentBean() {
        return commentBean;
    }

    public RequestInfoDataRefreshEvent setCommentBean(final AnswerCommentResponse commentBean) {
        this.commentBean = commentBean;
        return this;
    }

    /**
     * Leaves tag at 0 and every flag false; use the long constructor when the receiver matches on
     * tag.
     */
    public RequestInfoDataRefreshEvent() {
    }

    public RequestInfoDataRefreshEvent(long tag) {
        this.tag = tag;
    }
}
