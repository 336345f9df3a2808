/*
 * Checks whether a service with the given fully qualified class name is in the system's
 * running-service list. It returns false when the ActivityManager or its list is unavailable.
 */
package cn.britenor.downlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtil {

    /**
     * 服务是否正在运行 (within this app's reach of ActivityManager.getRunningServices)
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry rather than a capped list, so no match is lost to
        // a size limit.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact string equality against the full class name.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
