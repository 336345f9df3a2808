/*
 * Serializable pair of a comment id and its like count, filled only through setters. The class
 * declares no getters.
 */
package cn.britenor.kernel.newsdetail.bean;

import java.io.Serializable;

/**
 * 点过赞的评论：评论id和点赞时的点赞数，缓存在 PDLruCache 中（key 为 "appraised" + 评论id）
 */
public class AppraisedComment implements Serializable {
    private String commentId;
    private int likeCount;

    public AppraisedComment() {
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
