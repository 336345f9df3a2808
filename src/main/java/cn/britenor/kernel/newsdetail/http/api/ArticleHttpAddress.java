/*
 * Holds the endpoint paths that ArticleService passes to its @POST and @GET annotations, as
 * compile-time constants that annotations accept. Most are relative, so Retrofit joins them to the
 * client's base URL. MESSAGE_DETAIL begins with a slash, so Retrofit resolves it from the host
 * root, and its {id} placeholder is filled by a @Path argument.
 */
package cn.britenor.kernel.newsdetail.http.api;

/**
 * ARTICLE_DETAIL serves two service methods that read the reply as different beans.
 * OPEN_INSTALL_CALLBACK is an absolute URL rather than a relative path.
 */
public class ArticleHttpAddress {

    /**
     * 获取文章详情
     */
    public static final String ARTICLE_DETAIL = "cms/api/content/detail";

    /**
     * 点赞文章
     */
    public static final String ARTICAL_PRAISE = "cms/api/content/praise/insert";

    /**
     * 收藏文章
     */
    public static final String ARTICAL_COLLECTION = "cms/api/collection/insert";

    /**
     * 取消收藏文章
     */
    public static final String ARTICAL_CANCEL_COLLECTION = "cms/api/collection/cancel";

    /**
     * 查询 相关文章
     */
    public static final String ARTICLE_RECOMMEND_LIST = "cms/api/content/recommend/list";

    /**
     * 添加视频播放量
     */
    public static final String CMS_API_VIDEO_PLAY_COUNT = "cms/api/video/playCount";

    /**
     * 查询某篇文章下的说的列表
     */
    public static final String ARTICLE_ALL_SAY_LIST = "cms/api/comment/word";

    /**
     * open install 回调地址
     */
    public static final String OPEN_INSTALL_CALLBACK = "http://download.example/app/channel/Callback";

    /**
     * 文章说点赞
     */
    public static final String DETAIL_AGREE = "cms/api/comment/word/praise";

    /**
     * 留言板详情
     */
    public static final String MESSAGE_DETAIL = "/jdh/message/board/detail/{id}";

    /**
     * 留言版是否点赞，点赞数量
     */
    public static final String MESSAGE_APPRISE = "cms/api/message/board/apprise/count";

    /**
     * 留言板评价
     */
    public static final String MESSAGE_EVALUATION = "jdh/message/board/mine/satisfaction/update";

    /**
     * 好友关注
     */
    public static final String CMS_API_HAO_FOLLOW_ADD = "cms/api/hao/follow/add";

    /**
     * 好友取关
     */
    public static final String CMS_API_HAO_FOLLOW_CANCEL = "cms/api/hao/follow/cancel";
}
