/*
 * Holds the relative endpoint paths, one per MedicineService method, that Retrofit resolves
 * against the base URL; being compile-time constants lets them appear directly in the @POST
 * annotations.
 */
package com.jd.healthy.medicine.http.api;

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it; the medicine search path alone ends with a slash.
 */
public class MedicineHttpAddress {
    //查看疾病的一级接口
    public static final String CMS_API_DISEASE_HOME = "cms/api/disease/home";
    //查看疾病的二级接口
    public static final String CMS_API_DISEASE_DETAIL = "cms/api/disease/detail/2.1";
    //查看文章列表的接口
    public static final String CMS_API_DISEASE_CONTENT_LIST = "cms/api/disease/content/list";
    //疾病介绍详情
    public static final String CMS_API_INTRODUCTION_DISEASE_DETAIL = "cms/api/disease/introduction/detail";
    /**
     * 获取相关疾病
     */
    public static final String JDH_DISEASE_DEPT_GETLINKS = "jdh/disease/dept/getLinks";
    /*
    模糊搜索疾病
     */
    public static final String CMS_API_DISEASE_SEARCH_LIKE = "cms/api/disease/search/like";
    /*
    按类型查看疾病
     */
    public static final String CMS_API_DISEASE_SERCH_BYTYPE = "cms/api/disease/search/byType";
    /*
    药物首页（分类首页）
     */
    public static final String CMS_API_MEDICINE_CLASS = "cms/api/medicine/home";
    /*
    分类下的药物列表
     */
    public static final String CMS_API_MEDICINE_LIST = "cms/api/medicine/list";
    /*
    模糊搜索药物
     */
    public static final String CMS_API_MECDICINE_SEARCH_LIKE = "cms/api/medicine/search/";
    /*
     查看疾病科室列表
     */
    public static final String CMS_API_DEPARTMENT_LIST = "cms/api/disease/department/list";
    /*
     查看疾病首字母列表
     */
    public static final String CMS_API_INITIAL_LIST = "cms/api/disease/initial";



}
