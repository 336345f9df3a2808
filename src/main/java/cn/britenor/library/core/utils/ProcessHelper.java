/*
 * Decides whether the calling process is the app's main one by comparing its process name with the
 * package name. On Android P and later the name comes from Application.getProcessName. On earlier
 * releases it is found by matching this pid in ActivityManager's list of running processes.
 */
package cn.britenor.library.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ProcessHelper {

    /**
     * 当前进程是否为主进程: the main process is the one named after the package.
     */
    public static boolean isMainProcess(Context context, String packageName) {
        // A null packageName and an unresolved process name both give false.
        return packageName != null && packageName.equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when the service or the process list is unavailable or no entry has this pid.
        return null;
    }
}
