/*
 * Serializable holder for a list of article beans, with three integer counters named current, size
 * and total that travel with it.
 */
package com.jd.healthy.medicine.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class CheckDiseaseArticleListResponse implements Serializable {
    public int current;
    public int size;
    public int total;
    public List<ArticleBean> records;
}
