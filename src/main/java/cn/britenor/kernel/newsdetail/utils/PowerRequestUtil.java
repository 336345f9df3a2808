/*
 * Asks at run time for storage read and write permission from a fragment, saying whether it is
 * already held; when it is not, the answer comes later through the fragment's result callback with
 * request code REQUEST_EXTERNAL_STORAGE.
 */
package cn.britenor.kernel.newsdetail.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 运行时权限申请
 */
public class PowerRequestUtil {

    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 申请存储卡读写权限（保存图片用），已授权时不再申请并返回 true；结果交给 fragment 的
     * onRequestPermissionsResult
     */
    public static boolean requestExternalStorageReadAndWrite(Fragment fragment) {
        // A fragment without a context requests nothing and gets false.
        if (fragment.getContext() == null) {
            return false;
        }
        // Only the write permission is checked, but both are requested together.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }
}
