/*
 * Sets up app-wide services when the process starts. Leak detection is installed in every process.
 * Only in the main process, the one whose name equals the package name, does it go on to build the
 * dependency graph, image loading, routing, the X5 web core and the Room database. The static
 * component and database fields are filled by onCreate and read through the static getters, so
 * those getters return null in other processes or before onCreate has run. MultiDex is installed
 * in attachBaseContext, which the platform calls before onCreate.
 */
package com.jd.healthy.lib.base;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.room.Room;

import cn.britenor.library.core.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.healthy.lib.base.db.AppDatabase;
import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.component.DaggerBaseComponent;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.smtt.sdk.QbSdk;

import java.util.List;

public abstract class BaseDailyApplication extends BaseApplication {

    private static BaseComponent component;
    private RefWatcher refWatcher;

    private static AppDatabase mAppDatabase;

    @Override
    public void onCreate() {
        super.onCreate();

        // 内存泄漏检测
        refWatcher = setupLeakCanary();
        // Comparing the current process name with the package name keeps the heavy setup out of
        // secondary processes such as LeakCanary's analyzer; if getProcessName returns null the
        // equals test fails and none of the setup below runs.
        String processName = getProcessName(this, android.os.Process.myPid());
        if (getPackageName().equals(processName)) {
            // Built once per main process; getComponent hands out this same instance to every
            // caller.
            component = DaggerBaseComponent.builder().build();
            initFresco();
            initARouter();
            initX5Web();
            initDatabase(); // 初始化数据库
        }
    }

    private void initX5Web() {
        QbSdk.initX5Environment(getApplicationContext(),  new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            /**
             * x5內核初始化完成.
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.d("devlog", "加载内核是否成功:" + isX5);
            }
        });
    }

    private void initARouter() {
        ARouter.init(this);
    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    private void initDatabase() {
        // allowMainThreadQueries lets NewsDao calls run on the UI thread without Room throwing an
        // exception.
        mAppDatabase = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "android_room_daily.db")
                .allowMainThreadQueries()
                .build();
    }

    private RefWatcher setupLeakCanary() {
        // In LeakCanary's analysis process a disabled watcher is returned so the library is not
        // installed there a second time.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return RefWatcher.DISABLED;
        }
        return LeakCanary.install(this);
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Assumes the application object is a BaseDailyApplication subclass; any other Application
        // type gives a ClassCastException.
        BaseDailyApplication application = (BaseDailyApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static BaseComponent getComponent() {
        return component;
    }

    public static AppDatabase getAppDatabase() {
        return mAppDatabase;
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null or an empty list; both give null, as does a pid
        // that matches no entry.
        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == pid) {
                return proInfo.processName;
            }
        }
        return null;
    }

    /**
     * 启用 MultiDex
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes from
        // secondary dex files can load during startup.
        MultiDex.install(this);
    }

}
