/*
 * Downloads a URL into a local file with OkHttp, resuming from a byte offset by sending a Range
 * request and writing the body into the file at that same offset. startDownLoad queues the call;
 * the response callback reports start and total length, then streams 8 KB chunks into the file and
 * hands each one to the caller's callback. downLoadPause and cancel set shared flags along with
 * the URL they target. The read loop checks those flags before each write and stops early on a
 * match, and notifyResult then reports cancel, pause or finish once the stream ends.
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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEngine implements DownLoadEngine {
    /**
     * Used for every request; if it is null, startDownLoad returns without doing anything.
     */
    OkHttpClient okHttpClient;
    Request request;
    /**
     * These flags and mUrl are one set shared by every download on this engine; they affect only
     * the download whose url matches mUrl.
     */
    boolean isPause;
    boolean isCancel;
    String mUrl;
    String unGzip = ".txt";

    /**
     * The first client is replaced by the builder's client, which has 10-second connect, read and
     * write timeouts.
     */
    public OkHttpEngine() {
        okHttpClient = new OkHttpClient();
        OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }


    public OkHttpEngine(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public void downLoadPause(boolean isPause, final String url) {
        // A pause takes effect at the next chunk read in the loop, not at once.
        this.isPause = isPause;
        mUrl = url;
    }

    @Override
    public void cancel(final String url, boolean isCancel) {
        mUrl = url;
        this.isCancel = isCancel;
    }

    /**
     * 开始下载数据
     */
    @Override
    public void startDownLoad(final File file, final String url, final long downloadLocation, final DownLoadCallback httpDownLoadCallback) {
        if (okHttpClient == null) {
            return;
        }

        // Identity encoding keeps the body uncompressed, so byte counts match file offsets; for
        // example, a downloadLocation of 1000 sends "bytes=1000-".
        request = new Request.Builder()
                .addHeader("Accept-Encoding", "identity")
                .addHeader("RANGE", "bytes=" + downloadLocation + "-")
                .url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called for failures before any response arrives; start is not called in that
                // case.
                if (httpDownLoadCallback != null)
                    httpDownLoadCallback.failed(e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                RandomAccessFile raf = null;
                if (httpDownLoadCallback != null) {
                    httpDownLoadCallback.start();
                }
                try {
                    is = response.body().byteStream();
                    // OkHttp gives -1 when the length is unknown.
                    long total = response.body().contentLength();

                    // The body holds the bytes from downloadLocation on, so the file's length is
                    // their sum.
                    if (httpDownLoadCallback != null) {
                        // For example, resuming at 1000 with 500 bytes left reports 1500, and an
                        // unknown length of -1 is passed on unchanged.
                        httpDownLoadCallback.setContentLength(total > 0 ? downloadLocation + total : total);
                    }

                    // If the length is zero or unknown, nothing is written and no finish callback
                    // is sent.
                    if (total > 0) {
                        // In "rwd" mode each write reaches storage before the call returns, so the
                        // bytes are on disk when writeFile runs.
                        raf = new RandomAccessFile(file, "rwd");

                        SystemClock.uptimeMillis();

                        // The range header asked for the bytes from downloadLocation on, so they
                        // are written from the same offset.
                        raf.seek(downloadLocation);
                        byte[] buff = new byte[8 * 1024];
                        int len = -1;
                        while ((len = is.read(buff)) != -1) {
                            // Equal URL strings give equal digests, so this matches when mUrl
                            // names the URL being downloaded.
                            if (mUrl != null && !mUrl.isEmpty() && MD5.getMd5(url).equals(MD5.getMd5(mUrl))) {
                                if (httpDownLoadCallback != null) {
                                    if (isPause) {
                                        httpDownLoadCallback.downLoadPause();
                                    } else if (isCancel) {
                                        httpDownLoadCallback.taskCancel();
                                    }
                                }
                                AppLog.d(DownLoadCenter.TAG, isPause, isCancel);
                                if (isCancel || isPause) {
                                    // Closing here stops the download early; the finally block
                                    // closes the same resources again.
                                    raf.close();
                                    is.close();
                                    response.close();
                                    return;
                                }
                            }
                            AppLog.d(DownLoadCenter.TAG, len);
                            raf.write(buff, 0, len);
                            if (httpDownLoadCallback != null)
                                httpDownLoadCallback.writeFile(raf, buff, len);
                        }
                        // Reached only when the stream ends normally.
                        notifyResult(url, httpDownLoadCallback);
                    }
                } catch (IOException e) {
                    // For a read or write failure partway through, bytes already written stay in
                    // the file at their offsets.
                    if (httpDownLoadCallback != null)
                        httpDownLoadCallback.failed(e);
                    e.printStackTrace();
                } finally {
                    try {
                        if (response != null) {
                            response.close();
                        }
                        if (raf != null) {
                            raf.close();
                        }
                        if (is != null) {
                            is.close();
                        }

                    } catch (IllegalStateException ise) {
                        AppLog.e(DownLoadCenter.TAG, "finally 块  关闭文件过程中 发生异常");
                        ise.printStackTrace();
                    } catch (IOException e) {
                        AppLog.e(DownLoadCenter.TAG, "finally 块  关闭文件过程中 发生异常");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks the flags again because one may be set after the last chunk was read; here cancel
     * wins over pause, while the loop checks pause first.
     */
    private void notifyResult(final String url, DownLoadCallback httpDownLoadCallback) {
        if (mUrl != null && !mUrl.isEmpty()) {
            AppLog.d(DownLoadCenter.TAG, isPause, isCancel);
            if (MD5.getMd5(url).equals(MD5.getMd5(mUrl)) && httpDownLoadCallback != null) {
                if (isCancel) {
                    httpDownLoadCallback.taskCancel();
                    return;
                }
                if (isPause) {
                    httpDownLoadCallback.downLoadPause();
                    return;
                }
            }
        }
        // Sent when mUrl is empty, the URL differs, or neither flag is set.
        if (httpDownLoadCallback != null) {
            httpDownLoadCallback.finish();
        }
    }
}
