/*
 * Holds the relative endpoint paths for the daily content screens as string constants, which
 * DailyService statically imports and passes to Retrofit @POST annotations. Annotation values must
 * be compile-time constants, so each entry has to stay a static final String set from a literal.
 * Retrofit resolves these slash-less paths against the base URL of the Retrofit instance that
 * builds the service.
 */
package com.jd.healthy.daily.http.api;

/**
 * Declares only static constants, so it is read by name or by static import and needs no instance.
 */
public class DailyHttpAddress {
    /**
     * 达人列表搜索
     */
    public static final String FIND_HOT_KEY_WORD = "cms/api/search/findHotKeyWord/2.0";

    /**
     * 健康搜索
     */
    public static final String HOME_SEARCH_DISEASE = "jdh/search/searchDisease";     //搜索病症
    /**
     * Holds the same path as JDH_SEARCH_SEARCHDOCTOR, so editing one constant does not move the
     * other, and the two service methods built on them would then post to different endpoints.
     */
    public static final String HOME_SEARCH_DOCTOR = "jdh/search/searchDoctor";       //搜索达人
    public static final String HOME_SEARCH_HOSPITAL = "jdh/search/searchHospital";   //搜索医院
    public static final String HOME_SEARCH_CRITERIA = "jdh/search/criteria";         //达人搜索科室
    /**
     * The trailing numeric segment is part of the path string itself, so the server must expose
     * exactly this path; the same holds for the other constants ending in such a segment.
     */
    public static final String HOME_SEARCH_NEWS = "cms/api/search/searchContentInfo/2.2";         //搜索资讯
    public static final String HOME_SEARCH_HAO = "cms/api/search/searchHaoContentInfo/2.1";       //搜索号主
    /**
     * Differs from HOME_SEARCH_HAO only by the extra page segment, and both replies are read into
     * HomeSearchHaoResponse.
     */
    public static final String HOME_SEARCH_HAO_MORE = "cms/api/search/page/searchHaoContentInfo/2.1";         //搜索号主更多

    /**
     * 主页访问地址
     */
    public static final String CMS_API_CONTENT_HOME = "cms/api/content/home/2.1";
    public static final String CMS_API_CHANNEL_LIST = "cms/api/channel/list/2.0";
    public static final String CMS_API_CHANNEL_LEARNING_LIST = "cms/api/channel/learning/list";
    public static final String CMS_API_PUSH_HOME = "cms/api/push/home";
    public static final String CMS_API_CONTENT_CHANNEL_CONTENTLIST = "cms/api/content/channel/contentList/2.1";
    public static final String CMS_API_CONTENT_TOPIC_CONTENTLIST = "cms/api/content/topic/contentList/2.1";
    public static final String APP_UPDATE = "cms/api/update";
    public static final String CMS_API_CHANNEL_SAVE = "cms/api/channel/save";
    public static final String CMS_API_CONTENT_LEARNING_HOME = "cms/api/content/learning/home/2.1";
    public static final String JDH_HOME_PAGE_GETDATA = "cms/api/content/recommend/home/2.1";
    /**
     * Same value as HOME_SEARCH_DOCTOR, but searchDoctor parses the reply as
     * MainSearchDoctorResponse rather than HomeSearchDoctorResponse.
     */
    public static final String JDH_SEARCH_SEARCHDOCTOR = "jdh/search/searchDoctor";

    //直播访问地址
    public static final String CMS_API_LIVE_HOME = "cms/api/live/home/2.2";   //直播首页
    public static final String CMS_API_LIVE_SECOND_CLASS_LIST = "cms/api/live/second/class/list";   //直播二级页分类
    public static final String CMS_API_LIVE_PLAYBACK_LIST = "cms/api/live/playback/list/2.2";   //直播列表
    public static final String CMS_API_LIVE_CLASS_LIST = "cms/api/live/class/list";   //直播三级页分类
    public static final String CMS_API_LIVE_CLASS_PAGE = "cms/api/live/class/page";   //直播三级页列表

    //视频访问地址
    public static final String CMS_API_VIDEO_LIST = "cms/api/video/list/2.2";               //视频首页列表
    public static final String VIDEO_LIST_TOP = "cms/api/video/class/list";                 //话题视频二级页
    public static final String VIDEO_LIST_MORE_CATEGRAY = "cms/api/video/second/class/list";//更多分类
    public static final String CLASS_DETAIL_LIST = "cms/api/video/class/home/list";         //话题视频三级页
    /**
     * Backs two service methods, getSmallVideo and getDetailList, which read the same path into
     * different response beans.
     */
    public static final String SMALL_VIDEOS = "cms/api/video/list/2.0";                     //小视频
    public static final String KING_LIST = "cms/api/king/list";                             //皮肤
    /**
     * KING_LIST and SKIN_LIST feed getKingSkinList and getSkinList, which return lists of
     * KingSkinBean and SkinBean respectively.
     */
    public static final String SKIN_LIST = "cms/api/skin/list";                             //皮肤
    public static final String CMS_API_VIDEO_PLAY_COUNT = "cms/api/video/playCount";        //视频增加播放次数
    /**
     * 评论、点赞、收藏相关
     */
    public static final String ARTICAL_COMMENT_ARTICAL = "cms/api/comment/insert";
    public static final String ARTICAL_ANSWER_COMMENT = "cms/api/comment/reply/insert";
    /**
     * Praise, collection and cancel-collection all post an ArticleIdRequest and expect only a
     * BaseNoDataResponse status.
     */
    public static final String ARTICAL_PRAISE = "cms/api/content/praise/insert";
    public static final String ARTICAL_COLLECTION = "cms/api/collection/insert";
    public static final String ARTICAL_CANCEL_COLLECTION = "cms/api/collection/cancel";
    /**
     * 图文详情接口
     */
    public static final String CMS_API_LIVE_DETAIL = "cms/api/content/detail";

}
