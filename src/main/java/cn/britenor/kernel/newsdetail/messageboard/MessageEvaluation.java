/*
 * A row object for the evaluation line. The constructor tags it with the evaluation type, so
 * MessageDetailAdapter binds it with the evaluation layout and can cast it back.
 */
package cn.britenor.kernel.newsdetail.messageboard;

import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailType;

/**
 * 留言详情里的评价行（有回复的留言才有）：satisfaction 0 未评价，1 满意，2 不满意
 */
public class MessageEvaluation extends NewsDetailItem {
    public static final int SATISFIED = 1;
    public static final int UNSATISFIED = 2;

    public int satisfaction;

    public MessageEvaluation() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.MESSAGE_EVALUATION);
    }
}
