/*
 * Replaces only the layout. The view ids come from CustomLoadMoreView, so this layout must contain
 * the same three ids.
 */
package cn.britenor.kernel.core.view;

import cn.britenor.kernel.R;

/**
 * 详情页评论列表底部的加载更多，没有更多时显示评论已到底
 */
public class DetailLoadMoreView extends CustomLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.kernelcore_view_detail_load_more;
    }
}
