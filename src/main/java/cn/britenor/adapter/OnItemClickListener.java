package cn.britenor.adapter;

import android.view.View;

/**
 * 点击监听事件 Adapter栏使用
 */
public interface OnItemClickListener {
    /**
     * item点击事件
     */
    void onItemClick(View view, int position);
}
