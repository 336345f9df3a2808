/*
 * Holds the relative POST paths for the subject list and its "more" page, resolved against the
 * base URL that SubjectModule sets on Retrofit.
 */
package cn.britenor.kernel.subject.http.api;

public class SubjectHttpAddress {
    /**
     * 专题文章列表
     *
     */
    public static final String TOPIC_CONTENT_LIST = "cms/api/content/topic/contentList/2.1";
    /**
     * 专题 点击更多
     */
    public static final String TOPIC_CONTENT_MORE = "cms/api/content/topic/contentList/page/2.1";
}
