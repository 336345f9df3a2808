/*
 * Downloads a url into a file with HttpURLConnection, resuming from a byte offset. It makes one
 * request only to learn the length, then a second one with a Range header. It seeks the file to
 * the offset and copies 8 KB chunks, reporting each chunk to the callback. Pause and cancel are
 * plain flags stored with the url they were set for; the copy loop checks them before each chunk,
 * and the finish step checks them again.
 */
package cn.britenor.downlibrary.execute;

import android.os.SystemClock;

import cn.britenor.downlibrary.DownLoadCenter;
import cn.britenor.downlibrary.callback.DownLoadCallback;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.MD5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionEngine implements DownLoadEngine {
    /**
     * Set by the pause and cancel calls and read by the download loop; they stay set until another
     * call changes them.
     */
    boolean isPause,isCancel;
    String mUrl;

    @Override
    public void downLoadPause(boolean isPause, String url) {
        this.isPause = isPause;
        this.mUrl = url;
        AppLog.d(DownLoadCenter.TAG, "downLoadPause url " + url);
    }

    @Override
    public void cancel(String url,boolean isCancel) {
        this.mUrl = url;
        this.isCancel = isCancel;
    }

    @Override
    public void startDownLoad(File file, String url, long location, DownLoadCallback callback) {
        AppLog.i(DownLoadCenter.TAG, "准备开始下载");

        if (callback != null) {
            callback.start();
        }

        HttpURLConnection conn = null;

        URL url_ = null;

        RandomAccessFile raf = null;

        InputStream inputStream = null;

        try {
            url_ = new URL(url);
            conn = (HttpURLConnection) url_.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();

            // Returns -1 when the response has no Content-Length header.
            int len = conn.getContentLength();
            conn.disconnect();
            if (callback != null) {
                callback.setContentLength(len);
            }

            // The callback has already cleaned up for this case, so the method returns before
            // opening the file.
            if (len <= 0) return;

            // "rwd" mode writes file content through to the device on each write.
            raf = new RandomAccessFile(file, "rwd");
            conn = null;
            conn = (HttpURLConnection) url_.openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setReadTimeout(10000);
            // Requests from the offset to the end. For example, location 4096 sends bytes=4096-,
            // and the file is seeked to the same offset so the bytes land in place.
            conn.setRequestProperty("Range", "bytes=" + location + "-");
            conn.connect();
            inputStream = conn.getInputStream();

            // 每次读取8k缓冲区
            byte[] buf = new byte[8192];
            int length = -1;

            SystemClock.uptimeMillis();
            raf.seek(location);
            while ((length = inputStream.read(buf)) != -1) {

                // The flags count only when they were set for this url, compared by the hashes of
                // both urls. Pause is checked before cancel, and a cancel here reports taskFinish
                // rather than taskCancel.
                if (MD5.getMd5(mUrl).equals(MD5.getMd5(url))) {
                    //若调用暂停方法 则退出当前线程
                    if (callback != null) {
                        if (isPause) {
                            callback.downLoadPause();
                        } else if (isCancel) {
                            callback.taskFinish();
                        }
                    }
                    // Stops before writing the chunk just read, so the saved position matches what
                    // is on disk.
                    if (isCancel || isPause) {
                        conn.disconnect();
                        raf.close();
                        inputStream.close();
                        return;
                    }
                }

                //写文件
                raf.write(buf, 0, length);
                // The callback advances the stored position by length only after the bytes are in
                // the file.
                if (callback != null) {
                    //写文件回调
                    callback.writeFile(raf, buf, length);
                }
            }

            //通知成功
            if (notifyResult(callback, url)) return;

        } catch (IOException e) {
            // Network and file errors are reported as failure; the record keeps the last saved
            // position for a later resume.
            if (callback != null){
                callback.failed(e);
            }
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns.
            try {
                if (raf != null) raf.close();
                if (inputStream != null) inputStream.close();
                if (conn != null) conn.disconnect();
            } catch (IOException e) {
                AppLog.e(DownLoadCenter.TAG, "finally 块  关闭文件过程中 发生异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知任务结果
     */
    private boolean notifyResult(DownLoadCallback callback, String url) {
        // Called after the loop ends; if pause or cancel is set for this url, the matching
        // callback fires and finish is skipped.
        if (url != null
                && !url.isEmpty()
                && MD5.getMd5(mUrl).equals(MD5.getMd5(url)) && (isCancel || isPause)) {//若调用暂停方法 则退出当前线程

            // Cancel is checked first. Here it calls taskCancel, which deletes the record and the
            // file, unlike the taskFinish sent from inside the loop.
            if (callback != null) {
                if (isCancel) {
                    callback.taskCancel();
                } else if (isPause) {
                    callback.downLoadPause();
                }
            }
            return true;
        }
        // Reached when no pause or cancel is set for this url; only then is the download reported
        // finished.
        if (callback != null) {
            // Marks the task complete and saves the record.
            callback.finish();
        }
        return false;
    }
}
