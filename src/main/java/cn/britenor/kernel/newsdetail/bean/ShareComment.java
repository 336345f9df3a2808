/*
 * Serializable bundle of an article, its latest comment and older comments; serializing it also
 * serializes those objects, so their types must be serializable too.
 */
package cn.britenor.kernel.newsdetail.bean;

import cn.britenor.kernel.common.comment.CommentBean;
import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class ShareComment implements Serializable {

    public ArticleBean content;
    public CommentBean lastComment;
    public List<CommentBean> oldComments;
}
