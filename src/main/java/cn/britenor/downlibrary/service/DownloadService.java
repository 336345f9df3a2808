/*
 * Runs download requests inside an Android Service. Callers bind through MyBinder, queue
 * RequestInfo objects with addTask, then call downLoad, which passes each request to
 * executeDownload. executeDownload compares the request's dictate with the in-memory task map and
 * the stored FileInfo record from DbHolder. It then creates, starts, pauses or cancels a
 * DownloadTask on the executor and reports the result through the request's InnerCallback. The
 * request queue and the canRequest flag are static, so every instance shares them, while each
 * instance has its own executor and task map.
 */
package cn.britenor.downlibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import cn.britenor.downlibrary.DownLoadCenter;
import cn.britenor.downlibrary.bean.DownloadInfo;
import cn.britenor.downlibrary.bean.FileInfo;
import cn.britenor.downlibrary.bean.RequestInfo;
import cn.britenor.downlibrary.callback.InnerCallback;
import cn.britenor.downlibrary.core.DownloadStatus;
import cn.britenor.downlibrary.db.DbHolder;
import cn.britenor.downlibrary.execute.DownloadExecutor;
import cn.britenor.downlibrary.execute.DownloadTask;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {

    /**
     * 本地核心数 也即当前设备可用处理器核心数
     */
    private static final int CPU_COUNT =  Runtime.getRuntime().availableProcessors();
    /**
     * 核心线程池数量 当前为3
     */
    private static final int maxAllowPoolSize = Math.max((int) Math.ceil(2.5), 1);

    /**
     * 最大线程数
     */
    private static final int MAX_POOL_SIZE = 5;
    /**
     * 存活时间
     */
    private static final long KEEP_ALIVE_TIME = 0L;


    /**
     * Set in onCreate and returned unchanged by onBind, so every bound client reaches this same
     * instance through getService.
     */
    MyBinder binder;

    /**
     * Stops downLoad from starting its loop while another loop is running; it is public and
     * static, so code outside this class can read or set it.
     */
    public static boolean canRequest = true;
    /**
     * Pending requests, filled by addTask and emptied at the end of each downLoad call.
     */
    private static ArrayList<RequestInfo> requests = new ArrayList<>();

    private DownloadExecutor mExecutor;
    /**
     * Keyed by DownloadInfo id; whether an id is present decides if executeDownload treats a
     * request as a first download. Entries are removed only in the cancelled-status branch and the
     * missing-file restart branch.
     */
    private HashMap<String, DownloadTask> mTasks;

    public DownloadService() {
        // 线程执行器
        mExecutor = new DownloadExecutor(maxAllowPoolSize, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        // 下载任务多个,所以使用集合持有下载任务
        mTasks = new HashMap<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.i(DownLoadCenter.TAG, "onStartCommand() -> 启动了service服务 intent=" + intent + "\t this=" + this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shutDown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class MyBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Called from onDestroy; because it also calls stopSelf, calling it directly ends the service
     * as well.
     */
    public void shutDown() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        stopSelf();
    }

    /**
     * Requests must be queued with addTask first; each is handled at most once, in list order, and
     * the list is cleared afterwards.
     */
    public void downLoad() {
        if (requests.isEmpty()) {
            AppLog.w(DownLoadCenter.TAG, "没有下载任务可供执行");
            return;
        }
        if (canRequest) {
            canRequest = false;
            AppLog.d(DownLoadCenter.TAG, "开始循环执行下载队列");
            for (RequestInfo info : requests) {
                executeDownload(info);
            }
            canRequest = true;
        }
        requests.clear();
    }

    // 指令: 10 下载, 12 取消, 其他 暂停
    // 状态: 43 准备, 44 下载中, 45 已暂停, 46 已完成, 48 下载取消
    private synchronized void executeDownload(RequestInfo info) {
        // Synchronized, so calls on this instance cannot interleave their reads and writes of
        // mTasks and the database record. The recursive call below re-enters the same monitor,
        // which Java allows.
        DownloadInfo downloadInfo = info.getDownloadInfo();
        AppLog.d(DownLoadCenter.TAG, downloadInfo.getId());
        // 是否为第一次下载 status无效 数据库无数据 重新获取数据
        DownloadTask task = mTasks.get(downloadInfo.getId());
        DbHolder dbHolder = DbHolder.getInstance(getBaseContext());
        FileInfo fileInfo = dbHolder.getFileInfo(downloadInfo.getId());
        InnerCallback innerCallback = downloadInfo.getInnerCallback();

        AppLog.d(DownLoadCenter.TAG, "task="+task,fileInfo!=null,info.getDictate() == 10,info.getDictate() == 12);
        // The file is built only when none is set yet. With a non-zero timestamp the id is
        // prefixed: id "a1" and name "x.apk" give cachePath/a1-x.apk, while timestamp 0 gives
        // cachePath/x.apk. The cache directory is created if missing, and a forced download
        // deletes any file already at that path.
        if (downloadInfo.getFile() == null && !TextUtils.isEmpty(downloadInfo.getFileName())) {
            downloadInfo.setFile(new File(downloadInfo.getCachePath() + File.separator + (downloadInfo.getTimeStamp() == 0 ? downloadInfo.getFileName() : downloadInfo.getId() + "-" + downloadInfo.getFileName())));
            FileUtil.createOrExistsDir(downloadInfo.getCachePath());
            if (downloadInfo.isForceDownload()) {  // 如果是需要强制重新下载 ，则先删除原来的文件
                downloadInfo.getFile().delete();
            }
        }

        // No task in memory means this is the first request for the id since this instance was
        // created, so the database record decides what happens.
        if (task== null) {

            //断点续传校验
            if (fileInfo != null) {
                // No task exists, so a stored LOADING or PREPARE state cannot belong to a running
                // download; it is reset to PAUSE before the dictate is applied.
                if (fileInfo.getDownloadStatus() == DownloadStatus.LOADING || fileInfo.getDownloadStatus() == DownloadStatus.PREPARE) {
                    //更新回暂停状态 或者初始意外状态
                    dbHolder.updateState(fileInfo.getId(), DownloadStatus.PAUSE);
                } else if (fileInfo.getDownloadStatus() == DownloadStatus.COMPLETE) {

                    // For a finished record, cancel removes both the record and the file. An
                    // existing file returns early with the finish callbacks and the stored
                    // FileInfo. A missing file drops the record so that dictate 10 below starts
                    // over.
                    if (info.getDictate() == 12) {
                     // 任务取消也没创建,需要删除下文件
                        AppLog.d(DownLoadCenter.TAG, "下载取消,删除记录，删除文件");
                        dbHolder.deleteFileInfo(downloadInfo.getId());   // 删除数据库记录
                        innerCallback.onTaskCancel();
                        downloadInfo.getFile().delete(); // 操作文件
                        return;
                    } else if (downloadInfo.getFile().exists()) { //判断文件是否还在 ，如果在 发出完成回调
                        innerCallback.onDownFinish(fileInfo);
                        innerCallback.onTaskFinish();
                        return;
                    } else {   //否则重新下载
                        dbHolder.deleteFileInfo(downloadInfo.getId());
                    }
                }
            }

            // Reached when there is no record, a paused or other record, or a completed record
            // whose file is gone. A dictate other than 10 or 12 creates no task, so the final
            // block does nothing and no callback fires.
            if (info.getDictate() == 12) {
                AppLog.d(DownLoadCenter.TAG, "下载取消,不创建下载任务,删除记录");
                dbHolder.deleteFileInfo(downloadInfo.getId());   // 删除数据库记录
                innerCallback.onTaskCancel();
                return;
            } else if (info.getDictate() == 10) {  //准备新建下载任务
                task = new DownloadTask(DownloadService.this, downloadInfo, dbHolder);
                task.setHttpEngine(info.getHttpEngine());
                task.setInnerCallback(innerCallback);
                mTasks.put(downloadInfo.getId(), task);  //忽略fileInfo
            }
        } else {  // 非第一次下载
            // A task whose status is already cancelled is cancelled again, removed from the
            // database and from mTasks, and the request ends here.
            if (task.getStatus() == DownloadStatus.CNACEL) {  // 下载取消
                AppLog.d(DownLoadCenter.TAG, "下载取消 " + downloadInfo.getId());
                task.cancel();
                dbHolder.deleteFileInfo(downloadInfo.getId());             // 删除数据库记录
                mTasks.remove(downloadInfo.getId());          // 删除任务集合里的任务
                innerCallback.onTaskCancel();
                return;
            } else if ((task.getStatus() == DownloadStatus.COMPLETE || task.getStatus() == DownloadStatus.LOADING)
                    && !downloadInfo.getFile().exists()) {
                // 下载完成后，文件删除的话重新下载
                // 或者先去下载了，然后删除了文件
                AppLog.i(DownLoadCenter.TAG, "文件不存在，重新下载文件 ");
                // The task reported COMPLETE or LOADING but its file is gone, so it is paused and
                // dropped. The recursive call then finds no task and takes the first-download
                // path, where a COMPLETE record with no file is deleted.
                task.pause(true);
                mTasks.remove(downloadInfo.getId());        // 删除任务集合里的任务
                executeDownload(info);
                return;
            }
        }

        // task comes from mTasks or from the dictate-10 branch above.
        if (task != null) {

            // 根据指令执行下载、取消或暂停
            if (info.getDictate() == 10) {
                AppLog.i(DownLoadCenter.TAG, " executeTask ");
                // The pause flag is cleared before the task is submitted, so a task paused earlier
                // runs again when resubmitted.
                task.pause(false);
                mExecutor.executeTask(task);
                innerCallback.onTaskStart();
            } else if (info.getDictate() == 12) {
                AppLog.d(DownLoadCenter.TAG, "取消下载任务");
                // The task is cancelled and taken off the executor but stays in mTasks, so a later
                // request for the same id goes through the existing-task branch.
                task.cancel();
                mExecutor.remove(task);
                if (fileInfo != null) {
                    dbHolder.deleteFileInfo(fileInfo.getId());
                }
                innerCallback.onTaskCancel();
            } else {
                AppLog.i(DownLoadCenter.TAG, " task.PAUSE ");
                // fileInfo is null when no record exists and is then passed to onDownPause as
                // null.
                task.pause(true);
                if (fileInfo != null) {
                    dbHolder.updateState(fileInfo.getId(), DownloadStatus.PAUSE);
                }
                innerCallback.onDownPause(fileInfo);
            }
        }
    }

    /**
     * 添加任务
     *
     * @param list
     */
    public void addTask(List<RequestInfo> list) {
        // Only queues the requests; nothing runs until downLoad is called.
        AppLog.i(DownLoadCenter.TAG, "addTask() ");
        requests.addAll(list);
    }


}
