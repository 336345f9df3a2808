/*
 * String keys and local asset paths for the detail screens; DETAIL_NEWS_CACHE_KEY is the fragment
 * argument key that carries the news id.
 */
package cn.britenor.kernel.newsdetail.utils;

public class Constant {

    public static final String DETAIL_NEWS_CACHE_KEY = "newsId";
    public static final String appraisedCacheKey = "appraised";

    public static final String WEB_VIEW_LOCAL_PATH = "file:///android_asset/fonts/detailsPage.html";
    //消息待办二级页面本地路径
    public static final String WEB_MESSAGE_LOCAL_PATH = "file:///android_asset/fonts/messageDetail.html";
}
