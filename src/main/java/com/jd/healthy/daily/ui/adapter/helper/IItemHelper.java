package com.jd.healthy.daily.ui.adapter.helper;

/**
 * @ClassName IItemHelper.java
 * @decription Item的帮助类，提供两个方法
 */
public interface IItemHelper {
    /**
     * item数据交换的时候调用
     */
    void itemMoved(int fromPosition, int toPosition);

    /**
     * item删除的时候调用
     */
    void itemDismiss(int position);

}
