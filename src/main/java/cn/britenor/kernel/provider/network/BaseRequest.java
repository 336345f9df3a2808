/*
 * Base for requests sent as POST. A static block fixes the shared API, WAP, H5 and IM endpoints
 * once per class load. Each request gets deviceId, UA and token headers and a BaseModel serialized
 * by Gson as its JSON body. headers() runs signParamsHeaders, which passes the signParams() map to
 * buildHeaders. notifyResponse reports the listed token statuses as TokenCodeException failures.
 */
package cn.britenor.kernel.provider.network;

import cn.britenor.kernel.provider.support.AppInfo;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;
import cn.britenor.library.network.okhttp.request.OkHttpRequest;

import com.google.gson.Gson;
import com.jd.healthy.lib.base.utils.DeviceUtil;

import java.util.LinkedHashMap;

import okhttp3.Headers;

public abstract class BaseRequest extends OkHttpRequest {
    /**
     * Public, static and mutable, so every request shares one set of endpoints and a later write
     * changes them all.
     */
    public static int IM_PORT;
    public static String BASE_URL;
    public static String IM_URL;
    public static String BASE_URL_WAP;

    public static String BASE_URL_JD_H5;
    protected Callback callback;

    static {
        HostConfig hostConfig = new HostConfig();
        IM_PORT = hostConfig.hostIM.IM_PORT;

        BASE_URL = hostConfig.hostUrl.BASE_URL_RELEASE;
        IM_URL = hostConfig.hostIM.IM_HOST_RELEASE;
        BASE_URL_WAP = hostConfig.hostWap.BASE_URL_WAP_RELEASE;

        BASE_URL_JD_H5 = hostConfig.hostWap.BASE_URL_JD_H5;

        // -Ddaily.hosts=host:port[:imPort] points the API, WAP, partner H5 and IM hosts at the stand-ins (README)
        String[] hosts = System.getProperty("daily.hosts", "").split(":");
        // With the default empty property, split yields one element and the release hosts stay.
        // For devhost:8080:9000 the WAP and BASE_URL_JD_H5 values become an http URL on
        // devhost:8080, BASE_URL adds a trailing slash, IM_URL is devhost and IM_PORT is 9000. A
        // non-numeric third part makes class initialization fail.
        if (hosts.length > 1) {
            BASE_URL_WAP = BASE_URL_JD_H5 = "http://" + hosts[0] + ":" + hosts[1];
            BASE_URL = BASE_URL_WAP + "/";
            IM_URL = hosts[0];
            IM_PORT = hosts.length > 2 ? Integer.parseInt(hosts[2]) : IM_PORT;
        }
    }

    protected BaseRequest() {
    }

    /**
     * Writes only the names listed here into the builder, in this order.
     */
    protected void signParamsHeaders(okhttp3.Headers.Builder headers) {
        LinkedHashMap<String, String> mHeadersMap = signParams();
        buildHeaders(headers, mHeadersMap, "token", "deviceId", "UA");
    }

    /**
     * The LinkedHashMap keeps the order deviceId, UA, token. UA joins platform, brand, version
     * name and a fixed tag with plus signs, for example Android+B+2.3.3+CloudTibet.
     */
    @Override
    protected LinkedHashMap<String, String> signParams() {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();

        headers.put("deviceId", AppInfo.getInstance().getDeviceId());
        headers.put("UA", "Android+" + AppInfo.getInstance().getBrand()
                + "+" + AppInfo.getInstance().getVersionName() + "+" + "CloudTibet");
        headers.put("token", DeviceUtil.getToken());

        return headers;
    }

    private BaseModel getParamsWithSign() {
        BaseModel base = new BaseModel();
        return base;
    }

    private String signParams(BaseModel base) {
        String sign = null;
        return sign;
    }

    /**
     * Gson skips null fields by default, so the empty BaseModel serializes to {}.
     */
    @Override
    protected String jsonParams() {
        BaseModel params = getParamsWithSign();
        return new Gson().toJson(params);
    }

    protected Object getPostData() {
        return null;
    }

    @Override
    protected int method() {
        return POST;
    }

    /**
     * Token error codes are delivered as a failure; the callback then takes no response.
     */
    @Override
    protected void notifyResponse(final Response response) {
        //token相关错误码，通知失败
        if (response.status == 5001
                || response.status == 50014
                || response.status == 50015
                || response.status == 50016
                || response.status == 51000
                || response.status == 51001
                || response.status == 50017
        ) {
            notifyFailure(new TokenCodeException(response.status, response.msg));
        }

        super.notifyResponse(response);
    }

    @Override
    public void listen(Callback callback) {
        // Also stored in the protected field so subclasses can reach the caller's callback.
        this.callback = callback;
        setListener(callback);
    }

    @Override
    protected Headers.Builder headers(Headers.Builder builder) {
        // Runs before super.headers so the superclass receives a builder that already holds these
        // entries.
        signParamsHeaders(builder);

        return super.headers(builder);
    }

    protected void retryRequest() {

    }
}
