/*
 * Builds one player log record as a JSON object, stamped with the current time in milliseconds,
 * and returns it as text.
 */
package com.quanorio.media.common.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼装一条播放器日志
 */
public class LogBuilder {
    /**
     * @param appId   上报方
     * @param uk      用户标识
     * @param mt      模块
     * @param version 版本
     * @param type    日志类型
     * @param content 内容（JSON 文本）
     * @return JSON 文本的日志
     */
    public static String buildLog(String appId, String uk, String mt, String version, String type, String content) {
        JSONObject log = new JSONObject();
        try {
            log.put("app_id", appId);
            log.put("uk", uk);
            log.put("mt", mt);
            log.put("version", version);
            log.put("type", type);
            log.put("time", System.currentTimeMillis());
            // content is stored as a string value, so JSON text passed in comes out escaped inside
            // a string, not as a nested object.
            log.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return log.toString();
    }
}
