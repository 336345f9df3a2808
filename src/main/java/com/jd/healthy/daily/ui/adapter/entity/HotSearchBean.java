package com.jd.healthy.daily.ui.adapter.entity;

/**
 *热门搜索实体
 */
public class HotSearchBean {

}
