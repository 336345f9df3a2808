/*
 * Wraps one download. It builds a file record from the request and checks it against the stored
 * database record and the file on disk to pick a resume offset. When run on a pool thread, it
 * hands the file, url and offset to a download engine. The engine reports back through the
 * callback methods here, and each one updates the record's status or position, mostly persists it
 * through the database holder, and forwards it to the inner callback. The inner callback must be
 * set before any status change or engine event, since it is used without a null check.
 */
package cn.britenor.downlibrary.execute;

import android.content.Context;

import cn.britenor.downlibrary.DownLoadCenter;
import cn.britenor.downlibrary.bean.DownloadInfo;
import cn.britenor.downlibrary.bean.FileInfo;
import cn.britenor.downlibrary.callback.DownLoadCallback;
import cn.britenor.downlibrary.callback.InnerCallback;
import cn.britenor.downlibrary.core.DownloadStatus;
import cn.britenor.downlibrary.db.DbHolder;
import cn.britenor.library.core.utils.AppLog;

import java.io.RandomAccessFile;

/**
 * description:核心 处理下载回调
 */

public class DownloadTask implements Runnable, DownLoadCallback {

    DownLoadEngine httpEngine;
    private Context context;
    private DownloadInfo info;
    private FileInfo mFileInfo;
    private DbHolder dbHolder; //sqlite数据库 操作代理类
    private InnerCallback innerCallback;


    /**
     * Copies the request fields into a new record; size and position are filled in only after they
     * are checked against the database below.
     */
    public DownloadTask(Context context, DownloadInfo info, DbHolder dbHolder) {
        this.context = context;
        this.info = info;
        this.dbHolder = dbHolder;
        mFileInfo = new FileInfo();
        if (this.info != null) {
            mFileInfo.setId(info.getId());
            mFileInfo.setFileName(info.getFileName());
            mFileInfo.setDownloadUrl(info.getUrl());
            mFileInfo.setSource(info.getSource());
            mFileInfo.setImgUrl(info.getImgUrl());
            if (info.getFile() != null){
                mFileInfo.setFilePath(info.getFile().getAbsolutePath());
            }
            mFileInfo.setDocId(info.getDocId());
            mFileInfo.setFlag(info.getFlag());
            mFileInfo.setDuration(info.getDuration());
            mFileInfo.setMiniUrl(info.getMiniUrl());
            mFileInfo.setTimeStamp(info.getTimeStamp());
        }
        AppLog.i(DownLoadCenter.TAG, "构造函数 -> 初始化 mFileInfo=" + mFileInfo);

        long loc = 0;  //下载进度
        long size = 0;  //文件总大小
        // The stored record decides the resume offset. Example: a record with location 4096 and
        // size 10000, with the file present, resumes at byte 4096. With location 0, or with no
        // record, any existing file is deleted and the download starts at 0. This lookup uses info
        // directly, so info must be non-null here.
        FileInfo oriFileInfo = dbHolder.getFileInfo(this.info.getId());
        if (oriFileInfo != null) {// 不爲空
            loc = oriFileInfo.getDownloadLocation();
            size = oriFileInfo.getSize();

            if (loc == 0) {        //进度为0
                if (info.getFile() != null && info.getFile().exists()) {
                    info.getFile().delete();
                }
            } else {
                // Progress is recorded but the file is gone, so the stored record is dropped and
                // the download restarts at zero with an unknown size.
                if (info.getFile() != null && !info.getFile().exists()) {      // 有记录，有进度，但实际文件不存在
                    AppLog.i(DownLoadCenter.TAG,"file = " + info.getFile());
                    AppLog.d(DownLoadCenter.TAG, "数据库记录表明我们下载过该文件, 但是现在该文件不存在,所以从头开始");
                    loc = 0;
                    size = 0;
                    dbHolder.deleteFileInfo(this.info.getId()); //进行删除记录
                }
            }
        } else {
            loc = 0;
            if (info.getFile() != null && info.getFile().exists()) {
                info.getFile().delete();
            }
        }
        // The position set here is what run() passes to the engine as the start of the byte range.
        mFileInfo.setSize(size);
        mFileInfo.setDownloadLocation(loc);
        AppLog.i(DownLoadCenter.TAG, "构造函数() -> 初始化完毕  mFileInfo=" + mFileInfo);
    }

    public DownLoadEngine getHttpEngine() {
        return httpEngine;
    }

    public DownloadTask setHttpEngine(DownLoadEngine httpEngine) {
        if (httpEngine != null) {
            AppLog.d(DownLoadCenter.TAG, "使用网络引擎 "+httpEngine.getClass().getSimpleName() +"下载");
        }
        this.httpEngine = httpEngine;
        return this;
    }

    public InnerCallback getInnerCallback() {
        return innerCallback;
    }

    public void setInnerCallback(InnerCallback innerCallback) {
        this.innerCallback = innerCallback;
    }

    /**
     * Falls back to the built-in engine when none was set. With that engine, the whole transfer
     * runs on this thread before run() returns.
     */
    @Override
    public void run() {
        if (httpEngine == null) {
            AppLog.d(DownLoadCenter.TAG, "httpEngine 为空，使用默认 HttpUrlConnection 引擎下载");
            this.httpEngine = new HttpUrlConnectionEngine();
        }
        httpEngine.startDownLoad(info.getFile(), mFileInfo.getDownloadUrl(), mFileInfo.getDownloadLocation(), this);
    }

    /**
     * 暂停任务下载
     *
     * @param isPause 是否暂停
     */
    public void pause(boolean isPause) {
        // Only signals the engine. The pause status is saved later, when the engine reports it
        // through downLoadPause(). Before run() the engine may still be null, and then the call
        // does nothing.
        if (httpEngine != null)
            httpEngine.downLoadPause(isPause, mFileInfo.getDownloadUrl());
    }

    /**
     * Sets the engine's cancel flag for this url. Removing the record and file happens in
     * taskCancel(), when the engine reports the cancel.
     */
    public void cancel(){
        if (httpEngine != null)
            httpEngine.cancel(mFileInfo.getDownloadUrl(),true);
    }

    /**
     * 获取任务下载状态
     *
     * @return 任务状态
     */
    public int getStatus() {
        if (mFileInfo != null) {
            return mFileInfo.getDownloadStatus();
        }
        return DownloadStatus.FAIL; //下载失败
    }

    /**
     * 设置下载任务状态 外部调用 仅供待下载状态
     *
     * @param status 状态
     */
    public void setFileStatus(int status) {
        // Only the waiting status triggers a callback. Other statuses are stored in memory but not
        // saved to the database.
        mFileInfo.setDownloadStatus(status);
        if (status == DownloadStatus.WAIT) { //等待下载
            innerCallback.onDownWait(mFileInfo);
        }
    }

    /**
     * 获取下载信息
     *
     * @return download info
     */
    public DownloadInfo getDownLoadInfo() {
        return info;
    }

    /**
     * 获取下载文件实体
     *
     * @return fileInfo
     */
    public FileInfo getFileInfo() {
        return mFileInfo;
    }


    //********************************回调下载状态******************************//

    @Override
    public void start() {
        AppLog.i(DownLoadCenter.TAG, "start");
        mFileInfo.setDownloadStatus(DownloadStatus.PREPARE); //准备下载
        innerCallback.onDownPrepare(mFileInfo);
    }

    @Override
    public void setContentLength(long contentLength) {
        AppLog.i(DownLoadCenter.TAG, "setContentLength "+ contentLength);
        // A length of zero or less, such as -1 when the server sends no Content-Length, aborts the
        // task. The partial file and the record are removed and the task is reported as failed.
        // The engine also returns on this value, so no transfer follows.
        if (contentLength <= 0) {//终止下载操作
            if (info.getFile().exists()){ //删除文件缓存
                info.getFile().delete();
            }
            dbHolder.deleteFileInfo(info.getId());//删除数据库记录
            mFileInfo.setDownloadStatus(DownloadStatus.FAIL); //下载失败
            innerCallback.onDownFailed(mFileInfo);
            return;
        }
        mFileInfo.setSize(contentLength);
    }

    @Override
    public void downLoadPause() {
        AppLog.i(DownLoadCenter.TAG, "下载过程 设置了 暂停");
        mFileInfo.setDownloadStatus(DownloadStatus.PAUSE); //暂停
        dbHolder.saveFile(mFileInfo);
        innerCallback.onDownPause(mFileInfo);
    }

    @Override
    public void writeFile(RandomAccessFile raf, byte[] bytes, int size) {
        // The position grows by the bytes just written but is clamped to the known size. For
        // example, position 9000, size 10000 and 8192 bytes read gives 10000 rather than 17192.
        // Each chunk saves the record and notifies twice, once as loading and once as progress.
        if (mFileInfo.getDownloadLocation() + size <= mFileInfo.getSize()) { //下载过程中
            mFileInfo.setDownloadLocation(mFileInfo.getDownloadLocation() + size);
        } else {
            mFileInfo.setDownloadLocation(mFileInfo.getSize());
        }
        mFileInfo.setDownloadStatus(DownloadStatus.LOADING); //下载中
        innerCallback.onDownLoading(mFileInfo);
        progress();
    }

    /**
     * 更新进度
     */
    public void progress() {
        dbHolder.saveFile(mFileInfo);
        innerCallback.onProgressUpdate(mFileInfo);
    }

    @Override
    public void failed(Exception e) {
        AppLog.e(DownLoadCenter.TAG, "下载过程发生失败" + e);
        mFileInfo.setDownloadStatus(DownloadStatus.FAIL); //下载失败
        // The record is saved with the last position reached, so a later retry through the
        // executor resumes from there.
        dbHolder.saveFile(mFileInfo);
        innerCallback.onDownFailed(mFileInfo);
    }

    @Override
    public void finish() {
        AppLog.i(DownLoadCenter.TAG, "finish");
        mFileInfo.setDownloadStatus(DownloadStatus.COMPLETE); //下载完成
        dbHolder.saveFile(mFileInfo);
        innerCallback.onDownFinish(mFileInfo);
    }

    @Override
    public void taskFinish() {
        AppLog.i(DownLoadCenter.TAG, "taskFinish");
        innerCallback.onTaskFinish();
    }


    /**
     * 任务被删除了, 删除数据库以及文件
     */
    @Override
    public void taskCancel() {
        // Notifies first, then removes the record and the file, so a new task for the same id
        // starts from zero.
        innerCallback.onTaskCancel();
        dbHolder.deleteFileInfo(mFileInfo.getId());
        if (info.getFile() != null && info.getFile().exists()){
            info.getFile().delete();
        }
    }
}
