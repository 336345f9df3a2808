package cn.britenor.downlibrary;

import cn.britenor.downlibrary.bean.FileInfo;

/**
 * Lifecycle of one queue: onTaskStart, per-file wait, prepare, loading and progress, then pause,
 * finish or fail, and onTaskFinish at the end.
 */
public interface InnerCallback {
    /**
     * @describe 整个下载队列开始下载
     */
    void onTaskStart();

    /**
     * @describe 任务等待
     */
    void onDownWait(FileInfo fileInfo);

    /**
     * @describe 文件开始下载
     */
    void onDownPrepare(FileInfo fileInfo);

    /**
     * @describe 文件正在下载
     */
    void onDownLoading(FileInfo fileInfo);


    /**
     * @describe 任务进度更新
     */
    void onProgressUpdate(FileInfo fileInfo);


    /**
     * @describe 文件暂停下载
     */
    void onDownPause(FileInfo fileInfo);

    /**
     * @describe 文件下载完毕
     */
    void onDownFinish(FileInfo fileInfo);

    /**
     * @describe 文件下载出错
     */
    void onDownFailed(FileInfo fileInfo);

    /**
     * @describe 整个下载队列完成下载
     */
    void onTaskFinish();
}
