/*
 * Checks and requests Android runtime permissions through EasyPermissions, with fixed request
 * codes and permission groups for location and storage shared by callers.
 */
package com.jd.healthy.lib.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * desc   : 权限util，定位权限等，使用EasyPermissions实现
 *
 */
public class PermissionUtil {
    /**
     * Distinct request codes let the permission result callback tell a location request (1111)
     * from a storage request (1112).
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1111;
    public static final int WRITTE_PERMISSION_REQUEST_CODE = 1112;

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
    public static final String[] STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only when every permission in perms is already granted.
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermissions(Activity object, String[] perms, String rationale,
            int requestCode) {
        // EasyPermissions expects the rationale and request code before the permissions, so the
        // arguments are reordered here.
        EasyPermissions.requestPermissions(object, rationale,
                requestCode, perms);
    }

    public static void requestPermissions(Fragment object, String[] perms, String rationale,
            int requestCode) {
        EasyPermissions.requestPermissions(object, rationale,
                requestCode, perms);
    }
}
