/*
 * Serves the video tab. Most methods return repository Observables unchanged, while
 * convertItemEntity maps a page of ArticleBean into list rows, one row per bean in input order.
 * The repository is injected in the constructor and also exposed through getRepository.
 */
package com.jd.healthy.daily.viewmodel;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.ClassDetailListResponse;
import com.jd.healthy.daily.http.bean.response.MainVideoVideoListResponse;
import com.jd.healthy.daily.http.bean.response.VideoMoreBean;
import com.jd.healthy.daily.ui.adapter.entity.main.video.LiveCommonBannerEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TabVideoViewModel extends BaseViewModel {

    @Inject
    DailyRepository repository;

    public TabVideoViewModel() {
        super();
        // Assigns repository through the daily component, so code that runs before this line would
        // see it as null.
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    /**
     * 获取视频的首页list
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Observable<MainVideoVideoListResponse> getVideoList(int pageIndex, int pageSize) {
        return repository.getVideoList(pageIndex, pageSize);
    }


    /**
     * 将子容器数据convert
     *
     * @param data
     * @return
     */
    public List<MultiItemEntity> convertItemEntity(List<ArticleBean> data) {
        List<MultiItemEntity> rlt = new ArrayList<>();
        // A null or empty input returns a new empty list, never null.
        if (data == null || data.isEmpty()) return rlt;
        for (ArticleBean articleBean : data) {
            MultiItemEntity entity;
            // content type 6 is a video; everything else is shown as a banner
            if (articleBean.getContentType() != 6) {
                // Banner rows keep only the banners list, and all other fields of the bean are
                // dropped.
                entity = new LiveCommonBannerEntity();
                ((LiveCommonBannerEntity) entity).bannerUrlImgs = articleBean.banners;
            } else {
                // Most fields are copied as they are, but a few are derived. videoImgUrl takes
                // index 0 of abridgePictures through BaseDailyRecyclerAdapter.getImageUrl.
                // commentCount passes through OperationUtils.getCommentCount. duration is
                // multiplied by 1000, so 90 becomes 90000. isCollected is true only when
                // isCollection equals 1.
                entity = new VideoCommonEntity();
                ((VideoCommonEntity) entity).shareUrl = articleBean.shareUrl;
                ((VideoCommonEntity) entity).shareTxt = articleBean.shareTxt;
                ((VideoCommonEntity) entity).contentType = articleBean.contentType;
                ((VideoCommonEntity) entity).sourceUrl = articleBean.sourceUrl;
                ((VideoCommonEntity) entity).link = articleBean.link;
                ((VideoCommonEntity) entity).isPraise = articleBean.isPraise;
                ((VideoCommonEntity) entity).contentId = articleBean.contentId;
                ((VideoCommonEntity) entity).videoImgUrl = BaseDailyRecyclerAdapter.getImageUrl(articleBean.abridgePictures, 0);
                ((VideoCommonEntity) entity).videoUrl = articleBean.videoUrl;
                ((VideoCommonEntity) entity).goodCount = articleBean.praiseCount;
                ((VideoCommonEntity) entity).titleName = articleBean.title;
                ((VideoCommonEntity) entity).commentCount = OperationUtils.getCommentCount(articleBean.commentCount);
                ((VideoCommonEntity) entity).duration = articleBean.duration * 1000;
                ((VideoCommonEntity) entity).isCollected = articleBean.isCollection == 1;
                ((VideoCommonEntity) entity).shareCover = articleBean.shareCover;
                ((VideoCommonEntity) entity).className = articleBean.className;
                ((VideoCommonEntity) entity).belongName = articleBean.belongName;
                ((VideoCommonEntity) entity).belongLogo = articleBean.belongLogo;
                ((VideoCommonEntity) entity).belongId = articleBean.belongId;
            }
            // Each bean adds exactly one row, so each output index matches its input index.
            rlt.add(entity);
        }
        return rlt;
    }

    /**
     * 视频更多选项
     *
     * @return
     */
    public Observable<List<VideoMoreBean>> getVideoListMore() {
        return repository.getVideoListMore();
    }


    /**
     * 拉去具体某个视频类型的数据列表
     *
     * @param pageIndex
     * @param classId
     * @param sort
     * @return
     */
    public Observable<ClassDetailListResponse> getClassyDetailList(int pageIndex, String classId, String sort) {
        // classId and sort are passed as strings straight to the repository's getClassDetailList.
        return repository.getClassDetailList(pageIndex, classId, sort);
    }

    /**
     * 获取视频Top数据
     *
     * @return
     */
    public Observable<ClassDetailListResponse> getVideoListTop() {
        return repository.getVideoListTop();
    }

    /**
     * Exposes the injected repository itself, so callers can issue requests this class does not
     * wrap.
     */
    public DailyRepository getRepository() {
        return repository;
    }
}
