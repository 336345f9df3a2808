/*
 * GET request parsed into SampleResponse: listen stores the callback and starts inFlight, and
 * params() and headers() keep the base defaults, so url() is sent with no query parameters and no
 * extra headers.
 */
package cn.britenor.library.network.okhttp.request;

import cn.britenor.library.network.okhttp.PDOKHttp;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.SampleResponse;

import java.util.Map;

import okhttp3.Headers;

public class SampleRequest extends OkHttpRequest {

    /**
     * Computed once, when the class is first loaded, so setBaseUrl must be called before then; a
     * null BASE_URL at that moment yields the text "null".
     */
    public static final String URL = PDOKHttp.BASE_URL + "";

    @Override
    protected String url() {
        return URL;
    }

    @Override
    protected int method() {
        return OkHttpRequest.GET;
    }


    private long userId = 0L;

    private int page = 0;

    public SampleRequest setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public SampleRequest setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public void listen(Callback cb) {
        setListener(cb);
        inFlight(SampleResponse.class);
    }

    @Override
    public Map<String, String> params() {
        return super.params();
    }

    @Override
    public Headers.Builder headers(Headers.Builder headerBuilder) {
        return super.headers(headerBuilder);
    }
}
