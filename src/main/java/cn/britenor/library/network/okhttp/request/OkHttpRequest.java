/*
 * Base class for one asynchronous HTTP call whose JSON reply Gson parses into a Response subclass.
 * A subclass supplies method(), url() and listen(), and listen stores the callback with
 * setListener and then calls inFlight with the reply class. inFlight builds a client from the
 * shared static builder, adds a query string for GET or a body otherwise, asks headers() for extra
 * headers, and enqueues the call. The callback is cleared after it is invoked.
 */
package cn.britenor.library.network.okhttp.request;

import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.network.okhttp.PDOKHttp;
import cn.britenor.library.network.okhttp.exception.ResponseCodeException;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.OriginThreadCallback;
import cn.britenor.library.network.okhttp.model.Response;
import cn.britenor.library.network.okhttp.util.AuthUtil;
import cn.britenor.library.network.okhttp.util.Utility;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class OkHttpRequest {

    /**
     * Codes returned by method(); inFlight adds a query string only for GET and a request body for
     * the other three.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    protected OkHttpClient okHttpClient;
    /**
     * Static and shared by every request: the timeout setters change it for all instances, and
     * each inFlight builds its own client from whatever settings it holds at that moment.
     */
    protected final static OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder().addNetworkInterceptor(new LoggingInterceptor());

    /**
     * Set once params() has been read, so getParams calls params() at most once per instance and
     * reuses even a null result.
     */
    boolean getParamsAlready = false;

    /**
     * Set to null after it is invoked, so a later notify on the same request does nothing.
     */
    private Callback callback = null;
    private Map<String, String> parmas = null;

    protected abstract int method();

    protected abstract String url();

    public abstract void listen(Callback cb);

    String deviceName;
    String deviceSerial;

    /**
     * Each new request resets the shared builder to 10-second connect, write and read timeouts,
     * undoing longer values set by an earlier request.
     */
    protected OkHttpRequest() {
        this.connectTimeout(10);
        this.writeTimeout(10);
        this.readTimeout(10);
        deviceName = Utility.getDeviceName();
        deviceSerial = Utility.getDeviceSerial();
    }

    protected void connectTimeout(int seconds) {
        okHttpBuilder.connectTimeout(seconds, TimeUnit.SECONDS);
    }

    protected void writeTimeout(int seconds) {
        okHttpBuilder.writeTimeout(seconds, TimeUnit.SECONDS);
    }

    protected void readTimeout(int seconds) {
        okHttpBuilder.readTimeout(seconds, TimeUnit.SECONDS);
    }

    private void build() {
        okHttpClient = okHttpBuilder.build();
    }

    protected void setListener(Callback cb) {
        this.callback = cb;
    }

    /**
     * Expects setListener to have been called first; without a callback the reply is parsed but
     * delivered nowhere. The call is enqueued, so inFlight returns before any result arrives.
     */
    protected <T extends Response> void inFlight(Class<T> responseClass) {
        build();
        Request.Builder builder = new Request.Builder();

        // An invalid URL makes HttpUrl or Request.Builder throw IllegalArgumentException here,
        // before enqueue, so it reaches the caller of listen rather than onFailure.
        if (method() == OkHttpRequest.GET && getParams() != null) {
            builder.url(urlWithParam());
        } else {
            builder.url(url());
        }
        builder.headers(headers(new Headers.Builder()).build());

        RequestBody body = jsonBody();
        int method = method();
        // A non-empty jsonParams() takes priority over params(): form fields are sent only when
        // jsonBody returned null. All three non-GET codes pass the body to builder.post.
        switch (method) {
            case OkHttpRequest.GET:
                break;
            case OkHttpRequest.PUT:
                builder.post(body == null ? formBody() : body);
                break;
            case OkHttpRequest.POST:
                builder.post(body == null ? formBody() : body);
                break;
            case OkHttpRequest.DELETE:
                builder.post(body == null ? formBody() : body);
                break;
        }

        okHttpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(e);
            }


            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
               try {
                   if (response.isSuccessful()) {
                       ResponseBody body1 = response.body();
                       // An absent body is parsed as an empty string, for which Gson returns null,
                       // so the callback receives a null model.
                       String result = "";
                       if (body1 != null) {
                           result = body1.string();
                       }
                       AppLog.v(LoggingInterceptor.TAG, "result " + result);

                       Response model = new GsonBuilder().disableHtmlEscaping()
                               .create()
                               .fromJson(result, responseClass);
                       response.close();
                       notifyResponse(model);
                   } else {
                       response.close();
                       // Any status outside 200 to 299 is reported as a failure carrying the code,
                       // e.g. 500 gives a ResponseCodeException with responseCode 500; the body is
                       // not parsed.
                       notifyFailure(new ResponseCodeException(response.code()));
                   }
               } catch (Exception e) {
                   e.printStackTrace();
                   AppLog.e(LoggingInterceptor.TAG, "Exception  " + e.getMessage());
                   notifyFailure(e);
               }
            }
        });
    }

    /**
     * app   get 参数    签名
     *
     * @return
     */
    protected LinkedHashMap<String, String> signParams() {
        return null;
    }

    /**
     * 我们去根据参数自己加密   然后服务器比较算法
     *
     * @param headerBuilder
     * @param para
     */
    protected void buildAuthHeaders(Headers.Builder headerBuilder, String... para) {
        // Collects the values of the named params in the order given, skipping keys with no value,
        // and adds one sign header computed by AuthUtil over them. For keys ("page", "id") and
        // params {page=2}, the code is computed over ["2"]. No header is added when no keys are
        // given.
        List<String> paraKeys = Arrays.asList(para);
        if (headerBuilder == null || paraKeys.isEmpty()) {
            return;
        }
        List<String> paraArr = new ArrayList<>();
        for (int i = 0; i < paraKeys.size(); i++) {
            String key = paraKeys.get(i);

            if (getParams() != null) {
                String value = getParams().get(key);
                if (value != null) {
                    paraArr.add(value);
                }
            }
        }
        headerBuilder.add("sign", AuthUtil.getServerVerifyCode(paraArr.toArray()));
    }

    /**
     * 按para中的key把params中的值加入header
     *
     * @param headerBuilder
     * @param params        所有需要签名的参数
     * @param para          所有参数中的key
     */
    protected void buildHeaders(Headers.Builder headerBuilder, LinkedHashMap<String, String> params, String... para) {
        // Copies each named param into a header of the same name; nothing is added when params is
        // null or empty.
        List<String> paraKeys = Arrays.asList(para);
        if (params == null || params.keySet().isEmpty()) {
            return;
        }
        for (String key : para) {
            for (int i = 0; i < paraKeys.size(); i++) {
                if (key.equals(paraKeys.get(i))) {
                    headerBuilder.add(key, params.get(key));
                }
            }
        }
    }


    protected Headers.Builder headers(Headers.Builder headerBuilder) {
        //默认为空headers，如有需要，需要在上级中重写
        return headerBuilder;
    }

    /**
     * Skips null values; with null or empty params the result is an empty form body, so the
     * request still carries a body.
     */
    private FormBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        Map<String, String> params = getParams();
        if (params != null) {
            Set<String> keySet = params.keySet();
            if (!keySet.isEmpty()) {
                for (String key : keySet) {
                    String value = params.get(key);
                    if (value != null) {
                        builder.add(key, value);
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * Read only through getParams, once per instance; used as the query string for GET and as the
     * form body otherwise.
     */
    protected Map<String, String> params() {
        //默认为空body，如有需要，需要在上级中重写
        return null;
    }

    /**
     * Returns null for a null or empty jsonParams(), which makes inFlight fall back to formBody.
     */
    private RequestBody jsonBody() {
        String jsonParams = jsonParams();
        if (!TextUtils.isEmpty(jsonParams)) {
            AppLog.v(LoggingInterceptor.TAG, "post: " + jsonParams);
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        }
        return null;
    }

    protected String jsonParams() {
        return null;
    }

    /**
     * Keys and values are URL-encoded and added in the map's iteration order, e.g.
     * {page=1, q=a&b} gives url()?page=1&q=a%26b.
     */
    private String urlWithParam() {
        Map<String, String> params = getParams();
        HttpUrl.Builder urlBuilder = null;
        if (params == null || params.keySet().isEmpty()) {
            return url();
        } else {
            urlBuilder = HttpUrl.get(url()).newBuilder();
            for (String key : params.keySet()) {
                urlBuilder.addQueryParameter(key, params.get(key));
            }
        }

        String urlWithPathParam = urlBuilder.build().toString();
        return urlWithPathParam;
    }

    private Map<String, String> getParams() {
        if (!getParamsAlready) {
            parmas = params();
            getParamsAlready = true;
        }
        return parmas;
    }

    /**
     * An OriginThreadCallback is called at once on the current thread; any other callback is
     * posted to PDOKHttp's handler, so PDOKHttp.initialize must have run. The check inside run
     * skips delivery if the callback was cleared before the post ran.
     */
    protected void notifyResponse(final Response model) {
        if (callback != null) {
            if (callback instanceof OriginThreadCallback) {
                callback.onResponse(model);
                callback = null;
            } else {
                PDOKHttp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(model);
                            callback = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Same delivery rules as notifyResponse; the error message is logged after onFailure returns.
     */
    protected void notifyFailure(final Exception error) {
        if (callback != null) {
            if (callback instanceof OriginThreadCallback) {
                callback.onFailure(error);
                AppLog.e(LoggingInterceptor.TAG, "Exception  " + error.getMessage());
                callback = null;
            } else {
                PDOKHttp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(error);
                            AppLog.e(LoggingInterceptor.TAG, "Exception  " + error.getMessage());
                            callback = null;
                        }
                    }
                });
            }
        }
    }
}
