/*
 * Asks for storage read and write access on demand. The system's answer comes back to the
 * activity's permission callback with REQUEST_EXTERNAL_STORAGE as its request code, and a null
 * activity is ignored.
 */
package cn.britenor.kernel.newsdetail.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限申请
 */
public class PowerRequestUtil {

    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 申请存储卡读写权限（保存图片用），已授权时不再申请
     */
    public static void requestExternalStorageReadAndWrite(Activity activity) {
        if (activity == null) {
            return;
        }
        // Only the write permission is checked, but when it is missing both permissions are
        // requested together.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
