/*
 * Holds an unread count and the text for one message category, with the category given by one of
 * the LINE_ constants.
 */
package cn.britenor.kernel.provider.data;

public class MessageUnRead {

    /**
     * 点赞
     */
    public static final int LINE_MESSAGE_PRAISE = 2;
    /**
     * 评论
     */
    public static final int LINE_COMMENT = 1;
    /**
     * 系统消息
     */
    public static final int LINE_SYSTEM = 8;
    /**
     * 编辑部
     */
    public static final int LINE_EDITOR=4;
    /**
     * 禁言
     */
    public static final int LINE_BANNED = 10;
    /**
     * 解封
     */
    public static final int LINE_UNSEAL = 11;
    /**
     * 全员禁言
     */
    public static final int LINE_SILENT = 12;
    /**
     * 取消全员禁言
     */
    public static final int LINE_UN_SILENT = 13;


    /**
     * Stored as given by the constructor, with no range check on unread.
     */
    public int unread;
    public int line;
    public String content;


    public MessageUnRead(int unread, int line, String content) {
        this.unread = unread;
        this.line = line;
        this.content = content;
    }
}
