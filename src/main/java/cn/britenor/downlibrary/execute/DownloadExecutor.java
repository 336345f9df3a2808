/*
 * Runs download tasks on a thread pool, but only resubmits a task whose status is pause or fail.
 * It first marks the task as waiting, which notifies the task's inner callback, then hands it to
 * the pool so the task's run method starts the transfer.
 */
package cn.britenor.downlibrary.execute;

import cn.britenor.downlibrary.core.DownloadStatus;
import cn.britenor.library.core.utils.AppLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * description: 下载线程池 自带执行任务的方法,
 */
public class DownloadExecutor extends ThreadPoolExecutor {
    static String TAG = "DownloadExecutor";
    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    /**
     * 执行任务 具体执行下载任务 -> Runnable#run()
     */
    public void executeTask(DownloadTask task) {
        switch (task.getStatus()) {
            case DownloadStatus.PAUSE://暂停状态
            case DownloadStatus.FAIL://已经下载失败
                task.setFileStatus(DownloadStatus.WAIT);
                execute(task);
                break;
            // A completed task is not run again: its callback gets the finish and task-finish
            // events, then control falls into the default branch, so the warning is logged too.
            // Any other status, such as waiting or loading, is only logged.
            case DownloadStatus.COMPLETE://下载完成 不能进行下载
                task.getInnerCallback().onDownFinish(task.getFileInfo());
                task.getInnerCallback().onTaskFinish();
                // fall through
            default://其他状态 不能进行下载
                AppLog.w(TAG,"文件状态不正确, 不进行下载 FileInfo="+task.getFileInfo());
                break;
        }
    }
}
