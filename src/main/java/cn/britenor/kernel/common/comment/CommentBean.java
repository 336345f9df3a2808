/*
 * Serializable data holder for one comment: author id, display fields, comment text, timestamp, a
 * praise flag and count, and two lists of TypeCommentBean. The String getters return "" instead of
 * null, and getParentCommentVos returns an empty list when the field is unset, so callers can bind
 * values without null checks. The praise flag is stored as an int and can be set from either an
 * int or a boolean.
 */
package cn.britenor.kernel.common.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentBean implements Serializable {

    private int appUserId;

    private String commentId;   //评论Id

    private String avatar;    //头像

    private String nickName;     //用户名

    private String address;     //地址

    private String comment;     //评论内容

    private long insertDt;  //评论时间
    /**
     * Only the value 1 counts as praised in isCommPraise(); any other int passed to
     * setIsCommPraise(int), for example 2, reads as not praised.
     */
    private int isCommPraise;     //是否已点赞 (1 为已点赞)
    private int praiseCount;
    private List<TypeCommentBean> parentCommentVos;
    private List<TypeCommentBean> allAnswerComments;

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public List<TypeCommentBean> getAllAnswerComments() {
        return allAnswerComments;
    }

    public void setAllAnswerComments(List<TypeCommentBean> allAnswerComments) {
        this.allAnswerComments = allAnswerComments;
    }

    public String getCommentId() {
        // A null id comes back as "", so callers cannot tell an unset id from an empty one.
        return commentId == null ? "" : commentId;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public long getInsertDt() {
        return insertDt;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setInsertDt(long commentDt) {
        insertDt = commentDt;
    }

    public void setIsCommPraise(int isPraise) {
        this.isCommPraise = isPraise;
    }

    /**
     * Maps true to 1 and false to 0, the two values isCommPraise() expects.
     */
    public void setIsCommPraise(boolean isPraise) {
        if (isPraise)
            isCommPraise = 1;
        else
            isCommPraise = 0;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isCommPraise() {
        return isCommPraise == 1;
    }

    public int getIsCommPraise() {
        return isCommPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public List<TypeCommentBean> getParentCommentVos() {
        // When the field is null a new list is built on each call and not stored, so items added
        // to it are lost.
        return parentCommentVos == null ? new ArrayList<>() : parentCommentVos;
    }

    /**
     * Returns praiseCount as text, for example 12 becomes "12".
     */
    public String getPeopleCount() {
        return String.valueOf(praiseCount);
    }

    public void setParentCommentVos(List<TypeCommentBean> parentCommentVos) {
        this.parentCommentVos = parentCommentVos;
    }
}
