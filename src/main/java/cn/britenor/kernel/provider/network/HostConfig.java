/*
 * Holds the hard-coded API, IM and WAP hosts for the pre-release, debug, beta and release
 * environments. The inner classes are non-static, so they exist only through the three fields of a
 * HostConfig instance. BaseRequest reads the release entries, IM_PORT and BASE_URL_JD_H5.
 */
package cn.britenor.kernel.provider.network;

public class HostConfig {

    public HostIm hostIM = new HostIm();
    public HostUrl hostUrl = new HostUrl();
    public HostWap hostWap = new HostWap();

    public class HostUrl {

        //预发布环境
        public String BASE_URL_PRE = "https://preview-api.newsapp.example/";

        //测试环境
        public String BASE_URL_DEBUG = "https://debug-api.newsapp.example/";

        //灰度环境
        public String BASE_URL_BETA = "https://beta-api.newsapp.example/";

        //线上环境
        public String BASE_URL_RELEASE = "https://api.newsapp.example/";

    }

    public class HostIm {
        public String IM_HOST_RELEASE = "203.0.113.10";

        public String IM_HOST_PRE = "203.0.113.11";//预发布地址

        public String IM_HOST_DEBUG = "203.0.113.12";

        public String IM_HOST_BETA = "203.0.113.13";

        public int IM_PORT = 8000;
    }

    public class HostWap {
        /**
         * WAP entries end without a slash, unlike the API ones. BaseRequest adds one when it
         * derives BASE_URL from an override.
         */
        public String BASE_URL_WAP_RELEASE = "https://m.newsapp.example";

        public String BASE_URL_WAP_PRE = "https://preview-m.newsapp.example";

        public String BASE_URL_WAP_DEBUG = "https://debug-m.newsapp.example";

        public String BASE_URL_WAP_BETA = "https://beta-m.newsapp.example";

        public String BASE_URL_JD_H5 = "https://h5.partner.example";

    }

}
