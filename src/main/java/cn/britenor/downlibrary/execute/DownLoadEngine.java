package cn.britenor.downlibrary.execute;

import cn.britenor.downlibrary.callback.DownLoadCallback;

import java.io.File;

/**
 * description:  下载 核心执行类 自己实现的下载引擎实现这个接口,目前的默认实现是 使用系统自带的httpUrlConnection 处理断点下载
 */

public interface DownLoadEngine {
    /**
     * start Down Load
     *
     * @param file     文件保存到指定的文件中
     * @param url      文件下载url
     * @param location 断点下载的起始位置
     */
    void startDownLoad(File file, String url, long location, DownLoadCallback callback);

    /**
     * @param isPause 是否暂停
     */
    void downLoadPause(boolean isPause, String url);

    /**
     * Only sets a flag here; the running download checks it between reads, so the stop takes
     * effect on the next chunk, not immediately.
     */
    void cancel(String url,boolean isCancel);
}
