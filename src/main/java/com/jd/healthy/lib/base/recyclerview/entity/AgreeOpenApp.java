package com.jd.healthy.lib.base.recyclerview.entity;

/**
 * description: 确认启动app弹框事件
 */
public class AgreeOpenApp {}
