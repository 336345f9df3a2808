/*
 * Each start runs the download on its own new thread. The file is streamed into a temporary file,
 * renamed to its final name, and only then is installation posted to the main thread. The install
 * intent points at a content uri on Android N and later, and at a file uri below that. Any failure
 * is logged and stops before installation.
 */
package cn.britenor.library.update.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.FileUtil;
import cn.britenor.library.core.utils.MD5;
import cn.britenor.library.io.lru.utils.Utils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用升级: downloads the APK at the url into the cache directory "update" off the main thread, then
 * hands it to the system installer. The installer reads it through the app's FileProvider
 * (authority: package name + ".fileprovider").
 */
public class AppUpdater {
    public static final String TAG = "AppUpdater";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final Context context;
    private final String url;

    public AppUpdater(Context context, String url) {
        // Keeps the application context, so the worker thread does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public void start() {
        new Thread(this::download, TAG).start();
    }

    private void download() {
        File dir = new File(FileUtil.getCacheDir(), "update");
        FileUtil.createOrExistsDir(dir.getAbsolutePath());
        // The name comes from the MD5 of the url, so the same url always maps to the same apk
        // file.
        File apk = new File(dir, MD5.getMd5(url) + ".apk");
        // Writing to a .tmp file and renaming it afterwards means a partial download never appears
        // under the .apk name.
        File temp = new File(dir, apk.getName() + ".tmp");
        Request request = new Request.Builder().url(url).build();
        InputStream in = null;
        OutputStream out = null;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-success status or a missing body writes nothing and installs nothing.
            if (!response.isSuccessful() || body == null) {
                AppLog.e(TAG, "download failed, code " + response.code(), url);
                return;
            }
            in = body.byteStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            AppLog.e(TAG, e);
            // The partial temporary file is removed on an IO failure.
            temp.delete();
            return;
        } finally {
            Utils.close(in);
            Utils.close(out);
        }
        if (apk.exists()) {
            // Removes an earlier download of the same url before the new file takes its name.
            apk.delete();
        }
        if (!temp.renameTo(apk)) {
            AppLog.e(TAG, "cannot move the download to " + apk);
            return;
        }
        // Posted to the main looper so startActivity runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> install(apk));
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // Required because the context is the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
