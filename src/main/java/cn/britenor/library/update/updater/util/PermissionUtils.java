/*
 * Checks that an activity holds the read and write external storage and read phone state
 * permissions. If any of them is missing, it asks for all three in one system prompt, and the enum
 * constant serves as the single shared instance.
 */
package cn.britenor.library.update.updater.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * 存储权限授权统一处理
 *
 */
public enum PermissionUtils {
    // 单例模式进行Java权限校验等操作
    INSTANCE;

    // 动态申请存储权限
    private String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns true only when all three are granted; false means a request was started and the
     * outcome arrives in the activity's permission callback under the given request code.
     */
    public boolean verifyReadAndWritePermissions(Activity activity, int REQUEST_EXTERNAL_STORAGE) {
        // 校验此刻是否已经获取到权限
        int permission_1 = checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission_2 = checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission_3 = checkPermission(activity, Manifest.permission.READ_PHONE_STATE);

        // 校验是否已经获取到权限
        if (permission_1 == PackageManager.PERMISSION_GRANTED && permission_2 == PackageManager.PERMISSION_GRANTED && permission_3 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
//            弹出授权框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            return false;
        }
    }

    public int checkPermission(Activity activity, String permission) {
        // 校验此刻是否已经获取到权限
        return ActivityCompat.checkSelfPermission(activity, permission);
    }
}
