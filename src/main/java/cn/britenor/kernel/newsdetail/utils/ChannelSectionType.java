/*
 * Integer codes for kinds of news list entries. 0 marks an entry that is not real data. 1 to 15
 * name layouts by image count, live, video, topic and hot-topic styles. Every value is distinct
 * and the range has no gaps.
 */
package cn.britenor.kernel.newsdetail.utils;

/**
 * 新闻类型筛选
 */

public class ChannelSectionType {
    /**
     * Being compile-time int constants with distinct values, these can serve directly as switch
     * labels.
     */
    public static final int RMRBMSEN_NEWSCONSTANT_NOTTRUE = 0;//不是真数据
    public static final int RMRBMSEN_NEWSTYPES_ONE_BIG_IMAGE = 1;//一条新闻，一张大图
    public static final int RMRBMSEN_NEWSTYPES_ONE_SMALL_IMANGE = 2;//一条新闻，一张小图
    public static final int RMRBMSEN_NEWSTYPES_TWO_IMAGE = 3;//一条新闻，两张小图
    public static final int RMRBMSEN_NEWSTYPES_THREE_IMAGW = 4;//一条新闻，三张小图
    public static final int RMRBMSEN_NEWSTYPES_NO_IMAGE = 5;//一条新闻，无图
    public static final int RMRBMSEN_NEWSTYPES_LIVE = 6;//一条新闻，直播
    public static final int RMRBMSEN_NEWSTYPES_REVIEW = 7;
    public static final int RMRBMSEN_NEWSTYPES_VIDEO = 8;//一条新闻，一张大图，视频
    public static final int RMRBMSEN_NEWSTYPES_SPECIAL_ONE_IMAGE = 9;//专题，一图
    public static final int RMRBMSEN_NEWSTYPES_TOPNEWS_VIDEOS = 10;//视频频道下的独播
    public static final int RMRBMSEN_NEWSTYPES_CHANNEL_VIDEO_ITEM = 11;//频道下的视频类型

    public static final int RMRBMSEN_NEWSTYPES_TOPNEWS_VIDEO_ITEM = 12;//独播视频
    public static final int RMRBMSEN_NEWSTYPES_TOPIC_BIG = 13;//热点关注大图样式
    public static final int RMRBMSEN_NEWSTYPES_TOPIC_SMALL_HEADER = 14;//热点关注小图样式头部
    public static final int RMRBMSEN_NEWSTYPES_TOPIC_SMALL_ITEM = 15;//热点关注小图样式子项
}
