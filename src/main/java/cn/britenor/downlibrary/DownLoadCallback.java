/*
 * Groups the two listener interfaces DownLoadCenter reports to: one receives per-state events, the
 * other receives the FileInfo on every state change and progress update.
 */
package cn.britenor.downlibrary;

import cn.britenor.downlibrary.bean.FileInfo;

/**
 * @describe 添加回调信息
 */
public class DownLoadCallback {

    /**
     * 下载状态回调接口
     */
    public interface DownLoadStatus {
        void onDownLoading(FileInfo fileInfo);

        void onDownPause(FileInfo fileInfo);

        void onDownFinish(FileInfo fileInfo);

        void onDownFailed(FileInfo fileInfo);
    }

    /**
     * 下载文件信息回调接口
     */
    public interface DownloadFileInfo {
        void downLoadFileInfo(FileInfo fileInfo);
    }

}
