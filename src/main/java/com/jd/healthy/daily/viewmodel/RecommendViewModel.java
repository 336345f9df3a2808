/*
 * Builds the flat row list for the recommend home screen from one MainHomeRecommendResponse, and
 * passes network requests straight to the injected DailyRepository. convertItemEntity walks the
 * response in a fixed section order and turns each non-empty part into typed MultiItemEntity rows
 * for MainHomeRecommendRecyclerAdapter. The shared addArticleList helpers handle each run of
 * articles, its optional title row and its last-row flags. During conversion the index field
 * records a row position, and refreshItemEntity later uses that position to replace the doctor
 * rows that follow a department row. convertItemEntity must therefore run before
 * refreshItemEntity.
 */
package com.jd.healthy.daily.viewmodel;

import android.text.TextUtils;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.ChannelBean;
import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.library.skin.bean.KingSkinBean;

import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleFourStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleOneStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleThreeStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleTwoStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendCommonBannerEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendTopBannerEntity;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.DoctorBean;
import com.jd.healthy.daily.http.bean.response.HospitalBean;
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;
import com.jd.healthy.daily.http.bean.response.MainHomeRecommendResponse;
import com.jd.healthy.daily.http.bean.response.MainSearchDoctorResponse;
import cn.britenor.kernel.newsdetail.messageboard.MessageBean;
import com.jd.healthy.daily.ui.adapter.MainHomeRecommendRecyclerAdapter;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecmommedMainHaoUserVosEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendArticleTitleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDepartmentEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDiseaseEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDoctorEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDoctorListEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendHelpEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendHospitalEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendItemMoreEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendItemTitleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageAnswerOneStyleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageAnswerTwoStyleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageBoardBannerEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageBoardCommonEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageBoardTopEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The state kept between calls is the injected repository and the index field. index is reset at
 * the start of every convertItemEntity call and is only read by refreshItemEntity.
 */
public class RecommendViewModel extends BaseViewModel {
    /**
     * Package-private rather than private so that the generated
     * RecommendViewModel_MembersInjector, in the same package, can assign it. It stays null until
     * the constructor's inject call has run.
     */
    @Inject
    DailyRepository repository;

    //更新头条中科室和医生列表的条目位置
    private int index = -1;

    /**
     * Builds a DailyComponent on top of the application-wide component and injects this instance
     * immediately, so repository is set before any request method can be called.
     */
    public RecommendViewModel() {
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    /**
     * Returns the repository's observable unchanged. Its emitted response is the input that
     * convertItemEntity expects.
     */
    public Observable<MainHomeRecommendResponse> getHomeRecommend(String latitude, String longitude, String locationJson) {
        return repository.getHomeRecommend(latitude, longitude, locationJson);
    }
    /**
     * Passes the department id straight to the repository; no rows are built here.
     */
    public Observable<MainSearchDoctorResponse> searchDoctor(long departmentId){
        return repository.searchDoctor(departmentId);
    }

    /**
     * Returns a new list in which the doctor rows after the department row at the field index are
     * replaced by at most two rows built from doctorBeans. If that row is not a
     * RecommendDepartmentEntity, the copy is returned with nothing changed.
     */
    public List<MultiItemEntity> refreshItemEntity(List<MultiItemEntity> itemList, List<DoctorBean> doctorBeans) {
        // The new list holds the same entity objects as itemList. Changes made to the "more" row
        // below are therefore also visible through the caller's list.
        List<MultiItemEntity> data = new ArrayList<>();
        data.addAll(itemList);
        // This needs a valid index. Before any convertItemEntity call, or after one that got a
        // null response, index is -1 and get throws IndexOutOfBoundsException.
        MultiItemEntity itemEntity = data.get(index);
        if (itemEntity instanceof RecommendDepartmentEntity) {
            //先删除后面的推荐医生
            int doctorCount = ((RecommendDepartmentEntity) itemEntity).doctorCount;
            // Removes rows from the farthest one back toward the department row, so the rows still
            // to be removed keep their positions. Example: index 5 and doctorCount 2 remove row 7
            // and then row 6.
            while (doctorCount > 0) {
                int removeIndex = index + doctorCount;
                data.remove(removeIndex);
                doctorCount--;
            }
            // With at least one doctor, the row right after the department (now the first row
            // after the removed doctors) takes its department id and name from the first doctor,
            // but only if that row is a RecommendItemMoreEntity.
            if (doctorBeans != null && !doctorBeans.isEmpty()) {
                MultiItemEntity multiItemEntity = data.get(index + 1);
                if (multiItemEntity instanceof RecommendItemMoreEntity) {
                    DoctorBean doctorBean = doctorBeans.get(0);
                    RecommendItemMoreEntity itemMoreEntity = (RecommendItemMoreEntity) multiItemEntity;
                    itemMoreEntity.departmentId = doctorBean.departmentId;
                    itemMoreEntity.departmentName = doctorBean.departmentName;
                }
                // Caps the number of inserted doctors at two. Any further entries in doctorBeans
                // are ignored.
                int size = doctorBeans.size() < 2 ? doctorBeans.size() : 2;
                //添加推荐医生
                for (int i = 0; i < size; i++) {
                    DoctorBean doctorBean = doctorBeans.get(i);
                    RecommendDoctorEntity doctorEntity = new RecommendDoctorEntity();
                    doctorEntity.doctorId = doctorBean.doctorId;
                    doctorEntity.doctorHeadImgUrl = doctorBean.doctorHeadPic;
                    doctorEntity.fullRecommend = doctorBean.fullRecommend;
                    doctorEntity.doctorName = doctorBean.doctorName;
                    doctorEntity.doctorTitleName = doctorBean.doctorTitleName;
                    doctorEntity.patientEvaluationRate = doctorBean.patientEvaluationRate;
                    doctorEntity.hospitalName = doctorBean.hospitalName;
                    doctorEntity.departmentName = doctorBean.departmentName;
                    doctorEntity.secondDepartName = doctorBean.secondDepartName;
                    doctorEntity.doctorGoodAt = doctorBean.doctorGoodAt;
                    doctorEntity.famous = doctorBean.famous;
                    doctorEntity.averageResponseTime = doctorBean.averageResponseTime;
                    doctorEntity.openRx = doctorBean.openRx;
                    // Doctor i is inserted at index + 1 + i, so the new doctors sit directly under
                    // the department row and push the "more" row down. Example: index 5 puts the
                    // doctors at 6 and 7.
                    data.add(i + index + 1, doctorEntity);
                }
            } else {
                // With a null or empty doctorBeans, no doctors are inserted and the following
                // "more" row has its department id reset to 0 and its name reset to empty.
                // data.get still needs a row to exist after the department.
                MultiItemEntity multiItemEntity = data.get(index + 1);
                if (multiItemEntity instanceof RecommendItemMoreEntity) {
                    RecommendItemMoreEntity itemMoreEntity = (RecommendItemMoreEntity) multiItemEntity;
                    itemMoreEntity.departmentId = 0;
                    itemMoreEntity.departmentName = "";
                }
            }
        }

        return data;
    }

    /**
     * Appends sections in this order: top banner, help links, first articles, second banner,
     * doctors, diseases with second articles, hospitals with third articles and third banner,
     * message board, hao users, channel articles with fourth banner, and academic content. Each
     * section appears only when its data is non-empty, except the help row, which is always
     * present. Only the steps up to the doctor title move the index field.
     */
    public List<MultiItemEntity> convertItemEntity(MainHomeRecommendResponse responseData) {
        // Resets the position on every call. Stale values from an earlier list would otherwise
        // point refreshItemEntity at the wrong row.
        index = -1;
        List<MultiItemEntity> data = new ArrayList<>();
        // A null response gives an empty list and leaves index at -1.
        if (responseData == null) {
            return data;
        }

        if (responseData.firstBanners != null && !responseData.firstBanners.isEmpty()) {
            RecommendTopBannerEntity bannerEntity = new RecommendTopBannerEntity();
            bannerEntity.bannerUrlImgs = responseData.firstBanners;
            data.add(bannerEntity);
            // index now points at the banner row, which is row 0.
            index++;
        }

        // The help row is added even when linkNethp is null. In that case its URLs and isEnd keep
        // the entity's default values.
        RecommendHelpEntity helpEntity = new RecommendHelpEntity();
        if(responseData.linkNethp != null){
            helpEntity.doctorUrl = responseData.linkNethp.doctorUrl;
            helpEntity.hospitalUrl = responseData.linkNethp.hospitalUrl;
            // isEnd is true only when article rows will follow the help row in this same list.
            if (responseData.firstContents != null && !responseData.firstContents.isEmpty()) {
                helpEntity.isEnd = true;
            } else {
                helpEntity.isEnd = false;
            }
        }
        data.add(helpEntity);
        // After this step index is the help row's position: 0 without a top banner, 1 with one.
        index++;

        if (responseData.firstContents != null && !responseData.firstContents.isEmpty()){
            int length = responseData.firstContents.size();
            // Adds every first-content article, and can add several rows, so index moves to the
            // last row actually added.
            addArticleList(data, responseData.firstContents, null,
                    length, false, false);
            index = data.size() - 1;
        }

        //头部第二个banner
        if (responseData.secondBanners != null && !responseData.secondBanners.isEmpty()) {
            RecommendCommonBannerEntity headBannerEntity = new RecommendCommonBannerEntity();
            headBannerEntity.bannerUrlImgs = responseData.secondBanners;
            data.add(headBannerEntity);
            // index moves onto the second banner row.
            index++;
        }

        // addDoctors advances index onto its title row when it adds one. The later sections never
        // touch index, so after conversion index points at the doctor title row. If there are no
        // doctors, it points at the last row added above.
        addDoctors(responseData, data);

        addDisease(responseData, data);

        addHospital(responseData, data);

        addMessage(responseData, data);

        addHaoUserVos(responseData, data);

        addChannels(responseData, data);

        addAcademic(responseData, data);

        return data;
    }

    /**
     * Puts the whole haoUserVos list into a single row instead of one row per user.
     */
    private void addHaoUserVos(MainHomeRecommendResponse responseData, List<MultiItemEntity> data) {
        if(responseData.haoUserVos != null && !responseData.haoUserVos.isEmpty()){
            RecmommedMainHaoUserVosEntity haoUserEntity = new RecmommedMainHaoUserVosEntity();
            haoUserEntity.setHaoUserVos(responseData.haoUserVos);
            data.add(haoUserEntity);
        }
    }

    /**
     * Each channel is passed its full content count as recommendNum, so every article is added.
     * Through the four-argument overload, a channel with three or more articles gets the
     * scroll-to-end flag on its last row, while a channel with one or two articles gets isAllLast
     * on its last row.
     */
    private void addChannels(MainHomeRecommendResponse responseData, List<MultiItemEntity> data) {
        if (responseData.firstChannelsContents != null && !responseData.firstChannelsContents.isEmpty()) {
            int count = responseData.firstChannelsContents.size();
            for (int i = 0; i < count; i++) {
                // channelContents must be non-null here, because size() is called on it before
                // addArticleList's own null check can run.
                addArticleList(data, responseData.firstChannelsContents.get(i).channelContents,
                        responseData.firstChannelsContents.get(i).name,
                        responseData.firstChannelsContents.get(i).channelContents.size());
            }
        }

        //第四个banner
        if (responseData.fourthBanners != null && !responseData.fourthBanners.isEmpty()) {
            RecommendCommonBannerEntity headBannerEntity = new RecommendCommonBannerEntity();
            headBannerEntity.bannerUrlImgs = responseData.fourthBanners;
            data.add(headBannerEntity);
        }

        // Uses the same handling as the first channel group, but these channels come after the
        // fourth banner.
        if (responseData.secondChannelsContents != null && !responseData.secondChannelsContents.isEmpty()) {
            int count = responseData.secondChannelsContents.size();
            for (int i = 0; i < count; i++) {
                addArticleList(data, responseData.secondChannelsContents.get(i).channelContents,
                        responseData.secondChannelsContents.get(i).name,
                        responseData.secondChannelsContents.get(i).channelContents.size());
            }

        }
    }

    /**
     * The title row and the banner appear together only when fifthBanners is non-empty. The
     * learnings articles are added on their own either way.
     */
    private void addAcademic(MainHomeRecommendResponse responseData, List<MultiItemEntity> data) {
        //第五个banner
        if (responseData.fifthBanners != null && !responseData.fifthBanners.isEmpty()) {
            RecommendItemTitleEntity titleEntity = new RecommendItemTitleEntity();
            titleEntity.titleName = "临床学术";
            titleEntity.other = "";
            data.add(titleEntity);

            RecommendCommonBannerEntity headBannerEntity = new RecommendCommonBannerEntity();
            headBannerEntity.bannerUrlImgs = responseData.fifthBanners;
            data.add(headBannerEntity);
        }

        //学术要特殊处理
        addArticleList(data, responseData.learnings, "",
                2, true, true);
    }

    /**
     * The whole message-board block depends on messageBoardList. Without messages, the lantern
     * banner is skipped even if lanternList has entries.
     */
    private void addMessage(MainHomeRecommendResponse responseData, List<MultiItemEntity> data) {
        if (responseData.messageBoardList != null && !responseData.messageBoardList.isEmpty()) {

            data.add(new RecommendMessageBoardTopEntity());
            if (responseData.lanternList != null && !responseData.lanternList.isEmpty()) {
                RecommendMessageBoardBannerEntity messageBoardBannerEntity = new RecommendMessageBoardBannerEntity();
                messageBoardBannerEntity.data = responseData.lanternList;
                data.add(messageBoardBannerEntity);
            }

            // Keeps at most the first three messages.
            int count = responseData.messageBoardList.size() >= 3 ? 3 : responseData.messageBoardList.size();
            for (int i = 0; i < count; i++) {
                MessageBean messageBean = responseData.messageBoardList.get(i);

                RecommendMessageBoardCommonEntity entity;
                // A message with a thumbnail gets the image style carrying that URL. Any other
                // message gets the text-only style.
                if (!TextUtils.isEmpty(messageBean.thumbnailUrl)) {
                    entity = new RecommendMessageAnswerOneStyleEntity();
                    ((RecommendMessageAnswerOneStyleEntity) entity).imgUrl = messageBean.thumbnailUrl;
                } else {
                    entity = new RecommendMessageAnswerTwoStyleEntity();
                }
                entity.id = messageBean.id;
                entity.titleName = TextUtils.isEmpty(messageBean.title) ? ""
                        : messageBean.title;
                entity.messageReply = messageBean.acceptanceDeptName;
                // isLast is compared against the full list size, not the three-item cap. With 5
                // messages, rows 0 to 2 all get false; with 2 messages, row 1 gets true.
                entity.isLast = i == (responseData.messageBoardList.size() - 1);
                entity.rnPath = "MessageBoardList";

                entity.deptName = TextUtils.isEmpty(messageBean.deptName) ? "" : messageBean.deptName;
                entity.createdAt = TextUtils.isEmpty(messageBean.createdAt) ? "" : messageBean.createdAt;
                // Without province or city, userInfo is the prefix plus the name. Otherwise
                // province and city are joined directly and the name follows after a space.
                // Example: province "A", city "B", name "C" give "网友：AB C". Empty parts become "".
                if (TextUtils.isEmpty(messageBean.userProvinceName) && TextUtils.isEmpty(messageBean.userCityName)) {
                    entity.userInfo = String.format("网友：%s", TextUtils.isEmpty(messageBean.name) ? "" : messageBean.name);

                } else {
                    entity.userInfo = String.format("网友：%1$s%2$s %3$s", TextUtils.isEmpty(messageBean.userProvinceName) ? ""
                            : messageBean.userProvinceName, TextUtils.isEmpty(messageBean.userCityName) ? ""
                            : messageBean.userCityName, TextUtils.isEmpty(messageBean.name) ? ""
                            : messageBean.name);
                }
                entity.topFlag = messageBean.topFlag;

                data.add(entity);
            }
        }
    }

    private void addHospital(MainHomeRecommendResponse responseData, List<MultiItemEntity> data) {
        // Adds a title row linking to the H5 hospital list, then at most three hospital rows.
        if (responseData.hospitalList != null && !responseData.hospitalList.isEmpty()) {
            RecommendItemTitleEntity titleEntity = new RecommendItemTitleEntity();
            titleEntity.titleName = "找医院";
            titleEntity.other = "更多医院";
            titleEntity.actionUrl = BaseRequest.BASE_URL_JD_H5 + "/people_daily/hospitalList";
            data.add(titleEntity);

            int count = responseData.hospitalList.size() >= 3 ? 3 : responseData.hospitalList.size();
            for (int i = 0; i < count; i++) {
                HospitalBean hospitalBean = responseData.hospitalList.get(i);
                RecommendHospitalEntity hospitalEntity = new RecommendHospitalEntity();
                hospitalEntity.hospitalId = hospitalBean.hospitalId;
                hospitalEntity.hospitalName = hospitalBean.hospitalName;
                // Grade 3 maps to the "三甲医院" label and isState 1 maps to "公立医院". Any other value
                // leaves the label empty.
                hospitalEntity.hospitalLevel = hospitalBean.hospitalGrade == 3 ? "三甲医院" : "";
                hospitalEntity.hospitalFeatures = hospitalBean.isState == 1 ? "公立医院" : "";
                hospitalEntity.hospitalRank = hospitalBean.sortDesc;
                hospitalEntity.hospitalDistance = hospitalBean.coordinatedistanceDesc;
                // As with messages, the comparison uses the full list size. With 4 hospitals, none
                // of the three shown rows is marked last.
                hospitalEntity.isLast = i == (responseData.hospitalList.size() - 1);
                data.add(hospitalEntity);
            }
        }

        if (responseData.thirdContents != null && !responseData.thirdContents.isEmpty()) {
            int size = responseData.thirdContents.size();
            // All third articles are added. With four or more, the last one gets the scroll-to-end
            // flag; with fewer, it gets isAllLast.
            addArticleList(data, responseData.thirdContents, null, responseData.thirdContents.size(),
                    size >= 4, false);
        }

        //第三个banner
        if (responseData.thirdBanners != null && !responseData.thirdBanners.isEmpty()) {
            RecommendCommonBannerEntity headBannerEntityFirst = new RecommendCommonBannerEntity();
            headBannerEntityFirst.bannerUrlImgs = responseData.thirdBanners;
            data.add(headBannerEntityFirst);
        }
    }

    private void addDisease(MainHomeRecommendResponse responseData, List<MultiItemEntity> data) {
        // The disease title row and one row holding the whole diseaseVos list are added together.
        if (responseData.diseaseVos != null && !responseData.diseaseVos.isEmpty()) {
            RecommendItemTitleEntity diseaseTitleEntity = new RecommendItemTitleEntity();
            diseaseTitleEntity.titleName = "查疾病";
            diseaseTitleEntity.other = "更多疾病";
            diseaseTitleEntity.routerPath = "/medicine/CheckDiseaseActivity";
            data.add(diseaseTitleEntity);

            RecommendDiseaseEntity recommendDiseaseEntity = new RecommendDiseaseEntity();
            recommendDiseaseEntity.diseases = responseData.diseaseVos;
            data.add(recommendDiseaseEntity);
        }

        // Every second article is added and the last one gets isAllLast, because isScrollToEnd is
        // false.
        if (responseData.secondContents != null && !responseData.secondContents.isEmpty()) {
            int length = responseData.secondContents.size();
            addArticleList(data, responseData.secondContents, null,
                    length, false, false);
        }
    }

    /**
     * Adds one title row and then a single row wrapping every doctor, with no cap. Only the title
     * row moves index, so index ends on the title, not on the list row.
     */
    private void addDoctors(MainHomeRecommendResponse responseData, List<MultiItemEntity> data) {
        if (responseData.doctorList != null && !responseData.doctorList.isEmpty()) {
            RecommendItemTitleEntity titleEntity = new RecommendItemTitleEntity();
            titleEntity.titleName = "问医生";
            titleEntity.other = "全部科室";
            titleEntity.actionUrl = BaseRequest.BASE_URL_JD_H5 + "/people_daily/departmentList";
            data.add(titleEntity);
            // This is the last place convertItemEntity moves the index field.
            index++;
            int count = responseData.doctorList.size();
            RecommendDoctorListEntity listEntity = new RecommendDoctorListEntity();
            listEntity.doctorEntityList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                DoctorBean doctorBean = responseData.doctorList.get(i);
                RecommendDoctorEntity doctorEntity = new RecommendDoctorEntity();
                doctorEntity.doctorId = doctorBean.doctorId;
                doctorEntity.doctorHeadImgUrl = doctorBean.doctorHeadPic;
                doctorEntity.fullRecommend = doctorBean.fullRecommend;
                doctorEntity.doctorName = doctorBean.doctorName;
                doctorEntity.doctorTitleName = doctorBean.doctorTitleName;
                doctorEntity.patientEvaluationRate = doctorBean.patientEvaluationRate;
                doctorEntity.hospitalName = doctorBean.hospitalName;
                doctorEntity.departmentName = doctorBean.departmentName;
                doctorEntity.secondDepartName = doctorBean.secondDepartName;
                doctorEntity.doctorGoodAt = doctorBean.doctorGoodAt;
                doctorEntity.famous = doctorBean.famous;
                doctorEntity.averageResponseTime = doctorBean.averageResponseTime;
                doctorEntity.openRx = doctorBean.openRx;
                listEntity.doctorEntityList.add(doctorEntity);
            }
            data.add(listEntity);

        }
    }

    /**
     * Defaults isScrollToEnd to recommendNum > 2 and never treats the articles as academic.
     */
    private void addArticleList(List<MultiItemEntity> data, List<ArticleBean> articleBeanList, String title,
                              int recommendNum) {
        addArticleList(data, articleBeanList, title, recommendNum, recommendNum > 2, false);
    }

    /**
     * Adds up to recommendNum article rows from articleBeanList, with a title row before the first
     * one when title is non-empty. Only the final article is flagged: through the style factory
     * when isScrollToEnd is true, or through isAllLast when it is false. A null or empty list adds
     * nothing.
     */
    private void addArticleList(List<MultiItemEntity> data, List<ArticleBean> articleBeanList, String title,
                              int recommendNum, boolean isScrollToEnd, boolean isAcademic) {
        if (articleBeanList != null && !articleBeanList.isEmpty()) {
            // This local counter shadows the field index, so article runs never change the
            // position used by refreshItemEntity. It counts beans read, including any for which
            // the factory returns null.
            int index = 0;
            int size = articleBeanList.size();
            for (int i = 0; i < size; i++) {
                ArticleBean bean = articleBeanList.get(i);
                if (isAcademic){
                    // Changes the bean inside the response itself, not a copy.
                    bean.newsChannelId = ChannelBean.ACADEMIC_CHANNEL_ID;
                }
                index++;
                boolean isLast = index == recommendNum;
                // The factory receives true only for the recommendNum-th bean, and only when
                // isScrollToEnd is set.
                MultiItemEntity itemEntity = MainHomeRecommendRecyclerAdapter.createDetailArticleStyleEntity(bean,isScrollToEnd ? isLast : false);

                // Only the four article styles carry isAllLast. Any other entity type returned by
                // the factory stays unmarked.
                if (isLast && !isScrollToEnd) {
                    if (itemEntity instanceof RecommendArticleThreeStyleEntity) {
                        ((RecommendArticleThreeStyleEntity) itemEntity).isAllLast = true;
                    } else if (itemEntity instanceof RecommendArticleTwoStyleEntity) {
                        ((RecommendArticleTwoStyleEntity) itemEntity).isAllLast = true;
                    } else if (itemEntity instanceof RecommendArticleOneStyleEntity) {
                        ((RecommendArticleOneStyleEntity) itemEntity).isAllLast = true;
                    } else if (itemEntity instanceof RecommendArticleFourStyleEntity){
                        ((RecommendArticleFourStyleEntity) itemEntity).isAllLast = true;
                    }
                }

                // The title row is added before the first bean's row, even when that bean produces
                // no entity.
                if (index == 1 && !TextUtils.isEmpty(title)) {
                    RecommendArticleTitleEntity titleEntity = new RecommendArticleTitleEntity();
                    titleEntity.titleName = title;
                    data.add(titleEntity);
                }

                if (itemEntity != null) {
                    data.add(itemEntity);
                }

                // Stops after recommendNum beans, so a longer list is cut off. Example: 3
                // learnings with recommendNum 2 add only two rows.
                if (index == recommendNum) {
                    break;
                }
            }

            // Runs when the list held fewer beans than recommendNum, so no bean reached the isLast
            // path. With isScrollToEnd, the final row of data is then marked instead. Example: 1
            // learning with recommendNum 2 sets isAllLast on that row, or does nothing if the last
            // row is not an article style.
            if (index > 0 && index < recommendNum) {
                if (isScrollToEnd) {
                    MultiItemEntity itemEntity = data.get(data.size() - 1);
                    if (itemEntity instanceof RecommendArticleThreeStyleEntity) {
                        ((RecommendArticleThreeStyleEntity) itemEntity).isAllLast = true;
                    } else if (itemEntity instanceof RecommendArticleTwoStyleEntity) {
                        ((RecommendArticleTwoStyleEntity) itemEntity).isAllLast = true;
                    } else if (itemEntity instanceof RecommendArticleOneStyleEntity) {
                        ((RecommendArticleOneStyleEntity) itemEntity).isAllLast = true;
                    } else if (itemEntity instanceof RecommendArticleFourStyleEntity){
                        ((RecommendArticleFourStyleEntity) itemEntity).isAllLast = true;
                    }
                }
            }

        }
    }

    /**
     * Passes the repository's observable through without any mapping.
     */
    public Observable<MainHomeChannelListResponse> getChannelList() {
        return repository.getChannelList();
    }

    /**
     * Forwards the follow request object unchanged.
     */
    public Observable<BaseNoDataResponse> haoFollowAdd(HaoIdsRequest request){
        return repository.haoFollowAdd(request);
    }

    /**
     * Forwards the single hao id to the repository.
     */
    public Observable<BaseNoDataResponse> haoFollowCancel(String haoId){
        return repository.haoFollowCancel(haoId);
    }

    public Observable<List<KingSkinBean>> getKingList(){
        return repository.getKingList();
    }
}
