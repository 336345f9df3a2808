package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;

/**
 * Version update offered for the installed version.
 */
public class AppUpdateBean implements Serializable {

    /**
     * 更新说明
     */
    public String desc;
    /**
     * 安装包下载地址
     */
    public String downloadUrl;
    /**
     * 1 为强制更新
     */
    public int forceUpdate;
    /**
     * 提醒间隔（小时）
     */
    public long notifyInterval;
}
