/*
 * Singleton front end for the download library. Callers configure it through chained setters, then
 * start, pause or cancel a FileInfo. Each of those hands the HTTP engine, the shared inner
 * callback and the cache path to the DownloadHelper singleton and submits. Download events return
 * through innerInnerCallback, which posts them on a WeakHandler and forwards them to the two
 * DownLoadCallback listeners. Download records are read and deleted through DbHolder using the
 * application context stored by with. That context also drives the service start and the
 * permission toast, so with should run before the rest.
 */
package cn.britenor.downlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.britenor.downlibrary.bean.FileInfo;
import cn.britenor.downlibrary.core.DownloadHelper;
import cn.britenor.downlibrary.core.DownloadStatus;
import cn.britenor.downlibrary.db.DbHolder;
import cn.britenor.downlibrary.execute.DownLoadEngine;
import cn.britenor.library.core.WeakHandler;
import cn.britenor.library.core.utils.AppLog;

import java.io.File;
import java.util.List;

/**
 * @describe: 增加功能接口
 */
public class DownLoadCenter implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * 请求内存读写权限
     */
    public static final int PERMISSION_WRITE = 0x34;

    /**
     * Only posted Runnables do work here; the Handler.Callback returns false, so plain messages
     * are not consumed by it.
     */
    private WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    //下载信息实时交流回调
    private DownLoadCallback.DownloadFileInfo downLoadFileInfo;
    //下载状态监听
    private DownLoadCallback.DownLoadStatus downloadStatus;
    //全局context
    private Context mContext;
    //下载类型
    private String source;

    //具体http引擎
    private DownLoadEngine httpEngine;
    //日志输出tag
    public static String TAG = "DownLoadCenter";
    //下载中心实例
    private static DownLoadCenter mDownLoadCenter;

    /**
     * 外部缓存文件夹地址
     */
    private String externalCachePath;

    public DownLoadCenter setSource(String source) {
        this.source = source;
        return this;
    }

    private DownLoadCenter() {
    }

    /**
     * 获取下载器实例
     */
    public static DownLoadCenter getInstance() {
        // The null check and the creation both sit inside the lock, so concurrent first calls
        // still create a single instance.
        synchronized (DownLoadCenter.class) {
            if (mDownLoadCenter == null)
                mDownLoadCenter = new DownLoadCenter();
        }
        return mDownLoadCenter;
    }

    /**
     * Either listener may stay null, because every forwarding Runnable checks each listener for
     * null before calling it.
     */
    public DownLoadCenter setDownloadStatus(DownLoadCallback.DownLoadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
        return this;
    }

    public DownLoadCenter setDownloadFileInfo(DownLoadCallback.DownloadFileInfo downLoadFileInfo) {
        this.downLoadFileInfo = downLoadFileInfo;
        return this;
    }


    /**
     * 初始化上下文，启动相关服务
     */
    public DownLoadCenter with(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to the
        // caller's Activity.
        mContext = context.getApplicationContext();
        initServicePermission();
        return this;
    }

    /**
     * 设置Http引擎
     */
    public DownLoadCenter setHttpEngine(DownLoadEngine httpEngine) {
        // Only stored here; the engine reaches DownloadHelper on the next start, pause or cancel
        // call, so set it before those.
        this.httpEngine = httpEngine;
        return this;
    }

    /**
     * 设置缓存地址
     */
    public DownLoadCenter setExternalCachePath(String externalCachePath) {
        this.externalCachePath = externalCachePath;
        return this;
    }


    /**
     * 下载单个文件
     */
    public DownLoadCenter startSingle(FileInfo fileInfo) {
        // Each call re-applies the current engine to the shared helper and passes the same inner
        // callback. All tasks therefore report to the same pair of listeners, and any result
        // arrives through that callback rather than as a return value.
        DownloadHelper.getInstance()
                .setHttpEngine(httpEngine)
                .addTask(innerInnerCallback, fileInfo, externalCachePath)
                .submit();
        return this;
    }

    /**
     * 暂停信息
     */
    public DownLoadCenter pauseSingle(FileInfo fileInfo) {
        // Uses the same helper chain and callback as startSingle; only the task operation differs.
        DownloadHelper.getInstance()
                .setHttpEngine(httpEngine)
                .pauseTask(innerInnerCallback, fileInfo, externalCachePath)
                .submit();
        return this;
    }

    /**
     * 取消任务
     */
    public DownLoadCenter cancelSingle(FileInfo fileInfo) {
        DownloadHelper.getInstance()
                .setHttpEngine(httpEngine)
                .cancelTask(innerInnerCallback, fileInfo, externalCachePath)
                .submit();
        return this;
    }

    /**
     * 判断参数是否有效
     */
    private boolean isParamsAvailable(File directory, String url) {
        // Rejects a missing context, or a null or empty url, or one that Patterns.WEB_URL does not
        // match. It then requires the directory to exist and be a regular file, so an existing
        // folder gives false.
        if (mContext == null)
            return false;
        if (url == null || TextUtils.isEmpty(url))
            return false;
        if (!Patterns.WEB_URL.matcher(url).matches())
            return false;
        else if (directory == null || !directory.exists() || !directory.isFile())
            return false;
        else return true;
    }


    /**
     * 初始化相关的属性
     */
    private void initServicePermission() {
        // The service starts first; the permission request runs only when the stored context is an
        // Activity.
        startDownLoadService();
        if (mContext instanceof Activity) {
            requestPermission((Activity) mContext);
        }
    }

    /**
     * 判断字符串是否非空
     */
    private boolean isParamsAvailable(String s) {
        // TextUtils.isEmpty already counts null as empty, so this is true only for a string of one
        // or more characters.
        return !(s == null || TextUtils.isEmpty(s));
    }

    /**
     * 判断参数是否可用
     */
    private boolean isParamsAvailable(String directory, String url) {
        // Unlike the File overload, directory is never checked. For example, a null cache path
        // with a set context and a matching url still returns true.
        if (mContext == null)
            return false;
        if (url == null || TextUtils.isEmpty(url))
            return false;
        if (!Patterns.WEB_URL.matcher(url).matches())
            return false;
        else return true;
    }

    /**
     * 启动Download服务
     */
    public void startDownLoadService() {
        // with calls this itself; a direct call before with passes a null context to the helper.
        DownloadHelper.getInstance().startService(mContext);
    }


    /**
     * 请求内存读写权限
     */
    public void requestPermission(Activity activity) {
        // Asks only while write permission is not granted. The answer reaches
        // onRequestPermissionsResult with code PERMISSION_WRITE only if the Activity forwards it
        // to this object.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE);
        }
    }

    /**
     * 判断远程附件是否需要下载
     */
    public boolean isCompleted(String url) {
        //参数异常
        if (!isParamsAvailable(externalCachePath, url))
            return false;
        //只有网络地址才有下载记录，如果不是网络地址则返回false
        if (!Patterns.WEB_URL.matcher(url).matches())
            return false;
        // True only when a stored record's status is COMPLETE. An unknown url maps to FAIL in
        // getDownLoadStatus and so gives false.
        if (getDownLoadStatus(url) != DownloadStatus.COMPLETE)
            return false;
        else return true;
    }

    /**
     * 获取下载状态
     */
    private int getDownLoadStatus(String url) {
        // A missing record is reported as FAIL, the same value as a failed download, so status
        // alone cannot tell the two apart.
        if (getDownLoadedFileInfo(url) != null)
            return getDownLoadedFileInfo(url).getDownloadStatus();
        else
            return DownloadStatus.FAIL;
    }

    /**
     * 获取下载文件
     */
    public FileInfo getDownLoadedFileInfo(String url) {
        // Depends on with having set the context, since getDbHolder returns null without it.
        return getDbHolder().getFileInfoByUrl(url);
    }

    /**
     * 根据资料来源获取本地下载信息
     */
    public List<FileInfo> getAllData(String source) {
        return getDbHolder().getFileInfos(source);
    }

    /**
     * 根据context获取数据库信息
     */
    private DbHolder getDbHolder() {
        // Returns null until with has stored a context; the public lookups call straight into the
        // result, so they need with first.
        if (mContext == null || !(mContext instanceof Context))
            return null;
        return DbHolder.getInstance((Context) mContext);
    }

    /**
     * 根据文件名删除下载文件信息
     */
    public boolean deleteFileInfoByFileNames(String... fileNames) {
        // Goes to DbHolder with mContext directly; calling with no names passes an empty array,
        // and the boolean comes from DbHolder.
        return DbHolder.getInstance(mContext).deleteFileInfoByFileNames(fileNames);
    }

    /**
     * 根据Id删除下载文件
     */
    public int deleteFileInfoById(String id) {
        return DbHolder.getInstance(mContext).deleteFileInfo(id);
    }

    /**
     * 根据source删除
     */
    public void deleteFileInfoBySource(String source) {
        DbHolder.getInstance(mContext).deleteFileInfoBySource(source);
    }


    /**
     * 框架销毁
     */
    public void destroy() {
        // destroy and unBindService only reach the DownloadHelper singleton. This object keeps its
        // listeners, engine, cache path and context, so a later start reuses them.
        DownloadHelper.getInstance().destroy();
    }

    /**
     * 解绑service
     */
    public void unBindService() {
        DownloadHelper.getInstance().unbindService();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSION_WRITE is handled. An empty grantResults, as when the dialog is
        // dismissed, counts as refusal and shows the toast; a grant does nothing more.
        switch (requestCode) {
            case PERMISSION_WRITE:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "你拒绝了文件读写权限，无法使用下载功能!", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下载状态监听
     */
    private cn.britenor.downlibrary.callback.InnerCallback innerInnerCallback = new cn.britenor.downlibrary.callback.InnerCallback() {
        // The queue-level events onTaskStart, onTaskFinish and onTaskCancel only log and reach
        // neither listener.
        @Override
        public void onTaskStart() {
            AppLog.i(TAG, "onTaskStart");
        }

        @Override
        public void onDownWait(FileInfo fileInfo) {
            AppLog.i(TAG, "onDownWait");
            // Wait and prepare are both reported as onDownLoading, so listeners cannot tell a
            // queued or preparing file from one that is running.
            weakHandler.post(getDownLoading(fileInfo));
        }

        @Override
        public void onDownPrepare(FileInfo fileInfo) {
            AppLog.i(TAG, "onDownPrepare");
            weakHandler.post(getDownLoading(fileInfo));
        }

        @Override
        public void onDownLoading(FileInfo fileInfo) {
            weakHandler.post(getDownLoading(fileInfo));
        }

        @Override
        public void onDownPause(FileInfo fileInfo) {
            AppLog.i(TAG, "onDownPause");
            // The Runnable reads both listener fields when it runs, not when it is posted, so a
            // listener replaced in between receives the event.
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downLoadFileInfo != null)
                        downLoadFileInfo.downLoadFileInfo(fileInfo);
                    if (downloadStatus != null)
                        downloadStatus.onDownPause(fileInfo);
                }
            });
        }

        @Override
        public void onDownFinish(FileInfo fileInfo) {
            AppLog.i(TAG, "onDownFinish");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downLoadFileInfo != null)
                        downLoadFileInfo.downLoadFileInfo(fileInfo);
                    if (downloadStatus != null) {
                        downloadStatus.onDownFinish(fileInfo);
                    }
                }
            });
        }

        @Override
        public void onDownFailed(FileInfo fileInfo) {
            AppLog.i(TAG, "onDownFailed" + fileInfo);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downLoadFileInfo != null)
                        downLoadFileInfo.downLoadFileInfo(fileInfo);
                    if (downloadStatus != null)
                        downloadStatus.onDownFailed(fileInfo);
                }
            });
        }

        @Override
        public void onTaskFinish() {
            AppLog.i(TAG, "onTaskFinish");
        }

        @Override
        public void onTaskCancel() {
            AppLog.i(TAG, "onTaskCancel");
        }

        @Override
        public void onProgressUpdate(FileInfo fileInfo) {
            float percent = (float) fileInfo.getDownloadLocation() / (float) fileInfo.getSize();
            // Progress reaches only the DownloadFileInfo listener; DownLoadStatus gets no progress
            // call.
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downLoadFileInfo != null)
                        downLoadFileInfo.downLoadFileInfo(fileInfo);
                }
            });
        }
    };


    /**
     * 获取下载中间状态就能够回调
     */
    private Runnable getDownLoading(FileInfo fileInfo) {
        // Used by wait, prepare and loading alike. As in the pause, finish and failed runnables,
        // the info listener is called before the status listener.
        return () -> {
            if (downLoadFileInfo != null)
                downLoadFileInfo.downLoadFileInfo(fileInfo);
            if (downloadStatus != null)
                downloadStatus.onDownLoading(fileInfo);
        };
    }


    /**
     * Returns null until setExternalCachePath has been called.
     */
    public String getExternalCachePath() {
        return externalCachePath;
    }
}
