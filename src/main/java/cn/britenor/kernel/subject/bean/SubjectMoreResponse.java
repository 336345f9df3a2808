/*
 * Serializable pairing of a list of article records with the id of the module they belong to.
 */
package cn.britenor.kernel.subject.bean;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class SubjectMoreResponse implements Serializable {
    public List<ArticleBean> records;
    public int moduleId;

}
