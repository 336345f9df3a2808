/*
 * Listener for a download's progress. Three task-level events take no arguments, while each
 * per-file state change, from prepare and wait to failure, passes the affected FileInfo.
 */
package cn.britenor.downlibrary.callback;

import cn.britenor.downlibrary.bean.FileInfo;

/**
 * 内部回调接口
 *
 */
public interface InnerCallback {

    void onTaskStart();

    void onTaskFinish();

    void onTaskCancel();

    void onDownFailed(FileInfo fileInfo);

    void onDownFinish(FileInfo fileInfo);

    void onDownLoading(FileInfo fileInfo);

    void onProgressUpdate(FileInfo fileInfo);

    void onDownPause(FileInfo fileInfo);

    void onDownWait(FileInfo fileInfo);

    void onDownPrepare(FileInfo fileInfo);
}
