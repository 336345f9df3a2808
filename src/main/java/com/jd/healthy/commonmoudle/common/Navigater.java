/*
 * Gives static navigation helpers that pack arguments into a Bundle and open a page through an
 * ARouter route path, or through an explicit Intent for a few login-related screens. Most keys and
 * paths come from CommonContants, while some article, message, H5 and video routes use literal
 * keys such as "newsId". The gotoDetailActivity overloads funnel into one private method that
 * picks a target page from a numeric content type. The class keeps no state; some helpers first
 * check login state and open the login route instead of the target.
 */
package com.jd.healthy.commonmoudle.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.healthy.commonmoudle.AccountLoginActivity;
import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.SetNewPwdActivity;
import com.jd.healthy.commonmoudle.SetPwdSuccessActivity;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一的ARouter跳转类
 * 页面可用此类进行ARouter跳转
 */

public class Navigater {
    /**
     * 去h5医生页
     *
     * @param doctorId
     */
    public static void gotoDoctor(long doctorId) {
        // The long id is turned into decimal text and appended to the doctor page address, then
        // opened in the shared web page.
        gotoWeb(CommonContants.SEARCH_DOCTOR_URL + doctorId);
    }

    /**
     * 去h5医院页
     *
     * @param hospitalId
     */

    public static void gotoHospital(long hospitalId) {
        gotoWeb(CommonContants.SEARCH_HOSPITAL_URL + hospitalId);
    }

    /**
     * 去html多网址
     *
     * @param url
     */
    public static void gotoWeb(String url) {
        // Only the URL is put in; no share title, text, cover, link or sharing flag is added,
        // unlike the six-argument overload.
        Bundle bundle = new Bundle();
        bundle.putString(CommonContants.IntentContants.WEB_URL, url);
        ARouter.getInstance().build(CommonContants.ArouterContants.COMMONMOUDLE_WEB).with(bundle).navigation();
    }

    /**
     * 去html网址
     *
     * @param url
     */
    public static void gotoWeb(String url, String title, String content, String cover, String shareLink, int supportSharing) {
        // Same route as the single-argument version, with the share fields added; supportSharing
        // goes in as an int, not a boolean.
        Bundle bundle = new Bundle();
        bundle.putString(CommonContants.IntentContants.WEB_URL, url);
        bundle.putString(CommonContants.IntentContants.SHARE_TITLE, title);
        bundle.putString(CommonContants.IntentContants.SHARE_TXT, content);
        bundle.putString(CommonContants.IntentContants.SHARE_COVER, cover);
        bundle.putInt(CommonContants.IntentContants.SUPPORTSHAREING, supportSharing);
        bundle.putString(CommonContants.IntentContants.SHARE_LINk, shareLink);
        ARouter.getInstance().build(CommonContants.ArouterContants.COMMONMOUDLE_WEB).with(bundle).navigation();
    }


    /**
     * The raw List is cast to Serializable, so a list implementation that does not implement
     * Serializable fails here with ClassCastException before any navigation.
     */
    public static void gotoChannelList(Activity activity, List channels, boolean isAcademic) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CommonContants.IntentContants.CHANNEL_LIST, (Serializable) channels);
        bundle.putBoolean(CommonContants.IntentContants.IS_ACADEMIC, isAcademic);
        // Opening for result with a request code that depends on isAcademic (1001 when true, 1000
        // when false) lets the calling Activity's result handler tell the two channel editors
        // apart.
        if (isAcademic) {
            ARouter.getInstance().build(CommonContants.ArouterContants.NEWS_CHANNEL_LIST).with(bundle).navigation(activity, CommonContants.RequestCodeContants.REQUEST_ACADEMIC_CHANNEL_EDIT);
        } else {
            ARouter.getInstance().build(CommonContants.ArouterContants.NEWS_CHANNEL_LIST).with(bundle).navigation(activity, CommonContants.RequestCodeContants.REQUEST_CHANNEL_EDIT);
        }

    }

    /**
     * 进行登录验证
     */
    public static void gotoLogin() {
        // Route path is a literal here rather than a CommonContants entry, so a change to the
        // login page path must be made in this string.
        ARouter.getInstance().build("/commonmoudle/login").navigation();
    }

    /**
     * 跳转至账号登录
     */
    @Deprecated
    public static void gotoAccountLogin(Context context) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至设置新密码
     */
    public static void gotoSetNewPwd(Context context, String mobile, String mobileCode) {
        // The phone number and verification code go in as string extras under "mobile" and
        // "mobileCode".
        Intent intent = new Intent(context, SetNewPwdActivity.class);
        intent.putExtra(CommonContants.IntentContants.MOBILE_EXTRA, mobile);
        intent.putExtra(CommonContants.IntentContants.MOBILE_CODE_EXTRA, mobileCode);
        context.startActivity(intent);
    }

    /**
     * 跳转至设置密码成功页
     */
    public static void gotoSetPwdSuccess(Context context) {
        Intent intent = new Intent(context, SetPwdSuccessActivity.class);
        context.startActivity(intent);
    }


    /**
     * 去疾病文章列表页
     *
     * @param diseaseId
     * @param type
     */
    public static void gotoCheckDiseaseArticleList(int diseaseId, int type) {
        // The type value is stored under the ARTICLE_TYPE key.
        Bundle bundle = new Bundle();
        bundle.putInt(CommonContants.IntentContants.DISEASE_ID, diseaseId);
        bundle.putInt(CommonContants.IntentContants.ARTICLE_TYPE, type);
        ARouter.getInstance().build(CommonContants.ArouterContants.MEDICINE_CHECK_DISEASE_ARTICLE_LIST).with(bundle).navigation();
    }

    /**
     * 去药品搜索页
     *
     * @param searchType
     */
    public static void gotoSearchDiseaseMedicine(int searchType) {
        Bundle bundle = new Bundle();
        bundle.putInt(CommonContants.IntentContants.SEARCH_TYPE, searchType);
        ARouter.getInstance().build(CommonContants.ArouterContants.MEDICINE_SEARCH_DISEASE_MEDICINE).with(bundle).navigation();
    }

    /**
     * 疾病简介页
     *
     * @param diseaseId
     * @param diseaseName
     */
    public static void gotoIntroDiseaseDetail(int diseaseId, String diseaseName) {
        // Same extras as gotoDiseaseDetail, but opens the disease intro route instead of the
        // check-disease detail route.
        Bundle bundle = new Bundle();
        bundle.putInt(CommonContants.IntentContants.DISEASE_ID, diseaseId);
        bundle.putString(CommonContants.IntentContants.DISEASE_NAME, diseaseName);
        ARouter.getInstance().build(CommonContants.ArouterContants.MEDICINE_DISEASE_DETAIL).with(bundle).navigation();
    }

    /**
     * 疾病详情页
     *
     * @param diseaseId
     * @param diseaseName
     */
    public static void gotoDiseaseDetail(int diseaseId, String diseaseName) {
        Bundle bundle = new Bundle();
        bundle.putInt(CommonContants.IntentContants.DISEASE_ID, diseaseId);
        bundle.putString(CommonContants.IntentContants.DISEASE_NAME, diseaseName);
        ARouter.getInstance().build(CommonContants.ArouterContants.MEDICINE_CHECK_DISEASE_DETAIL).with(bundle).navigation();
    }

    /**
     * 疾病详情页
     *
     * @param diseaseId
     * @param diseaseName
     */
    public static void gotoDiseaseDetail(String diseaseId, String diseaseName) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text: "42" opens
        // disease 42, while "42a" throws before any navigation.
        gotoDiseaseDetail(Integer.parseInt(diseaseId), diseaseName);
    }


    public static void gotoSearchMedicineActivity() {
        ARouter.getInstance().build(CommonContants.ArouterContants.MEDICINE_SEARCH_MEDICINE).navigation();
    }

    /**
     * 详情页
     *
     * @param articleId
     */
    @Deprecated
    public static void gotoArticalDetailActivity(String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonContants.IntentContants.ARTICLE_ID, articleId);
        ARouter.getInstance().build(CommonContants.ArouterContants.NEWS_ARTICAL_DETAIL).with(bundle).navigation();
    }


    public static void gotoRNMainActivity(String routeName, JSONObject params, boolean supportCheckLogin) throws JSONException {
        // A null params becomes an empty object, so the string extra is "{}" rather than failing
        // on toString.
        if (params == null) {
            params = new JSONObject();
        }
        // The login check runs only when supportCheckLogin is true; otherwise the page opens
        // whatever the login state.
        if (supportCheckLogin && !UserInfoSave.isLogin()) {
            gotoLogin();
        } else {
            Bundle bundle2 = new Bundle();
            bundle2.putString(CommonContants.IntentContants.RN_ROUTER_NAME, routeName);
            bundle2.putString(CommonContants.IntentContants.RN_PARAMS, params.toString());
            ARouter.getInstance().build(CommonContants.ArouterContants.REACT_NATIVE_MAIN).with(bundle2).navigation();
        }
    }

    /**
     * 直播预告列表页
     */
    public static void gotoLivePrevueListActivity() {
        ARouter.getInstance().build(CommonContants.ArouterContants.LIVEMOUDLE_LIVEPREVUELISTACTIVITY).navigation();
    }

    /**
     * 直播预告详情
     */
    public static void gotoLiveDetailActivity(String liveTopicId) {
        // The login gate here tests whether the device token is empty, not UserInfoSave.isLogin as
        // the React Native helper does.
        if (DeviceUtil.getToken().isEmpty()) {
            gotoLogin();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(CommonContants.IntentContants.LIVE_DETAIL_ID, liveTopicId);
            ARouter.getInstance().build(CommonContants.ArouterContants.LIVEMOUDLE_LIVEDETAILACTIVITY).with(bundle).navigation();
        }
    }


    public static void gotoHomeSearchActivity() {
        // When isFastDoubleClick reports true the call returns without navigating, so a quick
        // second tap does not open a second search page.
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        ARouter.getInstance().build(CommonContants.ArouterContants.HOME_SEARCH).navigation();
    }

    /**
     * 跳转详情页面
     */
    public static void gotoDetailActivity(ArticleBean articleBean) {
        gotoDetailActivity(articleBean, false);
    }

    public static void gotoDetailActivity(ArticleBean articleBean, boolean isToComment) {
        // For contentType 12 the bean's link is passed as the URL, and for every other type its
        // sourceUrl; a null bean throws NullPointerException on the field read.
        gotoDetailActivity(articleBean.contentType,
                articleBean.contentType == 12 ? articleBean.link : articleBean.sourceUrl,
                articleBean.contentId, isToComment, articleBean.channelId);
    }

    public static void gotoDetailActivity(int contentType, String sourceUrl, String contentId) {
        // Without a channel id an empty string is passed, so the article page gets "" rather than
        // null under "channel_id".
        gotoDetailActivity(contentType, sourceUrl, contentId, false, "");
    }

    public static void gotoDetailActivity(int contentType, String sourceUrl, String contentId, String channelId) {
        gotoDetailActivity(contentType, sourceUrl, contentId, false, channelId);
    }

    private static void gotoDetailActivity(int contentType, String sourceUrl, String contentId, boolean isToComment, String news_channel_id) {
        // Content types with no case (for example 2, 3, 4, 8, 11) fall through the switch and
        // nothing opens.
        switch (contentType) {
            case 1://图文
                gotoMasterDetailActivity(contentId, isToComment, news_channel_id);
                break;
            case 5://图集
                gotoMasterImageDetailActivity(contentId, isToComment);
                break;
            case 6://视频
                gotoMasterVideoDetailActivity(contentId, isToComment);
                break;
            case 9://小视频
                gotoSmallVideoActivity(contentId);
                break;
            case 7://活动
                // An activity with no URL opens the topic page with the content id, the same
                // target as type 15.
                if (TextUtils.isEmpty(sourceUrl)) {
                    gotoTopicDetailActivity(contentId);
                } else {
                    String url = sourceUrl;
                    // The login type is added as one more query parameter: "page" becomes
                    // "page?loginType=3", while "page?x=1" becomes "page?x=1&loginType=3".
                    if (sourceUrl.contains("?")) {
                        url = url + "&";
                    } else {
                        url = url + "?";
                    }
                    url = url + "loginType=" + UserInfoSave.getLoginType();
                    gotoWeb(url);
                }
                break;
            case 10://直播文章
                // Live articles go through gotoLiveDetailActivity, so its token check applies and
                // a user with no token is sent to login.
                gotoLiveDetailActivity(contentId);
                break;
            case 15://专题，聚合
                gotoTopicDetailActivity(contentId);
                break;
            case 12://h5
                gotoH5(sourceUrl, contentId);
                break;
        }
    }

    /**
     * Only the article route receives a channel id; the image and video routes get just "newsId"
     * and "isToComment".
     */
    private static void gotoMasterDetailActivity(String newsId, boolean isToComment, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putString("channel_id", channelId);
        bundle.putBoolean("isToComment", isToComment);
        ARouter.getInstance().build("/master/masterdetail").with(bundle).navigation();
    }

    private static void gotoMasterVideoDetailActivity(String newsId, boolean isToComment) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        ARouter.getInstance().build("/mastervideo/mastervideodetail").with(bundle).navigation();
    }

    private static void gotoMasterImageDetailActivity(String newsId, boolean isToComment) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        ARouter.getInstance().build("/masterimage/masterimagedetail").with(bundle).navigation();
    }


    /**
     * The long id is converted to a String so the message page reads "newsId" as a string, the
     * same as with the String overload.
     */
    public static void gotoMessageDetailActivity(long newsId) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", String.valueOf(newsId));
        ARouter.getInstance().build("/message/messageboard").with(bundle).navigation();
    }

    public static void gotoMessageDetailActivity(String newsId) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        ARouter.getInstance().build("/message/messageboard").with(bundle).navigation();
    }

    /**
     * The URL goes under "h5Url" and the content id under "newsId"; both may be null and are
     * passed as they are.
     */
    public static void gotoH5(String url, String newsId) {
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", url);
        bundle.putString("newsId", newsId);
        ARouter.getInstance().build("/h5/H5DetailActivity").with(bundle).navigation();
    }

    public static void gotoSmallVideoActivity(String newsId) {
        // Sets the single extra through withString instead of building a Bundle.
        ARouter.getInstance().build("/media/smallVideoActivity").withString("newsId", newsId).navigation();
    }

    public static void gotoAcademicActivity(){
        ARouter.getInstance().build(CommonContants.ArouterContants.HOME_ACADEMIC).navigation();
    }

    /**
     * Opens whatever route path is passed, with no extras.
     */
    public static void gotoActivity(String url){
        ARouter.getInstance().build(url).navigation();
    }

    public static void gotoTopicDetailActivity(String subjectId) {
        Bundle bundle = new Bundle();
        // The subject id is stored under the ARTICLE_ID key, so the subject page reads it from
        // "article_id".
        bundle.putString(CommonContants.IntentContants.ARTICLE_ID, subjectId);
        ARouter.getInstance().build(CommonContants.ArouterContants.SUBJECT_DETAIL).with(bundle).navigation();
    }

    public static void gotoDoctorHomeActivity(String docHaoId) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonContants.IntentContants.HAO_ID, docHaoId);
        ARouter.getInstance().build(CommonContants.ArouterContants.DOCOTR_HOME).with(bundle).navigation();
    }

    public static void gotoDoctorSubCenterActivity() {
        ARouter.getInstance().build(CommonContants.ArouterContants.DOCOTR_SUB_CENTER).navigation();
    }

    public static void gotoCheckDiseaseActivity() {
        ARouter.getInstance().build("/medicine/CheckDiseaseActivity").navigation();
    }


    /**
     * 跳转到直播分类列表
     *
     * @param id
     */
    public static void gotoLiveClassPageActivity(int id, String liveClassName, int liveClassWay) {
        // Here "newsId" holds an int, while every other helper stores "newsId" as a String, so the
        // live class page must read it with an int getter.
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", id);
        bundle.putString("className", liveClassName);
        bundle.putInt("classType", liveClassWay);
        ARouter.getInstance().build(CommonContants.ArouterContants.LIVE_CLASS_PAGE).with(bundle).navigation();
    }

    public static void gotoLiveSecondClassActivity() {
        ARouter.getInstance().build(CommonContants.ArouterContants.LIVE_SECOND_CLASS_PAGE).navigation();

    }
}
