/*
 * Carries a non-zero server result code and its message out of an RxJava map step, so
 * BaseDefaultErrorHandler can read both fields.
 */
package com.jd.healthy.lib.base.http;

public class BusinessException extends RuntimeException {

    public int mBusinessCode;
    public String mBusinessMsg;

    public BusinessException(int code, String msg) {
        // The detail message is always this fixed text, so the code and the server's text live
        // only in the two fields.
        super("BusinessException");
        this.mBusinessCode = code;
        this.mBusinessMsg = msg;
    }

    public BusinessException(int code, String msg, Throwable cause) {
        super("BusinessException", cause);
        this.mBusinessCode = code;
        this.mBusinessMsg = msg;
    }

    @Override
    public String toString() {
        return "业务逻辑错误：" + mBusinessCode + " || " + mBusinessMsg;
    }
}
