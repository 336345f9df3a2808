/*
 * Binds each VideosBean to a grid cell, with its title and a cover image. The cover size is worked
 * out once from the screen width and reused for every later bind. A compressed cover URL is
 * requested at that size. Items without a cover have their image cleared, so a recycled cell keeps
 * no old picture.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import android.net.Uri;
import android.widget.ImageView;

import cn.britenor.kernel.core.fragment.VideoBaseViewHolder;
import cn.britenor.kernel.provider.support.CompressImageUtil;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.healthy.daily.R;

import java.util.List;

public class SmallVideoListAdapter extends BaseQuickAdapter<VideosBean, VideoBaseViewHolder> {

    /**
     * Cover size in pixels, computed on the first bind that has a cover and kept for the adapter's
     * life.
     */
    private int height = 0;
    private int width = 0;

    public SmallVideoListAdapter(int layoutResId, List<VideosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(VideoBaseViewHolder helper, VideosBean item) {
        ImageView content = helper.getView(R.id.iv_sv_content);
        helper.setText(R.id.tv_sv_title, item.getTitle());
        if (item.getCover() != null) {
            if (height == 0 || width == 0) {
                // Example: a 1080-pixel-wide screen gives height 723 (1080 × 0.67 = 723.6,
                // truncated) and width 540.
                height = (int) (ScreenUtil.getScreenWidth(mContext) * 0.67);
                width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.50);
            }
            // The same width and height go to the compressed URL and to the image load.
            String url = CompressImageUtil.getJDCompressImageUrl(item.getCover(), width, height);
            PDGlideLoader.loadImage(mContext, Uri.parse(url), width, height, content);
        } else {
            // A load still running for the row's earlier item is cancelled, so its cover does not
            // come back.
            Glide.with(mContext.getApplicationContext()).clear(content);
            // Also drops whatever image the reused view was showing.
            content.setImageDrawable(null);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so row 3 has id 3.
        return position;
    }
}
