/*
 * Integer codes naming each detail row kind; NewsDetailItem.getItemType returns the one held here,
 * which is BASE by default.
 */
package cn.britenor.kernel.newsdetail.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NewsDetailType {

    /**
     * The values run from 1 to 11 but not in line order, with SOCIAL_SPECIAL being 8, and none of
     * them repeat.
     */
    public static final int BASE = 1;       // 基本类型
    public static final int BODY = 2;       // 正文
    public static final int TAG = 3;        // 标签
    public static final int SOCIAL = 4;     //  点赞评论
    public static final int SOCIAL_SPECIAL = 8;     //  专题点赞评论
    public static final int RELATED = 5;    // 相关稿件
    public static final int COMMENTS = 6;   //评论
    public static final int COMMENTS_HEADER = 7;   // 评论头
    public static final int HOT_COMMENTS = 9;   // 热门评论
    public static final int ALL_SAY = 10;   // 大家都在说
    public static final int MESSAGE_EVALUATION = 11;   // 留言评价

    /**
     * Source-only and listing no values, it just marks the parameter of setType, which still
     * accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface type {
    }

    public int type = BASE;

    public void setType(@type int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
