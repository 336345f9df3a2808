/*
 * Keeps one process-wide queue of download requests and forwards it to a bound DownloadService.
 * Callers add, pause or cancel tasks; each becomes a RequestInfo that carries the configured
 * engine and the file's details, and then callers call submit. Until startService binds the
 * service, requests only pile up in the static list; onServiceConnected hands them over and
 * submits them. After submit triggers downLoad the list is cleared. destroy shuts the service down
 * and unbinds, which resets the context and the service reference.
 */
package cn.britenor.downlibrary.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.britenor.downlibrary.DownLoadCenter;
import cn.britenor.downlibrary.bean.DownloadInfo;
import cn.britenor.downlibrary.bean.FileInfo;
import cn.britenor.downlibrary.bean.RequestInfo;
import cn.britenor.downlibrary.callback.InnerCallback;
import cn.britenor.downlibrary.execute.DownLoadEngine;
import cn.britenor.downlibrary.service.DownloadService;
import cn.britenor.downlibrary.utils.ServiceUtil;
import cn.britenor.library.core.utils.AppLog;

import java.util.ArrayList;

public class DownloadHelper {
    /**
     * volatile, so that the double-checked lazy creation in getInstance gives other threads a
     * fully built instance.
     */
    private static volatile DownloadHelper mDownloadHelper;
    private DownloadService downloadService;
    /**
     * Static and shared by all callers; it holds requests not yet submitted, and each add, pause
     * or cancel call passes the whole list to the service, not only the new entry.
     */
    private static ArrayList<RequestInfo> requests = new ArrayList<>();
    /**
     * Each RequestInfo gets the engine set at the moment it is created, so set the engine before
     * adding tasks.
     */
    private DownLoadEngine httpEngine;
    Context mContext;

    private DownloadHelper() {

    }

    public static DownloadHelper getInstance() {
        if (mDownloadHelper == null) {
            synchronized (DownloadHelper.class) {
                if (mDownloadHelper == null) {
                    mDownloadHelper = new DownloadHelper();
                }
            }
        }
        return mDownloadHelper;
    }

    public DownloadHelper setHttpEngine(DownLoadEngine httpEngine) {
        this.httpEngine = httpEngine;
        return this;
    }

    public void startService(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        mContext = context;
        // With a known service that is still running, it only rebinds; otherwise it starts the
        // service first, so the service keeps running apart from the binding, and then binds.
        if (downloadService != null && ServiceUtil.isServiceRunning(context, DownloadService.class.getName())) {
            AppLog.d(DownLoadCenter.TAG, "rebindService " + downloadService);
            mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            AppLog.d(DownLoadCenter.TAG, "startService " + downloadService);
            mContext.startService(intent);
            mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    /**
     * Returns while unbound or with nothing pending, so requests added before binding stay queued
     * for onServiceConnected; the list is cleared only after downLoad has run.
     */
    public synchronized void submit() {
        AppLog.d(DownLoadCenter.TAG, "submit " + downloadService);
        AppLog.d(DownLoadCenter.TAG, " !requests.isEmpty()" + !requests.isEmpty());
        if (downloadService == null || requests.isEmpty()) {
            return;
        }
        downloadService.downLoad();
        requests.clear();
    }

    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to DownloadService.MyBinder to reach the service instance directly.
            downloadService = ((DownloadService.MyBinder) service).getService();
            AppLog.d(DownLoadCenter.TAG, "onServiceConnected downloadService " + downloadService);
            // hand over requests queued before the service was bound
            if (!requests.isEmpty()) {
                // The tasks are handed over before submit, so the service holds them when downLoad
                // runs.
                downloadService.addTask(requests);
                submit();
            }

        }

    };

    public void destroy() {
        if (downloadService != null) {
            downloadService.shutDown();
        }
        // Must come after shutDown, because unbinding clears the downloadService reference.
        unbindService();
    }

    public void unbindService() {
        // A null context means the helper was never started or is already unbound, so
        // unbindService is not called twice.
        if (mContext != null) {
            mContext.unbindService(serviceConnection);
            mContext = null;
            downloadService = null;
        }
    }

    public DownloadHelper addTask(InnerCallback innerCallback, FileInfo fileInfo, String savePath) {
        // Code 10 marks a request built by addTask; pauseTask uses 11 and cancelTask uses 12.
        RequestInfo createRequest = createRequest(10, innerCallback, fileInfo, savePath);
        AppLog.i(DownLoadCenter.TAG, "addTask()");
        requests.add(createRequest);
        if (downloadService != null) {
            downloadService.addTask(requests);
        }
        return this;
    }

    private RequestInfo createRequest(int dictate, InnerCallback callback, FileInfo fileInfo, String savePath) {
        AppLog.d(DownLoadCenter.TAG, "createRequest httpEngine" + httpEngine);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setDictate(dictate);
        requestInfo.setHttpEngine(httpEngine);
        requestInfo.setDownloadInfo(
                new DownloadInfo()
                        .setUrl(fileInfo.getDownloadUrl())
                        .setFileName(fileInfo.getFileName())
                        .setTimeStamp(fileInfo.getTimeStamp())
                        .setId(fileInfo.getId())
                        .setInnerCallback(callback)
                        .setCachePath(savePath)
                        .setSource(fileInfo.getSource())
                        .setImgUrl(fileInfo.getImgUrl())
                        .setDocId(fileInfo.getDocId())
                        .setDuration(fileInfo.getDuration())
                        .setMiniUrl(fileInfo.getMiniUrl())
                        .setForceDownload(fileInfo.getForceDownload()==1)
                        .setFlag(fileInfo.getFlag()));
        return requestInfo;
    }

    public DownloadHelper pauseTask(InnerCallback innerCallback, FileInfo fileInfo, String savePath) {
        RequestInfo createRequest = createRequest(11, innerCallback, fileInfo, savePath);
        AppLog.i(DownLoadCenter.TAG, "pauseTask() ");
        requests.add(createRequest);
        if (downloadService != null) {

            downloadService.addTask(requests);

        }
        return this;
    }

    public DownloadHelper cancelTask(InnerCallback innerCallback, FileInfo fileInfo, String savePath) {
        RequestInfo createRequest = createRequest(12, innerCallback, fileInfo, savePath);
        AppLog.i(DownLoadCenter.TAG, "cancelTask() ");
        requests.add(createRequest);
        if (downloadService != null) {
            downloadService.addTask(requests);
        }
        return this;
    }


}
