/*
 * Binds the comment section header row: the title text, a start icon, and a "no discussion yet"
 * hint shown only when the header asks for it.
 */
package cn.britenor.kernel.newsdetail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailCommentHeader;
import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 设置评论的Header样式
 */
public class NormalDetailCommentHeader {
    TextView newsLatestCommentsSubtitle;
    TextView detail_tv_detail_comment_header;
    /**
     * Stored by `setListener` but not read by `setNewsDetailItem`.
     */
    private NormalDetailListener mListener;

    public NormalDetailCommentHeader(BaseViewHolder holder) {
        newsLatestCommentsSubtitle = holder.getView(R.id.tv_common_title_drawable);
        detail_tv_detail_comment_header = holder.getView(R.id.detail_tv_detail_comment_header);
    }

    public NormalDetailCommentHeader setListener(NormalDetailListener listener) {
        mListener = listener;
        return this;
    }

    public void setNewsDetailItem(Context context, NewsDetailCommentHeader header) {
        newsLatestCommentsSubtitle.setText(header.header);
        // A `res` of 0 falls back to the default shape drawable, placed at the start side. The
        // empty hint is made visible or gone from `needEmpty` on every bind, so recycled rows do
        // not keep a stale hint.
        newsLatestCommentsSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(header.res == 0 ? R.drawable
                .shape_comment_header_img : header.res, 0, 0, 0);

        //有暂无讨论Empty时显示
        detail_tv_detail_comment_header.setVisibility(header.needEmpty ? View.VISIBLE : View.GONE);
    }
}
