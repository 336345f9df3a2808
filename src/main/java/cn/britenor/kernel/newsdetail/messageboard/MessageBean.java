/*
 * Serializable record of one message-board entry: poster name and region, title, content,
 * thumbnail, pinned flag, reply text, handling departments, creation time as a string and a reply
 * rating.
 */
package cn.britenor.kernel.newsdetail.messageboard;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public long id;

    public String name;

    public String userCityName;

    public String userProvinceName;

    public String title;

    public String content;

    public String thumbnailUrl;

    public boolean topFlag;

    public String replyContent;

    public String deptName;

    public String acceptanceDeptName;

    public String createdAt;

    public String provinceNameAbridge;

    /**
     * 对回复的评价：0 未评价，1 满意，2 不满意
     */
    public int satisfaction;
}
