/*
 * Maps numeric server result codes to client-side meanings, each with a Chinese message.
 * StatusCodeHelper resolves an int to one of these constants, and BaseDefaultErrorHandler passes
 * that constant to its subclasses.
 */
package com.jd.healthy.lib.base.http;

/**
 * Codes the client maps to known meanings; SUCCESS is 0, and anything unlisted maps to UNKNOWN
 * in StatusCodeHelper.
 */
public enum StatusCode {
    SUCCESS(0, "成功"),
    FAIL(1, "失败"),
    NO_PERMISSIONS(401, "无权限"),

    UNKNOWN(1001, "未知异常"),

    LACK_BALANCE(2000, "余额不足"),

    MOBILE_ILLEGAL(4006, "手机号非法"),
    NULL(4007, "空指针"),

    NO_LOGIN(5001, "未登录"),
    OVER_LOGIN(50014, "登录过期"),
    KICK_ACCOUNT(50015, "账号已被踢掉"),
    DISABLE_ACCOUNT(50016, "账号已被禁用"),

    FREQUENT_LOGIN(51000, "登录操作过于频繁"),
    VERIFICATION_ERROR(51001, "验证码错误"),
    PHONE_ALREADY_BIND(9920018, "手机号已经被绑定，不能重复绑定"),

    NO_DOCTOR_NUM(60001, "号主不存在或已下线"),
    NO_CONTENT(60010, "新闻不存在"),

    NO_DISEASE(80001, "疾病不存在或已下线"),
    NO_CHANNEL(80002, "栏目不存在"),
    CONTENT_NO_COMMENT(80003, "这篇文章不属于这个栏目下，无法查询这篇文章的评论词"),
    COMMENT_NOT_EXIST(80004, "评论词不存在"),
    COMMENT_CANT_APPRISE(80005, "这篇文章不属于这个栏目下，无法点赞"),
    NO_DEPARTMENT(80006, "该科室已下线"),
    ;

    /**
     * StatusCodeHelper matches this value by equality. In BaseRepository only SUCCESS's value
     * counts as success, and every other value becomes a BusinessException.
     */
    public int code;
    public String msg;

    StatusCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
