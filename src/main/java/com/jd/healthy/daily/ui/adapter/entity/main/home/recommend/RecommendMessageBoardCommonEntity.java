/*
 * Base for message board entries, holding user info, department, title, time, message and reply
 * text, a top flag and an id; it reports type 0 and subclasses override that.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendMessageBoardCommonEntity implements MultiItemEntity {

    //用户信息
    public String userInfo;

    //科室名称
    public String deptName;

    //消息名称
    public String titleName;

    //消息创建时间
    public String createdAt;

    //消息留言
    public String messageReply;

    //消息回复
    public String messageAnswer;

    //是否置顶
    public boolean topFlag;

    //消息id
    public long id;

    //预留字段
    public String rnPath;

    /**
     * Both subclasses declare their own isLast, which hides this field.
     */
    public boolean isLast = false;

    @Override
    public int getItemType() {
        return 0;
    }
}
