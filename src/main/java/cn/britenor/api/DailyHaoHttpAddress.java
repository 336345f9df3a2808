/*
 * Holds the relative endpoint paths used by the service interface's POST annotations, and the base
 * URL they are resolved against.
 */
package cn.britenor.api;

/**
 * The fields are compile-time constants, which annotation values require.
 */
public class DailyHaoHttpAddress {
    public static final String API_HAO_HOME = "cms/api/hao/home/2.1";//	2.1 首页（服务号）
    public static final String API_HAO_HOME_CONTENTLIST = "cms/api/hao/home/contentList/2.1" ;//	首页分页（服务号）
    public static final String SUB_HOME = "cms/api/hao/follow";//关注首页
    public static final String CONTENT_LIST = "cms/api/hao/follow/contentList";
    public static final String OTHER_HAO = "cms/api/hao/follow/next";
    public static final String ONESUB = "cms/api/hao/follow/add";
    public static final String MORE_HAO = "cms/api/hao/more";//	查询 更多好学识者服务号分组列表
    public static final String MY_FOLLOW = "cms/api/hao/follow/list";//	查询自己关注的数据并分类
    public static final String HAO_SERACH = "cms/api/hao/search";//	search
    public static final String CANCEL_FOLLOW = "cms/api/hao/follow/cancel";//	unSubscribe
    public static final String MORE_HAO_CONTENT = "cms/api/hao/more/list";//	query MoreHao content
    public static final String ARTICAL_PRAISE = "cms/api/content/praise/insert";

    /**
     * The paths have no leading slash, so Retrofit appends them to this base, whose trailing slash
     * it needs.
     */
    public static String getDoctorBaseUrl() {
        return "https://api.health-news.example/";
    }
}
