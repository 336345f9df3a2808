/*
 * Supplies the live tab's data. Most methods return the repository's Observables unchanged. Two
 * converters flatten responses into one list of MultiItemEntity rows for a multi-type list. The
 * home converter reads the classChildren and classParent LiveData, so callers must set those
 * values before converting, or the category rows are left out. Both converters pass each
 * ArticleBean through the static convertItemData, which picks the row type.
 */
package com.jd.healthy.daily.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.LiveClass;
import com.jd.healthy.daily.http.bean.response.LiveClassResponse;
import com.jd.healthy.daily.http.bean.response.LiveParentClass;
import com.jd.healthy.daily.http.bean.response.MainVideoLiveHomeResponse;
import com.jd.healthy.daily.http.bean.response.MainVideoLiveListResponse;
import com.jd.healthy.daily.ui.adapter.entity.main.video.LiveCommonBannerEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoLivingEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoPreviewEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TabLiveViewModel extends BaseViewModel {

    /**
     * 直播大类别标题
     */
    private MutableLiveData<List<LiveParentClass>> classParent = new MutableLiveData<>();

    /**
     * 获取子类
     */
    private MutableLiveData<List<LiveClass>> classChildren = new MutableLiveData<>();

    /**
     * Null until the constructor's inject call runs, and every request method below dereferences
     * it.
     */
    @Inject
    DailyRepository repository;

    public TabLiveViewModel() {
        super();
        // Builds a component on the application's base component and assigns repository here, so
        // code that runs before this line, such as the superclass constructor, would see it as
        // null.
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public MutableLiveData<List<LiveParentClass>> getClassParent() {
        return classParent;
    }

    public MutableLiveData<List<LiveClass>> getClassChildren() {
        return classChildren;
    }

    /**
     * 获取首页直播列表Top
     *
     * @return
     */
    public Observable<MainVideoLiveHomeResponse> getLiveHome() {
        return repository.getLiveHome();
    }

    /**
     * 获取分类数据
     *
     * @return
     */
    public Observable<LiveClassResponse> getLiveClassList() {
        return repository.getLiveClassList();
    }

    /**
     * 获取直播回播的数据列表
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Observable<MainVideoLiveListResponse> getLivePlaybackList(int pageIndex, int pageSize,int liveType) {
        // Forwards to the repository's getLiveList with all three arguments unchanged.
        return repository.getLiveList(pageIndex, pageSize,liveType);
    }

    /**
     * 获取直播某个分类下的数据
     */
    public Observable<MainVideoLiveListResponse> getLiveClassPage(int pageno, int pageSize, int livetype, int classId) {
        return repository.getLiveClassPage(pageno, pageSize, livetype, classId);
    }

    /**
     * 二级分类标签请求
     *
     * @return
     */
    public Observable<List<LiveClass>> getLiveSecondClassList() {
        return repository.getLiveSecondClassList();
    }


    /**
     * Builds the home list in a fixed order: first the category cells from classChildren, then the
     * parent-class entries, then one preview row, then one row per newLives item. A null data
     * still yields the category rows. A null or empty classChildren skips the grid, padding
     * included.
     */
    public List<MultiItemEntity> convertHomeItemEntity(MainVideoLiveHomeResponse data) {
        List<MultiItemEntity> rlt = new ArrayList<>();
        if (classChildren.getValue() != null && !classChildren.getValue().isEmpty()) {
            rlt.addAll(classChildren.getValue());
            // "全部" is put first and "更多" last, and each is added only if List.contains finds no
            // equal LiveClass already there, so the outcome depends on LiveClass.equals.
            LiveClass longClass = new LiveClass("更多", true);
            LiveClass noCardClass = new LiveClass("全部");
            if (!rlt.contains(noCardClass)) {
                rlt.add(0, noCardClass);
            }
            if (!rlt.contains(longClass)) {
                rlt.add(longClass);
            }
            // pad the class grid with empty cells to fill the row
            int length = rlt.size();
            // Worked example: 3 children plus the two added cells give 5, so 3 blanks follow for a
            // total of 8. 1 child gives 3, so 1 blank follows for 4. Sizes of exactly 4, or 8 and
            // above, get no blanks.
            if (length > 4 && length < 8) {
                for (int i = 0; i < 8 - length; i++) {
                    rlt.add(new LiveClass());
                }
            } else if (length < 4) {
                for (int i = 0; i < 4 - length; i++) {
                    rlt.add(new LiveClass());
                }
            }
        }
        if (classParent.getValue() != null && !classParent.getValue().isEmpty()) {
            rlt.addAll(classParent.getValue());
        }
        if (data != null) {
            if (data.appointments != null && !data.appointments.isEmpty()) {
                VideoPreviewEntity videoPreviewEntity = new VideoPreviewEntity();
                // The whole appointments list becomes a single row rather than one row per
                // appointment.
                videoPreviewEntity.articleBeans = data.appointments;
                rlt.add(videoPreviewEntity);
            }
            if (data.newLives != null && !data.newLives.isEmpty()) {
                int length = data.newLives.size();
                for (int i = 0; i < length; i++) {
                    convertItemData(rlt, data.newLives.get(i));
                }
            }
        }
        return rlt;
    }

    /**
     * 转换成LIST需要展示的效果数据
     *
     * @param data
     * @return
     */
    public List<MultiItemEntity> convertListItemEntity(MainVideoLiveListResponse data) {
        // Unlike the home converter, adds no category or preview rows. A null response or empty
        // records gives an empty list.
        List<MultiItemEntity> rlt = new ArrayList<>();
        if (data != null) {
            if (data.records != null && !data.records.isEmpty()) {
                int length = data.records.size();
                for (int i = 0; i < length; i++) {
                    convertItemData(rlt, data.records.get(i));
                }
            }
        }
        return rlt;
    }


    /**
     * 子item的类型转换
     *
     * @param commonEntityList
     */
    public static void convertItemData(List<MultiItemEntity> commonEntityList, ArticleBean data) {
        MultiItemEntity entity;
        // contentType 22 yields a banner row carrying only the banners. Every other value yields a
        // VideoLivingEntity that copies the card fields.
        if (data.contentType == 22) {
            entity = new LiveCommonBannerEntity();
            ((LiveCommonBannerEntity) entity).bannerUrlImgs = data.banners;
        } else {
            entity = new VideoLivingEntity();
            ((VideoLivingEntity) entity).contentId = data.contentId;
            ((VideoLivingEntity) entity).contentType = data.contentType;
            ((VideoLivingEntity) entity).sourceUrl = data.sourceUrl;
            ((VideoLivingEntity) entity).link = data.link;
            ((VideoLivingEntity) entity).liveImgUrl = data.cover;
            ((VideoLivingEntity) entity).title = data.title;
            // liveState is copied only for contentType 10 with a non-null live object; otherwise
            // it keeps the entity's default.
            if (data.contentType == 10 && data.live != null) {
                ((VideoLivingEntity) entity).liveState = data.live.state;
            }
            ((VideoLivingEntity) entity).belongName = data.belongName;
        }
        // Appends to the caller's list, so row order follows the order of calls.
        commonEntityList.add(entity);
    }
}
