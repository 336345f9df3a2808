/*
 * Relative endpoint paths for listing, replying to, posting, praising and deleting comments.
 * CommentService uses them as @POST constants, and Retrofit resolves them against its base URL.
 */
package cn.britenor.kernel.newsdetail.http.api;

/**
 * ARTICAL_COMMENT_ARTICAL serves both posting an article comment and submitting message board
 * content.
 */
public class CommentHttpAddress {

    /**
     * 查询评论列表
     */
    public static final String ARTICLE_COMMENT_LIST = "cms/api/content/comment/list";

    /**
     * 查询热门评论列表
     */
    public static final String ARTICLE_HOT_COMMENT_LIST = "cms/api/content/hot/comment/list";

    /**
     * 回复评论
     */
    public static final String ARTICAL_ANSWER_COMMENT = "cms/api/comment/reply/insert";

    /**
     * 评论文章
     */
    public static final String ARTICAL_COMMENT_ARTICAL = "cms/api/comment/insert";

    /**
     * 评论点赞
     */
    public static final String COMMENT_PRAISE = "cms/api/comment/praise/insert";

    /**
     * 评论取消点赞
     */
    public static final String COMMENT_PRAISE_CANCEL = "cms/api/comment/praise/cancel";

    /**
     * 评论删除
     */
    public static final String DELETE_COMMENT = "cms/api/comment/delete";
}
