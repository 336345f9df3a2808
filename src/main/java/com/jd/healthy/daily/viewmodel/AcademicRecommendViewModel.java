/*
 * Builds the row list for the academic recommendation page and exposes the repository calls that
 * feed it. convertItemEntity walks a recommend response in a fixed order: banner row, then the
 * meeting, topic, research and case modules. Each helper appends to the one shared list, so the
 * call order is the display order. Article modules keep at most three rows that pass the adapter's
 * style filter, headed by a title row. The topic module pairs up to four items into two-column
 * rows. The channel-list call is a separate fetch that shares only the repository.
 */
package com.jd.healthy.daily.viewmodel;

import android.text.TextUtils;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleOneStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleThreeStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleTwoStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendTopBannerEntity;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.AcademicProjectBean;
import com.jd.healthy.daily.http.bean.response.MainAcademicRecommendResponse;
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;
import com.jd.healthy.daily.ui.adapter.MainAcademicRecommendRecyclerAdapter;
import com.jd.healthy.daily.ui.adapter.entity.main.academic.AcademicArticleTitleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.academic.AcademicProjectEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AcademicRecommendViewModel extends BaseViewModel {

    @Inject
    DailyRepository repository;

    /**
     * Injection happens here, so repository is usable as soon as the object exists.
     */
    public AcademicRecommendViewModel() {
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }


    public Observable<MainAcademicRecommendResponse> getLearningRecommend(String channelId) {
        return repository.getLearningRecommend(channelId);
    }


    /**
     * A null response returns an empty list. Otherwise the banner row appears only when banners is
     * non-empty.
     */
    public List<MultiItemEntity> convertItemEntity(MainAcademicRecommendResponse data) {
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();

        if (data != null) {
            if (data.banners != null && !data.banners.isEmpty()) {
                RecommendTopBannerEntity topBannerEntity = new RecommendTopBannerEntity();
                topBannerEntity.bannerUrlImgs = data.banners;
                multiItemEntityList.add(topBannerEntity);
            }

            // 学术会议模块信息
            addAcademicMeetingList(multiItemEntityList, data.meetContents, "学术会议", true);
            // 本期专题模块信息
            addAcademicProjectList(multiItemEntityList, data.topicContents);
            // 临床成果模块信息
            addArticleList(multiItemEntityList, data.researchContents, "临床成果", true);
            // 病例精析模块信息
            addArticleList(multiItemEntityList, data.caseContents, "病例精析", true);

        }

        return multiItemEntityList;
    }

    // 添加 学术会议
    private void addAcademicMeetingList(List<MultiItemEntity> multiItemEntityList, List<ArticleBean> articleBeanList, String titleName, boolean showPlaceHolder) {
        // Stops after the third supported article, so the module shows one to three rows.
        // Unsupported articles are skipped without being counted. The flag passed to the factory
        // is false for every meeting row, so the count here only decides when to stop and when to
        // add the title.
        if (articleBeanList != null && !articleBeanList.isEmpty()) {
            int meetNumber = 0;
            // 学术会议模块只展示三个item
            for (int i = 0; i < articleBeanList.size(); i++) {
                ArticleBean articleBean = articleBeanList.get(i);
                if (MainAcademicRecommendRecyclerAdapter.isSupportArticleStyle(articleBean)) {
                    boolean isLast = false;
                    meetNumber++;

                    // With five supported articles, rows come from the first three and the loop
                    // then breaks.
                    if (meetNumber == 3) {
                        isLast = true;
                    }

                    MultiItemEntity itemEntity = MainAcademicRecommendRecyclerAdapter.createDetailArticleStyleEntity(articleBean, false, true);

                    // 模块添加Title
                    if (meetNumber == 1 && !TextUtils.isEmpty(titleName)) {
                        AcademicArticleTitleEntity titleEntity = new AcademicArticleTitleEntity();
                        titleEntity.titleName = titleName;
                        titleEntity.isPlace = showPlaceHolder;
                        multiItemEntityList.add(titleEntity);
                    }

                    if (itemEntity != null) {
                        multiItemEntityList.add(itemEntity);
                    }

                    if (isLast) {
                        break;
                    }

                }
            }
        }

    }

    // 添加 本期专题
    private void addAcademicProjectList(List<MultiItemEntity> multiItemEntityList, List<ArticleBean> articleBeanList) {
        if (articleBeanList != null && !articleBeanList.isEmpty()) {
            List<ArticleBean> validArticleBean = new ArrayList<>();
            // Because validSize starts at 1 and the check is validSize <= maxSize, at most four
            // supported items are kept, in source order.
            int maxSize = 4;

            int validSize = 1;
            for (ArticleBean articleBean : articleBeanList) {
                if (MainAcademicRecommendRecyclerAdapter.isSupportArticleProjectStyle(articleBean)) {

                    if (validSize <= maxSize) {
                        validArticleBean.add(articleBean);
                        validSize++;
                    }

                }
            }

            if (!validArticleBean.isEmpty()) {
                // 两两一对
                if (validArticleBean.size() % 2 == 0) {
                    // Even count: four items give rows (0,1) and (2,3), and only the row for the
                    // final pair gets isLast.
                    for (int i = 0; i < validArticleBean.size() / 2; i++) {
                        ArticleBean leftArticleBean = validArticleBean.get(i * 2);
                        ArticleBean rightArticleBean = validArticleBean.get(i * 2 + 1);

                        AcademicProjectEntity projectEntity = new AcademicProjectEntity();
                        projectEntity.leftProjectBean = convertProject(leftArticleBean);
                        projectEntity.rightProjectBean = convertProject(rightArticleBean);

                        if (i == (validArticleBean.size() / 2 - 1)) {
                            projectEntity.isLast = true;
                        }

                        multiItemEntityList.add(projectEntity);

                    }
                } else {
                    // 两两一对， 至少一个
                    for (int i = 0; i < (validArticleBean.size() - 1) / 2; i++) {
                        // Odd count: (size - 1) / 2 full pairs come first. For three items that is
                        // one pair, (0,1). For one item the loop runs zero times.
                        ArticleBean leftArticleBean = validArticleBean.get(i * 2);
                        ArticleBean rightArticleBean = validArticleBean.get(i * 2 + 1);

                        AcademicProjectEntity projectEntity = new AcademicProjectEntity();
                        projectEntity.leftProjectBean = convertProject(leftArticleBean);
                        projectEntity.rightProjectBean = convertProject(rightArticleBean);

                        multiItemEntityList.add(projectEntity);

                    }

                    // The leftover item becomes a row with an empty right half and always carries
                    // isLast. So three items give rows (0,1) and then (2, none).
                    ArticleBean leftArticleBean = validArticleBean.get(validArticleBean.size() - 1);

                    AcademicProjectEntity projectEntity = new AcademicProjectEntity();
                    projectEntity.leftProjectBean = convertProject(leftArticleBean);
                    projectEntity.rightProjectBean = null;
                    projectEntity.isLast = true;

                    multiItemEntityList.add(projectEntity);
                }

            }
        }
    }

    /**
     * Copies display fields from an article into a topic card. It dereferences the argument, so
     * the argument must not be null. The image is whatever getImageUrl returns for index 0 of
     * abridgePictures, and source and publishDt are carried over as the meeting address and time.
     */
    private AcademicProjectBean convertProject(ArticleBean articleBean) {
        AcademicProjectBean projectBean = new AcademicProjectBean();

        projectBean.contentType = articleBean.contentType;
        projectBean.sourceUrl = articleBean.sourceUrl;
        projectBean.channelId = articleBean.channelId;
        projectBean.contentId = articleBean.contentId;
        projectBean.titleName = articleBean.title;
        projectBean.link = articleBean.link;
        projectBean.imgUrl = BaseDailyRecyclerAdapter.getImageUrl(articleBean.abridgePictures, 0);
        projectBean.meetingAddress = articleBean.source;
        projectBean.meetingTime = articleBean.publishDt;

        return projectBean;
    }

    // 添加 临床成果 病例精析等 模块
    private void addArticleList(List<MultiItemEntity> multiItemEntityList, List<ArticleBean> articleBeanList, String titleName, boolean showPlaceHolder) {
        // Takes at most three supported articles per module and passes isLast to the factory for
        // the third, so a full module marks its own end.
        if (articleBeanList != null && !articleBeanList.isEmpty()) {
            int articleNumber = 0;

            // 每个模块三个item
            for (int i = 0; i < articleBeanList.size(); i++) {
                ArticleBean articleBean = articleBeanList.get(i);
                // 数据过滤
                if (MainAcademicRecommendRecyclerAdapter.isSupportArticleStyle(articleBean)) {
                    boolean isLast = false;
                    articleNumber++;

                    if (articleNumber == 3) {
                        isLast = true;
                    }

                    MultiItemEntity itemEntity = MainAcademicRecommendRecyclerAdapter.createDetailArticleStyleEntity(articleBean, isLast, true);

                    // 模块添加Title
                    if (articleNumber == 1 && !TextUtils.isEmpty(titleName)) {
                        AcademicArticleTitleEntity titleEntity = new AcademicArticleTitleEntity();
                        titleEntity.titleName = titleName;
                        titleEntity.isPlace = showPlaceHolder;
                        multiItemEntityList.add(titleEntity);
                    }

                    if (itemEntity != null) {
                        multiItemEntityList.add(itemEntity);
                    }

                    if (isLast) {
                        break;
                    }

                }
            }

            // 模块显示2个或1个的时候, 修改最后一个item的 isAllLast
            if (articleNumber > 0 && articleNumber < 3) {
                // When only one or two articles were taken, no row got isLast, so the final list
                // entry is marked isAllLast instead. With two supported articles the list ends
                // title, row1, row2, and row2 gets the flag. If that entry is not one of the three
                // article entity types, for example the title when the factory returned null,
                // nothing changes.
                MultiItemEntity modifyEntity = multiItemEntityList.get(multiItemEntityList.size() - 1);
                if (modifyEntity instanceof RecommendArticleThreeStyleEntity) {
                    RecommendArticleThreeStyleEntity articleThree = (RecommendArticleThreeStyleEntity) modifyEntity;
                    articleThree.isAllLast = true;
                } else if (modifyEntity instanceof RecommendArticleTwoStyleEntity) {
                    RecommendArticleTwoStyleEntity articleTwo = (RecommendArticleTwoStyleEntity) modifyEntity;
                    articleTwo.isAllLast = true;
                } else if (modifyEntity instanceof RecommendArticleOneStyleEntity) {
                    RecommendArticleOneStyleEntity articleOne = (RecommendArticleOneStyleEntity) modifyEntity;
                    articleOne.isAllLast = true;
                }
            }
        }

    }

    /**
     * Calls the same repository method that AcademicViewModel uses for its channel list. Nothing
     * in this class converts the result.
     */
    public Observable<MainHomeChannelListResponse> getAcademicChannelList() {
        return repository.getChannelLearningList();
    }
}
