/*
 * Message event carrying the id of a comment that was liked, plus a public position field that
 * callers may also set.
 */
package cn.britenor.kernel.newsdetail.event;

import cn.britenor.library.core.MessageEvent;

/**
 * 评论点赞
 */
public class CommentAppraiseEvent extends MessageEvent {

    public String commentId;
    public int position;

    public CommentAppraiseEvent(String commentId) {
        this.commentId = commentId;
        this.position = position;
    }


}
