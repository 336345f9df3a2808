/*
 * Base Android application that sets up shared state at start and hands app-specific setup to
 * subclasses. attachBaseContext first sets the hidden-API warning flag by reflection. onCreate
 * then stores the application context, initializes the HTTP client and calls initResource. In the
 * main process only, it also schedules lazyInit five seconds later through a handler message.
 */
package cn.britenor.library.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ProcessHelper;
import cn.britenor.library.network.okhttp.PDOKHttp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseApplication extends Application {
    private static Context sContext;

    /**
     * Only message 0 triggers lazyInit; onCreate sends it with a 5000 ms delay.
     */
    WeakHandler weakHandler = new WeakHandler(message -> {
        if (message.what == 0) {
            lazyInit();
        }
        return false;
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is stored before initResource so that subclass setup can call getContext.
        setContext(getApplicationContext());
        PDOKHttp.initialize(getApplicationContext());
        initResource();

        // Other processes of the app skip the delayed lazyInit entirely.
        if (ProcessHelper.isMainProcess(this, getPackageName())) {
            if (weakHandler != null) {
                weakHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        closeAndroidPDialog();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * 初始化必要的资源
     */
    public abstract void initResource();

    /**
     * 需要延迟初始化的内容
     */
    public abstract void lazyInit();

    /**
     * True when the class name of the first running task's top activity contains this package
     * name; false when no task is returned.
     */
    protected boolean getAppInTop(ActivityManager mActivityManager) {
        if (mActivityManager.getRunningTasks(1).isEmpty()) {
            return false;
        }
        String topActivityName = mActivityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return topActivityName.contains(getPackageName()) ? true : false;
    }

    /**
     * 通过反射关闭 Android P 上的 "Detected problems with API compatibility" 警告弹窗
     */
    private void closeAndroidPDialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            AppLog.i(e);
        }
        // Sets mHiddenApiWarningShown on the current ActivityThread so the warning counts as
        // already shown; any reflection failure is logged and startup continues.
        try {
            Class<?> aClass1 = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass1.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = aClass1.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            AppLog.i(e);
        }
    }

}
