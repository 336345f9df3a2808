/*
 * Implements the banner library's page holder for BannerData. createView inflates
 * common_banner_item and keeps its title and cover views in fields, and onBind fills those views
 * with the page's title and a resized cover image URL. Because the views live in fields, onBind
 * always writes to the views from the most recent createView call on this instance.
 */
package cn.britenor.kernel.common.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.kernel.common.R;
import cn.britenor.kernel.provider.support.CompressImageUtil;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.ScreenUtil;

import com.ms.banner.holder.BannerViewHolder;

/**
 * 轮播图页面布局，可以自行改
 */
public class CustomViewHolder implements BannerViewHolder<BannerData> {

    /**
     * Null until createView runs; onBind on a holder whose createView has not run throws
     * NullPointerException.
     */
    private TextView vTitle;
    private ImageView vCover;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.common_banner_item, null);
        vTitle = view.findViewById(R.id.vTitle);
        vCover = view.findViewById(R.id.vCover);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BannerData data) {
        // 数据绑定
        vTitle.setText(data.getTitle());
        // The requested size is 375 by 210 dp, converted to pixels by ScreenUtil.dp2px before
        // CompressImageUtil builds the URL; the application context is passed to the loader
        // instead of the given one.
        PDGlideLoader.loadImage(context.getApplicationContext(), getCompressImg(data.getCover(),  ScreenUtil.dp2px(375), ScreenUtil.dp2px(210)), vCover);
    }


    /**
     * Despite the dp_ names, onBind passes values already converted to pixels.
     */
    private static String getCompressImg(String url, int dp_x, int dp_y) {
        return CompressImageUtil.getJDCompressImageUrl(url, dp_x, dp_y);
    }
}
