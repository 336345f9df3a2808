/*
 * Worker thread meant to fetch an image from a URL or a Uri and report the result through
 * ImageDownLoadCallBack. Its run method reports failure straight away. A private helper writes a
 * bitmap as a JPEG into a package-named folder under the public Pictures directory and asks the
 * media scanner to index the file.
 */
package com.jd.healthy.lib.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloadThread extends Thread {

  private Uri mUri;
  private String mUrl;
  private Context mContext;
  private boolean isUrl;
  private ImageDownLoadCallBack mCallBack;
  private File mCurrentFile;

  public ImageDownloadThread(Context content, String url, ImageDownLoadCallBack callBack) {
    mUrl = url;
    isUrl = true;
    mCallBack = callBack;
    mContext = content;
  }

  public ImageDownloadThread(Context context, Uri uri, ImageDownLoadCallBack callBack) {
    mUri = uri;
    isUrl = false;
    mCallBack = callBack;
    mContext = context;
  }

  @Override
  public void run() {
    // The callback runs on this worker thread, not the main thread, so a callback that updates UI
    // has to switch threads.
    mCallBack.onDownLoadFailed();
  }

  /**
   * 描述：保存文件至本地相册
   */
  private void saveImageToGallery(Context context, Bitmap bmp) {
    //获取系统相册的路径
    File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
    String packageName = context.getPackageName();
    //在这个相册下新建一个用被包名的文件夹，防止混乱
    File appFilePackageDir = new File(appDir, packageName);
    // If the folder is missing and cannot be created, the method returns before writing anything
    // and mCurrentFile stays unset.
    if (!appFilePackageDir.exists()) {
      if (!appFilePackageDir.mkdirs()) {
        return;
      }
    }
    //给这个文件起名字
    String fileName = System.currentTimeMillis() + ".jpg";
    // Names the file from the current time in milliseconds, for example 1700000000000.jpg. Two
    // saves in the same millisecond would share a name.
    mCurrentFile = new File(appFilePackageDir, fileName);
    //将图片压缩到一个文件中
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(mCurrentFile);
      // Quality 100 is the highest JPEG quality that compress accepts.
      bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    //保存完毕后发一个广播，通知相册更新，这样保存在本地的图片就可以在相册中查看了
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCurrentFile.getPath())));
    // Runs even when writing failed, so the scanner may be pointed at an empty or partial file.
    context.sendBroadcast(intent);

  }

  public interface ImageDownLoadCallBack {
    void onDownLoadSuccess();

    void onDownLoadFailed();
  }
}
