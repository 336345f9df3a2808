/*
 * Logs each OkHttp exchange after it completes, in one debug line: the URL, the request body text,
 * the request headers and, for successful responses, the body text. The request is sent through
 * chain.proceed first. The response body is then read from its buffered source.
 */
package com.jd.healthy.lib.base.http.interceptor;

import com.jd.healthy.lib.base.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Desc:
 * 请求响应打印
 */

public class LogIntercept implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String requestHeaders = request.headers().toString();

        Response response = chain.proceed(request);

        LogUtils.d("HttpLog", "...\n请求链接：%s\n请求参数：%s\n请求头部：%s\n请求响应%s",
                request.url(),
                getRequestInfo(request),
                requestHeaders,
                getResponseInfo(response));
        return response;
    }

    /**
     * 拿请求的请求参数
     */
    private String getRequestInfo(Request request) {
        String logParams = "";
        if (request == null) return "";
        RequestBody requestBody = request.body();
        if (requestBody == null) return "";
        try {
            Buffer buffer = new Buffer();
            // Writes the body into a throwaway buffer. The text is decoded as UTF-8 whatever the
            // content type, and an IOException leaves it empty.
            requestBody.writeTo(buffer);
            logParams = buffer.readString(Charset.forName("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return logParams;
    }

    /**
     * 拿回复的回复信息
     */
    private String getResponseInfo(Response response) {
        String responseData = "";
        if (response != null && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                // Pulls the whole body into the source's buffer. A read failure is only printed,
                // and whatever was buffered is still logged.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("utf-8");
            // A reported length of 0 logs nothing. An unknown length is reported as -1, so that
            // body is still logged.
            if (contentLength != 0L) {
                // clone so the response body can still be read downstream
                responseData = buffer.clone().readString(charset);
            }
        }
        return responseData;
    }
}
