/*
 * Worker thread that loads a bitmap through PDGlideLoader, from either a URL string or a Uri. It
 * writes the bitmap as a JPEG into an "RMRB" folder under the public Pictures directory and asks
 * the media scanner to index the file. Exactly one callback fires per run, from this worker thread
 * and not the main thread. Call start() to run it off the main thread.
 */
package cn.britenor.kernel.newsdetail.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import cn.britenor.library.core.glide.PDGlideLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloadThread extends Thread {

    private String mUrl;
    private File mCurrentFile;
    /**
     * Invoked once from run()'s finally block, on the worker thread.
     */
    private ImageDownLoadCallBack mCallBack;
    private Context mContext;
    private Uri mUri;
    // 标记当前是否是通过url下载
    private boolean isUrl;

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess();

        void onDownLoadFailed();
    }

    public ImageDownloadThread(Context context, String url, ImageDownLoadCallBack callBack) {
        mUrl = url;
        isUrl = true;
        mCallBack = callBack;
        mContext = context;
    }

    public ImageDownloadThread(Context context, Uri uri, ImageDownLoadCallBack callBack) {
        mUri = uri;
        isUrl = false;
        mCallBack = callBack;
        mContext = context;
    }

    public void run() {
        Bitmap bitmap = null;
        try {
            // isUrl, set by the constructor used, decides whether mUrl is parsed or mUri is used
            // directly.
            bitmap = PDGlideLoader.getBitmap(mContext, isUrl ? Uri.parse(mUrl) : mUri);
            if (bitmap != null) {
                saveImageToGallery(mContext, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Success needs a bitmap, a file path assigned by saveImageToGallery and that file on
            // disk; an exception, a null bitmap or a folder that could not be created all give
            // onDownLoadFailed.
            if (bitmap != null && mCurrentFile != null && mCurrentFile.exists()) {
                mCallBack.onDownLoadSuccess();
            } else {
                mCallBack.onDownLoadFailed();
            }
        }

    }

    private void saveImageToGallery(Context context, Bitmap bitmap) {

        File appFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        final File myDir = new File(appFolder, "RMRB");

        // If the folder is missing and mkdirs fails, the method returns before mCurrentFile is
        // set, so run() reports failure.
        if (!myDir.exists() && !myDir.mkdirs()) {
            return;
        }

        // The name is the current time in milliseconds plus ".jpg", so saves in different
        // milliseconds get different files.
        String fileName = System.currentTimeMillis() + ".jpg";
        mCurrentFile = new File(myDir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mCurrentFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally even when compress or flush throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The broadcast asks the media scanner to index the new file so that gallery apps can list
        // it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCurrentFile.getPath()))));
    }
}
