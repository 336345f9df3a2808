/*
 * Turns parallel lists of cover URLs and titles into BannerData pages and configures a Banner in a
 * fixed order: animation, style, pages, autoplay flag, delay, indicator, click listener, start,
 * and then an explicit start or stop of autoplay. The three shorter overloads delegate to the full
 * one with defaults: a new CustomViewHolder where none is given, no titles, and a delay of -1. The
 * most recently configured banner is kept in a static weak reference, so onStart and onStop can
 * resume or pause its autoplay from lifecycle callbacks without keeping the view reachable.
 */
package cn.britenor.kernel.common.banner;

import android.view.Gravity;

import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播工具
 */
public class BannerHelper {

    /**
     * Holds only the latest banner passed to setupBanner; an earlier banner is no longer reached
     * by onStart or onStop.
     */
    static WeakReference<Banner> weakReference;


    /**
     * 设置Banner
     *
     * @param banner         轮播实体
     * @param covers         图片url列表
     * @param titles         标题列表
     * @param listener       点击事件回调
     */
    public static void setupBanner(boolean isSpread, Banner banner, List<String> covers, List<String> titles, OnBannerClickListener listener) {
        // A new holder on each call, because CustomViewHolder keeps the views it created in
        // fields.
        CustomViewHolder customViewHolder = new CustomViewHolder();
        setupBanner(isSpread, banner, customViewHolder, covers, titles, -1, listener);
    }

    /**
     * 设置Banner
     *
     * @param banner         轮播实体
     * @param covers         图片url列表
     */
    public static void setupBanner(boolean isSpread, Banner banner, List<String> covers) {
        CustomViewHolder customViewHolder = new CustomViewHolder();
        setupBanner(isSpread, banner, customViewHolder, covers, null, -1, null);
    }

    /**
     * 设置Banner
     *
     * @param banner         轮播实体
     * @param bannerViewHolder 轮播ViewHolder
     * @param covers         图片url列表
     * @param listener       点击事件回调
     */
    public static void setupBanner(boolean isSpread, Banner banner, BannerViewHolder bannerViewHolder, List<String> covers, OnBannerClickListener listener) {
        setupBanner(isSpread, banner, bannerViewHolder, covers, null, -1, listener);
    }


    /**
     * 设置Banner
     *
     * @param banner         轮播实体
     * @param bannerViewHolder 轮播ViewHolder
     * @param covers         图片url列表
     * @param titles         标题列表
     * @param listener       点击事件回调
     */
    public static void setupBanner(boolean isScended, Banner banner, BannerViewHolder bannerViewHolder, List<String> covers, List<String> titles, int delayTime, OnBannerClickListener listener) {

        // Replaced on every call, before any configuration, so onStart and onStop target this
        // banner from here on.
        weakReference = new WeakReference<>(banner);
        banner.setBannerAnimation(Transformer.ScaleRight);
        List<BannerData> bannerDataList = new ArrayList<>();
        // covers must be non-null and its size sets the page count; titles may be null or shorter.
        // With three covers and two titles, the third page keeps a null title, which
        // BannerData.getTitle shows as "".
        for (int i = 0; i < covers.size(); i++) {
            BannerData bannerData = new BannerData();
            bannerData.setCover(covers.get(i));
            if (titles != null && titles.size() > i) {
                bannerData.setTitle(titles.get(i));
            }
            bannerDataList.add(bannerData);
        }
        banner.updateBannerStyle(6);
        banner.setPages(bannerDataList, bannerViewHolder);

        banner.setAutoPlay(isScended);

        // The shorter overloads pass -1, and any value of zero or below falls back to 5000 ms; a
        // delay of 3000 is used as given.
        if (delayTime <= 0) {
            banner.setDelayTime(5000);
        } else {
            banner.setDelayTime(delayTime);
        }
        // Applied before start() together with the other settings, so they are in place when the
        // banner begins.
        banner.setIndicatorGravity(Gravity.RIGHT);
        //轮播点击监听
        banner.setOnBannerClickListener(listener);

        banner.start();

        // Applies isScended again after start(), so a banner built with isScended false has its
        // autoplay explicitly stopped.
        if (isScended) {
            banner.startAutoPlay();
        } else {
            banner.stopAutoPlay();
        }
    }

    /**
     * Does nothing if setupBanner was never called or the banner has been collected; otherwise it
     * resumes autoplay even for a banner set up with isScended false.
     */
    public static void onStart() {
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().startAutoPlay();
        }
    }

    /**
     * Does nothing if setupBanner was never called or the banner has been collected.
     */
    public static void onStop() {
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().stopAutoPlay();
        }
    }
}
