/*
 * Holds the app-wide constants: third-party platform names, integer codes for login types, article
 * styles and topic kinds, web page addresses, ARouter route paths, activity request and result
 * codes, and the extra keys used in Bundles and Intents. Navigation helpers such as Navigater read
 * these values, so a sender and the page it opens must use the same key or path from here. The web
 * addresses are built from BaseRequest base constants when the class is first loaded.
 */
package com.jd.healthy.commonmoudle;

import cn.britenor.kernel.provider.network.BaseRequest;

/**
 * 常量声明
 */

public class CommonContants {

    public static final String PLATFORM_TYPE_QQ = "qq";

    public static final String PLATFORM_TYPE_SINA = "weibo";

    public static final String PLATFORM_TYPE_WEIXIN = "weixin";

    public static final String PLATFORM_TYPE_JD = "jd";

    /**
     * H5跳转使用
     */
    public static final int MOBILE_LOGIN_TYPE = 1;
    /**
     * The four login codes are plain ints with no enum behind them, so a reader compares them by
     * value; the numbers are not contiguous.
     */
    public static final int THIRD_LOGIN_TYPE = 2;
    public static final int ACCOUNT_LOGIN_TYPE = 3;
    public static final int TOURIST_LOGIN_TYPE = 5;

    public static final String DOCTOR_IMAGE_BASE_URL = "https://img10.360buyimg.com/nkyyomsapiserver/";

    //图文文章处理
    public static final int TEXT_ARTICAL_STYLE = 0;
    public static final int ANSWER_ARTICLE_TYPE = 1;
    public static final int TITLE_ONE_IMAGE_ARTICAL_STYLE = 2;
    public static final int TITLE_THREE_IMAGE_ARTICAL_STYLE= 4;
    public static final int BANNER_ARTICLE_STYLE_NORMAL = 5;
    public static final int BANNER_ARTICLE_STYLE_NEWS = 6;
    public static final int SCIENCE_ARTICLE_TYPE = 2;
    public static final int DOCTOR_LINK_TYPE = 1;
    public static final int HOSPITAL_LINK_TYPE = 2;


    public static final int COMMON_TOPIC = 0;//普通专题
    public static final int HOT_TOPIC = 1;//热点专题
    public static final int DEEP_TOPIC = 2;//深度专题

    /**
     * -1 works as a "no id chosen" marker, since it lies outside the range of positive ids.
     */
    public static final int DEFAULT_DISEASE_ID = -1;
    public static final int DEFAULT_NEWS_FIRSTID = -1;
    /**
     * Ends with "doctorId=", so callers append the id directly, e.g. appending 57 gives
     * "...DoctorDetail?doctorId=57".
     */
    public static final String SEARCH_DOCTOR_URL = BaseRequest.BASE_URL_JD_H5 + "/people_daily/EvaluationManage/DoctorDetail?doctorId=";

    public static final String SEARCH_HOSPITAL_URL = BaseRequest.BASE_URL_JD_H5 + "/people_daily/hospitalDetail?hospitalId=";

    /**
     * Appends articleId as it is, with no encoding; under Java string concatenation a null id
     * becomes the text "null" in the query.
     */
    public static  String getShareBaseUrl(String articleId)
    {
       return BaseRequest.BASE_URL_WAP+"/videoDetailShare?articleId="+articleId;
    }

    /**
     * Fields declared in an interface are implicitly public static final, so these behave like the
     * class constants above.
     */
    public interface JDH_URL {
        String JDH_MINE_MEETING = BaseRequest.BASE_URL_WAP + "/signUpList";
    }

    /**
     * Each path has the form "/group/page"; with ARouter the first segment acts as the group, so a
     * new path needs at least two segments and must match the path registered on the target page.
     */
    public interface ArouterContants {
        String COMMONMOUDLE_WEB = "/commonmoudle/web";
        String NEWS_MAIN = "/news/main";
        String NEWS_ARTICAL_DETAIL = "/news/articalDetail";
        String NEWS_CHANNEL_LIST = "/news/channelList";
        String REACT_NATIVE_MAIN = "/reactNative/main";
        String MEDICINE_SEARCH_MEDICINE = "/medicine/searchMedicineActivity";
        String MEDICINE_DISEASE_DETAIL = "/medicine/diseaseDetailActivity";
        String MEDICINE_CHECK_DISEASE_DETAIL = "/medicine/checkDiseaseDetailActivity";
        String MEDICINE_CHECK_DISEASE_ARTICLE_LIST = "/medicine/checkDiseaseArticleListActivity";
        String MEDICINE_SEARCH_DISEASE_MEDICINE = "/medicine/searchDiseaseMedicineActivity";
        String IMAGE_VIEWER = "/widget/imageViewerFragment";
        String LIVE_CLASS_PAGE = "/live/classPage";
        String LIVE_SECOND_CLASS_PAGE = "/live/secondClassPage";
        String LIVE_VIDEO_DETAIL = "/live/videoDetail";
        String LIVEMOUDLE_LIVEDETAILACTIVITY = "/livemoudle/liveDetailActivity";
        String LIVEMOUDLE_LIVEPREVUELISTACTIVITY = "/livemoudle/livePrevueListActivity";
        String HOME_SEARCH = "/home/searchActivity";
        String HOME_ACADEMIC= "/home/academicActivity";
        String SUBJECT_DETAIL = "/subject/SubjectActivity";
        String DOCOTR_HOME = "/doc/DoctorNumHomeActivity";
        String DOCOTR_SUB_CENTER = "/doc/SubCenterActivity";
        String SEARCH_NUM = "/doc/SearchNumActivity";
        String DOCTOR_HAO_FRAGMENT = "/doc/DoctorHaoFragment";
        String ACADEMIC_DETAIL = "/academic/academicDetail";
    }

    /**
     * Request codes 1000 and 1001 pair with result codes 2000 and 2001 by their last digit, one
     * pair for normal channels and one for academic channels.
     */
    public interface RequestCodeContants {
        int REQUEST_CHANNEL_EDIT = 1000;
        int REQUEST_ACADEMIC_CHANNEL_EDIT = 1001;
    }

    public interface ResultCodeContants {
        int RESULT_CHANNEL_EDIT = 2000;
        int RESULT_ACADEMIC_CHANNEL_EDIT = 2001;
    }

    /**
     * Extra keys; the sending side and the receiving page must use the same key string and the
     * same value type (string, int, boolean or serializable) for each.
     */
    public interface IntentContants {
        String WEB_URL = "web_url";
        String SHARE_TITLE = "share_title";
        String SHARE_TXT = "share_txt";
        String SHARE_COVER = "share_cover";
        String SHARE_LINk = "share_link";
        String SUPPORTSHAREING = "supportSharing";
        String ARTICLE_TYPE = "article_type";

        String CHANNEL_LIST = "channel_list";
        String IS_ACADEMIC = "is_academic";

        String RN_ROUTER_NAME = "routeName";
        String RN_PARAMS = "params";
        String RN_REQUEST_HEADER = "requestHeader";
        String DISEASE_ID = "disease_id";

        String DISEASE_NAME = "disease_name";
        String DISEASE_CLASS_ID = "disease_class_id";
        String DISEASE_CLASS_NAME = "disease_class_name";
        String DISEASE_ALL_CLASS = "disease_all_class";
        String ARTICLE_ID = "article_id";
        String CONTENT_ID = "content_id";
        String SEARCH_TYPE = "search_type";
        String LIVE_TOPIC_TYPE = "live_topic_type";
        String LIVE_DETAIL_ID = "live_detail_id";
        String MOBILE_EXTRA = "mobile";
        String VIDEO_ID = "video_id";
        String MOBILE_CODE_EXTRA = "mobileCode";
        String HAO_ID = "doctor_hao_id";
    }
}
