/*
 * Holds one live-room chat message as list data, with public fields filled directly and the line
 * field classified by the LINE_ constants. getItemType turns appStyle into the list adapter's view
 * type. equals and hashCode identify a message by ids, line and send time rather than by content,
 * so two objects agreeing on those compare equal whatever their text. The sheet field holds a
 * nested LiveChild record with its own sender, target and content fields.
 */
package cn.britenor.kernel.provider.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Objects;

public class LiveMessageContent implements MultiItemEntity {

    /**
     * Values for line; not every number in the range is used, as 10 to 13 are absent.
     */
    public static final int LINE_LIVE_HOST = 1;                 // 系统消息(点赞/分享)
    public static final int LINE_LIVE_CHAT = 2;                 // 聊天信息
    public static final int LINE_LIVE_PRAISE = 3;               // 直播分享
    public static final int LINE_LIVE_USER_SILENT = 4;          // 禁言
    public static final int LINE_LIVE_UNSILENT = 5;             // 解禁
    public static final int LINE_LIVE_ATTENTION = 6;            // 关注

    public static final int LINE_LIVE_BARRAGE = 7;              // 打开弹幕
    public static final int LINE_LIVE_BARRAGE_CLOSE = 8;        // 关闭弹幕
    public static final int LINE_LIVE_CHATROOM_HOST = 9;        // 添加主持人
    public static final int LINE_CHATROOM_SILENT = 14;           //全员禁言
    public static final int LINE_CHATROOM_UNSILENT = 15;           //全员解禁
    public static final int LINE_MESSAGE_CONTROL = 16;         //消息提示


    public int chatId;
    /**
     * 消息标识
     */
    public String megId;
    /**
     * 消息类型
     */
    public int line;
    public int state;
    public String fromUserId;
    /**
     * 头像
     */
    public String fromAvatar;
    public String fromNickName;
    public String targetId;
    public String targetAvatar;
    public String targetNickName;
    public int liveId;
    public String chatroomId;
    public String messageContent;
    public long insertDt;
    public boolean isHost;
    /**
     * 直播 礼物
     */
    public List<String> urls;


    public int type;
    public boolean isCurrentUser;
    /**
     * 新开发json参数
     */
    public String expansion1;
    public LiveChild sheet;
    public int sheetType;
    public int contentType;
    public int redHeartCount;
    public int isTop;
    public int position;
    public long sendMessageDt;
    public int appStyle;

    /**
     * A non-static inner class, so each LiveChild is tied to an enclosing LiveMessageContent
     * instance and cannot be created without one.
     */
    public class LiveChild {

        public String fromUserId;
        public String fromAvatar;
        public String fromNickName;
        public int chatId;
        public int liveId;
        public int line;
        public String messageContent;
        public String megId;
        public String chatroomId;
        public long insertDt;
        public String targetId;
        public String targetAvatar;
        public String targetNickName;
        public List<String> urls;
    }
    public int getAppStyle() {
        return appStyle;
    }

    /**
     * 按 appStyle 映射列表条目类型，未知样式按默认处理
     */
    @Override
    public int getItemType() {
        if (getAppStyle() == 1) {
            return 1;


        } else if (getAppStyle() == 2) {
            return 2;


        } else if (getAppStyle() == 3) {
            return 3;
        } else if (getAppStyle() == 4) {
            return 4;
        } else if (getAppStyle() == 0) {
            return 5;
        } else if (getAppStyle() == 5) {
            return 6;
        } else {
            return 5;
        }


    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveMessageContent)) {
            return false;
        }
        LiveMessageContent that = (LiveMessageContent) o;
        // chatroomId goes through Objects.equals, so two null room ids count as equal.
        return chatId == that.chatId &&
                liveId == that.liveId &&
                line == that.line &&
                sendMessageDt == that.sendMessageDt &&
                Objects.equals(chatroomId, that.chatroomId);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, leaving out sendMessageDt; equal objects
        // still share a hash code, and messages differing only in send time collide.
        return Objects.hash(chatId, liveId, chatroomId, line);
    }
}
