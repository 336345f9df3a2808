/*
 * Serializable module of an academic page: numeric id, display name and its article records.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class AcademicModuleBean implements Serializable {
    public int moduleId;
    public String moduleName;
    public List<ArticleBean> records;
}
