/*
 * Single-method callback that reports the index of the comment action that was tapped.
 */
package cn.britenor.kernel.common.widget;

/**
 * 评论弹窗的点击：type 为所点操作的下标（0 回复，1 分享，2 复制，3 删除，4 举报）
 */
public interface CommentClickListener {
    void click(int type);
}
