/*
 * Serves as an RxJava error Consumer. It prints the stack trace, shows a toast for network,
 * timeout and HTTP failures, routes BusinessException codes to subclasses, and then calls
 * onErrorCompleted. Subclasses first get the raw code through onErrorHandler. Only if that returns
 * false is the code resolved to a StatusCode for onCommonErrorHandler.
 */
package com.jd.healthy.lib.base.http.handler;

import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.lib.base.http.StatusCodeHelper;
import com.jd.healthy.lib.base.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Desc:
 * 默认异常处理器
 */
public abstract class BaseDefaultErrorHandler<T extends Throwable> implements Consumer<T> {

    @Override
    public void accept(T throwable) throws Exception {
        throwable.printStackTrace();
        handlerError(throwable);
        // Runs after every error, including exception types that handlerError neither toasts nor
        // forwards.
        onErrorCompleted();
    }

    private void handlerError(Throwable error) {
        // SocketTimeoutException extends InterruptedIOException, not SocketException, so timeouts
        // skip this branch and reach the next one.
        if (error instanceof SocketException || error instanceof UnknownHostException) {
            ToastUtil.show("网络好像有点问题~");
        } else if (error instanceof SocketTimeoutException) {
            ToastUtil.show("网络超时~");
        } else if (error instanceof HttpException) {
            ToastUtil.show("服务器有点问题~");
        } else if (error instanceof BusinessException) {
            BusinessException ex = (BusinessException) error;
            if (onErrorHandler(ex.mBusinessCode, ex.mBusinessMsg)) {
                return;
            }
            // Unmapped codes arrive as UNKNOWN; msg carries the server's text.
            StatusCode statusCode = StatusCodeHelper.convertCodeEnum(ex.mBusinessCode);
            onCommonErrorHandler(statusCode, ex.mBusinessMsg);
        }
    }

    public abstract void onCommonErrorHandler(StatusCode statusCode, String msg);

    public boolean onErrorHandler(int code, String msg) {
        return false;
    }

    public void onErrorCompleted() {

    }
}
