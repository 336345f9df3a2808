/*
 * Gathers the events a detail page reacts to: taps on body images, related items and other views,
 * deep links from the body, page and content state changes, audio and video hooks, and comment
 * posts, whose outcome is reported to the OnAppraiseCommentResultCallback passed in.
 */
package cn.britenor.kernel.newsdetail.callback;

import android.view.View;

import cn.britenor.kernel.newsdetail.bean.WebData;
import cn.britenor.kernel.provider.model.PictureBean;

import java.util.ArrayList;

/**
 * 详情各个页面的回调(普通资讯详情、专题详情)
 */
public interface NormalDetailListener {
    /**
     * 正文图片点击
     *
     * @param index
     * @param beans
     */
    void onNewsImageClicked(int index, ArrayList<PictureBean> beans);

    /**
     * 评论详情页面评论
     *
     * @param content
     * @param pageType
     */
    void onAppraiseComment(String content, int pageType, OnAppraiseCommentResultCallback listener);

    void onPageFinish();

    void onContentChange();

    /**
     * 正文跳转
     */
    void onDeepLink(String deepLink);

    void getCurrentVideo(View view);

    void onWebViewClick();

    void getUserPos(WebData.UserPos userPos);

    void closeAppAudio();

    void onRelatedClick(int type, String subjectId, String moduleTitle);

    void onItemClicked(View v);

    void updateApprise(boolean isIncreament);
}
