/*
 * Unwraps Observables of the response wrappers. Each transform checks the code, throws
 * BusinessException on anything but 0, and composes TransformUtils.defaultSchedulers. The
 * exception reaches the subscriber as onError, where a BaseDefaultErrorHandler can sort it. The
 * class also builds JSON request bodies from objects through Gson.
 */
package com.jd.healthy.lib.base.http.base;

import com.google.gson.Gson;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.lib.base.utils.TransformUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Desc:
 * 基类仓库
 */
public class BaseRepository {
    /**
     * Emits only the data field. For example, {code:0, data:X} emits X, while {code:2000, msg:m}
     * ends the stream with BusinessException(2000, m).
     */
    public <T> Observable<T> transformWithData(Observable<BaseResponse<T>> response) {
        return response
                .map(new Function<BaseResponse<T>, T>() {
                    @Override
                    public T apply(BaseResponse<T> response) throws Exception {
                        if (response.code != StatusCode.SUCCESS.getCode()) {
                            throw new BusinessException(response.code, response.msg);
                        }
                        return response.data;
                    }
                })
                .compose(TransformUtils.defaultSchedulers());
    }

    /**
     * Keeps the whole wrapper for callers that need msg or code alongside data; failures are
     * handled the same way as in transformWithData.
     */
    public <T> Observable<BaseResponse<T>> transformWithResponse(Observable<BaseResponse<T>> response) {
        return response
                .map(new Function<BaseResponse<T>, BaseResponse<T>>() {
                    @Override
                    public BaseResponse<T> apply(BaseResponse<T> response) throws Exception {
                        if (response.code != StatusCode.SUCCESS.getCode()) {
                            throw new BusinessException(response.code, response.msg);
                        }
                        return response;
                    }
                }).compose(TransformUtils.<BaseResponse<T>>defaultSchedulers());
    }

    public Observable<BaseNoDataResponse> transformWithNoDataResponse(Observable<BaseNoDataResponse> response) {
        return response
                .map(new Function<BaseNoDataResponse, BaseNoDataResponse>() {
                    @Override
                    public BaseNoDataResponse apply(BaseNoDataResponse response) {
                        if (response.code != StatusCode.SUCCESS.getCode()) {
                            throw new BusinessException(response.code, response.msg);
                        }
                        return response;
                    }
                }).compose(TransformUtils.<BaseNoDataResponse>defaultSchedulers());
    }

    /**
     * Pairs with convertJson: serialize an object first, then wrap the string as an
     * application/json body.
     */
    public RequestBody createRequestBody(String jsonValue) {
        return RequestBody.create(MediaType.parse("application/json"), jsonValue);
    }

    /**
     * Builds a new Gson with default settings on each call, so null fields are left out of the
     * JSON.
     */
    public String convertJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Applies the same code check to paged responses and emits the PageBean, so the paging fields
     * and records reach the caller together.
     */
    public <T> Observable<BasePageResponse.PageBean<T>> transformWithPageData(Observable<BasePageResponse<T>> response) {
        return response.map(basePageResponse -> {
            if (basePageResponse.code != StatusCode.SUCCESS.getCode()) {
                throw new BusinessException(basePageResponse.code, basePageResponse.msg);
            }
            return basePageResponse.data;
        }).compose(TransformUtils.defaultSchedulers());
    }

}
