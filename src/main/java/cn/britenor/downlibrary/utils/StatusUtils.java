/*
 * Turns a FileInfo's byte counts and status codes into display values: a whole-number progress
 * percent, sizes in megabytes, and text labels for download states and request dictates. Each
 * FileInfo overload returns 0 for null.
 */
package cn.britenor.downlibrary.utils;

import cn.britenor.downlibrary.bean.FileInfo;
import cn.britenor.downlibrary.core.DownloadStatus;

/**
 * Description:专用于状态获取与转化的SrcUtils
 */
public class StatusUtils {


    /**
     * 获取进度
     *
     * @param fileInfo
     * @return
     */
    public static int getProgress(FileInfo fileInfo) {
        int mProgress = 0;
        if (fileInfo != null) {
            // The ratio is computed as a double, narrowed to float, then multiplied by 100 and
            // truncated: 512 of 2048 bytes gives 0.25, then 25. A size of 0 gives 0 when nothing
            // is downloaded and Integer.MAX_VALUE otherwise, because NaN casts to 0 and infinity
            // to the int maximum.
            mProgress = (int) ((float) (fileInfo.getDownloadLocation() * 1.0 / fileInfo.getSize()) * 100);
        }
        return mProgress;
    }


    /**
     * 返回局部下载大小及下载文件总大小(MB)  （首页）
     *
     * @param fileInfo 下载文件信息
     * @return 已下载大小
     */
    public static float getDownLoadSize(FileInfo fileInfo) {
        float mSize = 0;
        if (fileInfo != null) {
            // Dividing by 1024 twice turns bytes into megabytes: 3,145,728 bytes gives 3.0.
            mSize = fileInfo.getDownloadLocation() / 1024F / 1024F;
        }
        return mSize;
    }

    public static float getTotalSize(FileInfo fileInfo) {
        float mSize = 0;
        if (fileInfo != null) {
            mSize = fileInfo.getSize() / 1024F / 1024F;
        }
        return mSize;
    }

    public static float getTotalSize(long length) {
        float mSize = length / 1024F / 1024F;
        return mSize;
    }

    public static float getDownLoadSize(long downloadLocation) {
        float mSize = 0;
        mSize = downloadLocation / 1024F / 1024F;
        return mSize;
    }
    /**
     * 获取当前状态描述 与功能绑定 避免拼写错误
     *
     * @param state 下载状态
     * @return 当前状态描述
     */

    public static String getStatusDesc(int state) {
        // Any state not listed here falls through to the unknown-error text.
        if (state == DownloadStatus.COMPLETE) {
            return "已完成";
        } else if (state == DownloadStatus.FAIL) {
            return "下载失败";
        } else if (state == DownloadStatus.PAUSE) {
            return "已暂停";
        } else if (state == DownloadStatus.LOADING) {
            return "下载中";
        } else if (state == DownloadStatus.PREPARE) {
            return "准备";
        } else if (state == DownloadStatus.WAIT) {
            return "等待";
        } else if (state == DownloadStatus.CNACEL) {
            return "下载取消";
        }
        return "未知异常";
    }

    /**
     * 获取 请求状态描述
     *
     * @param dictate
     * @return
     */
    public static String getRequestDictateDesc(int dictate) {
        // Dictate 11 is labelled PAUSE here, while executeDownload treats every dictate other than
        // 10 and 12 as a pause.
        if (dictate == 10) {
            return " LOADING ";
        } else if (dictate == 11) {
            return " PAUSE ";
        } else if (dictate == 12) {
            return " CANCEL ";
        }
        return " dictate描述错误  ";
    }

}
