/*
 * Plain Serializable holder with public fields and no behaviour of its own.
 */
package cn.britenor.kernel.newsdetail.messageboard;

import java.io.Serializable;

/**
 * 留言板的点赞信息：当前用户是否点过赞（1 点过），点赞总数
 */
public class MessageApprise implements Serializable {
    public int isPraise;

    public int praiseCount;
}
