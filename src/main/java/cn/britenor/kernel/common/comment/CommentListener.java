/*
 * Callbacks a comment view raises for the delete, reply, copy and share actions on a comment.
 */
package cn.britenor.kernel.common.comment;

import java.util.List;

public interface CommentListener {
    void delete(int index);

    void replyWho(String userName, String userId);

    void copyText(String content);

    void share(List<TypeCommentBean> contentList, CommentBean clickedComBean, int position);
}
