/*
 * Bundles one command code, the download parameters and the engine meant to run them into a
 * chainable request object. The command is a bare int whose readable name comes from StatusUtils
 * only when the request is printed.
 */
package cn.britenor.downlibrary.bean;

import cn.britenor.downlibrary.DownLoadCenter;
import cn.britenor.downlibrary.execute.DownLoadEngine;
import cn.britenor.downlibrary.utils.StatusUtils;
import cn.britenor.library.core.utils.AppLog;

import java.io.Serializable;

/**
 * 下载请求：指令、下载参数及执行器
 */

public class RequestInfo implements Serializable {

    private int dictate;

    private DownloadInfo downloadInfo;

    //执行器
    DownLoadEngine httpEngine;

    public DownLoadEngine getHttpEngine() {
        // Logs the engine on every read.
        AppLog.d(DownLoadCenter.TAG, "getHttpEngine " + httpEngine);
        return httpEngine;
    }

    public RequestInfo setHttpEngine(DownLoadEngine httpEngine) {
        this.httpEngine = httpEngine;
        return this;
    }

    public int getDictate() {
        return dictate;
    }

    public RequestInfo setDictate(int dictate) {
        this.dictate = dictate;
        return this;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public RequestInfo setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        return this;
    }

    @Override
    public String toString() {
        return "RequestInfo{" +
                "dictate=" + StatusUtils.getRequestDictateDesc(dictate) +
                ", downloadInfo=" + downloadInfo +
                ", httpEngine=" + httpEngine +
                '}';
    }
}
