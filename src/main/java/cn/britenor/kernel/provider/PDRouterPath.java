/*
 * Collects string constants in nested groups: most are route paths in a leading-slash group/name
 * form, while the Live and Global entries and two News entries are keys for intent extras.
 * H5DetailActivity reads its page URL with News.PATH_H5_URL and its article id with
 * Global.KEY_NEWS_ID, so changing either value changes which extras that screen finds.
 */
package cn.britenor.kernel.provider;

public class PDRouterPath {

    public static class News {
        public static final String PATH_NEWS_DETAIL = "/detail/newsdetail";
        public static final String PATH_IMAGES_DETAIL = "/images/imagesdetail";
        public static final String PATH_IMAGE_VIEWER = "/detail/imageViewerFragment";
        public static final String PATH_VIDEO_DETAIL = "/newsvideo/videodetail";
        public static final String PATH_MESSAGE_DETAIL = "/message/messageboard";
        public static final String PATH_MASTER_NEWS_DETAIL = "/master/masterdetail";
        public static final String PATH_MASTER_NEWS_DETAIL_EXTRA = "/masterextra/masterdetail";
        public static final String PATH_MASTER_VIDEO_DETAIL = "/mastervideo/mastervideodetail";
        public static final String PATH_MASTER_VIDEO_DETAIL_EXTRA = "/masterextra/mastervideodetail";
        public static final String PATH_MASTER_IMAGE_DETAIL = "/masterimage/masterimagedetail";
        public static final String PATH_MASTER_IMAGE_DETAIL_EXTRA = "/masterextra/masterimagedetail";
        public static final String PATH_H5_DETAIL = "/h5/H5DetailActivity";
        public static final String PATH_CHECK_DISEASE = "/medicine/CheckDiseaseActivity";

        /**
         * These two are extra keys rather than route paths; H5DetailActivity reads the page URL
         * under PATH_H5_URL.
         */
        public static final String PATH_H5_URL = "h5Url";
        public static final String IS_TO_COMMENT = "isToComment";


    }

    public static class Live {
        public static final String CLASS_NAME = "className";
        public static final String CLASS_TYPE = "classType";
    }

    public static class Media {
        public static final String PATH_ALL_CLASSIFY = "/video/allClassify";
        public static final String PATH_SMALL_DETAIL = "/media/smallVideoActivity";
    }

    public static class Global {
        public static final String KEY_NEWS_ID = "newsId";
        public static final String CHANNEL_ID = "channel_id";
    }


    /**
     * Declared as an interface, so its field is implicitly public, static and final like the class
     * constants.
     */
    public interface Me {
        String PATH_LOGIN = "/commonmoudle/login";
    }

    /**
     * Paths for service implementations rather than screens.
     */
    public static class Service {
        /** im */
        public static final String PATH_IM_MESSAGE_SERVICE = "/im/SingleMessageServiceImp";
        public static final String PATH_IM_LIVE_CHATROOM_SERVICE = "/im/ChatRoomServiceImp";

        /** news detail */
        public static final String PATH_NEWS_DETAIL_SERVICE = "/news/detailServiceImpl";

        /** 公共评论 */
        public static final String PATH_COMMENT_SERVICE = "/comment/commentServiceImpl";

    }
}
