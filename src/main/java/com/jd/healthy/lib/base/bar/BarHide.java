/*
 * Choices for which system bars to hide, plus one value that shows both again.
 */
package com.jd.healthy.lib.base.bar;

public enum BarHide {
    /**
     * 隐藏状态栏
     */
    FLAG_HIDE_STATUS_BAR,
    /**
     * 隐藏导航栏
     */
    FLAG_HIDE_NAVIGATION_BAR,
    /**
     * 隐藏状态栏和导航栏
     */
    FLAG_HIDE_BAR,
    /**
     * 显示状态栏和导航栏，同FLAG_HIDE_BAR完全相反
     */
    FLAG_SHOW_BAR,
}
