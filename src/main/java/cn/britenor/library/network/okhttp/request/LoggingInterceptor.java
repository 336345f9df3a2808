/*
 * OkHttp interceptor that, when PDOKHttp.isDebug is true, logs the request line and headers before
 * sending. After the chain returns it logs the status, final url and elapsed time at verbose level
 * through AppLog. When debug is off, the request passes straight on.
 */
package cn.britenor.library.network.okhttp.request;

import java.io.IOException;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.network.okhttp.PDOKHttp;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method, url and headers, and the answer's code and time, when PDOKHttp.isDebug
 * is set. The body is left unread.
 */
public class LoggingInterceptor implements Interceptor {
    public static final String TAG = "PDOKHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!PDOKHttp.isDebug) {
            return chain.proceed(request);
        }
        // nanoTime measures elapsed time unaffected by wall-clock changes; dividing by 1,000,000
        // truncates to whole ms, so 2,750,000 ns logs as 2 ms.
        long start = System.nanoTime();
        AppLog.v(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        // response.request() is the last request sent, so after a redirect this url can differ
        // from the one logged above.
        AppLog.v(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }
}
