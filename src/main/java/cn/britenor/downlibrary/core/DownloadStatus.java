/*
 * Integer status codes for a download's lifecycle, from waiting through loading to paused,
 * complete, failed or cancelled, numbered in sequence from 42 to 48.
 */
package cn.britenor.downlibrary.core;

public class DownloadStatus {
    /**
     * 等待下载
     */
    public final static int WAIT = 42;
    /**
     * 准备下载
     */
    public final static int PREPARE = 43;
    /**
     * 下载中
     */
    public final static int LOADING = 44;
    /**
     * 已暂停
     */
    public final static int PAUSE = 45;
    /**
     * 下载完成
     */
    public final static int COMPLETE = 46;
    /**
     * 下载失败
     */
    public final static int FAIL = 47;
    /**
     * 取消下载
     */
    public final static int CNACEL = 48;
}
