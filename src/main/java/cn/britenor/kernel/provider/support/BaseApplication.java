/*
 * Abstract Application base. MultiDex is installed when the base context is attached, before
 * onCreate runs. onCreate then stores the application context in a static field and calls the
 * subclass hook initResource.
 */
package cn.britenor.kernel.provider.support;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.jd.healthy.lib.base.BaseDailyApplication;

public abstract class BaseApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is stored after super.onCreate() and before initResource(), so the hook runs
        // with the static already set.
        setContext(getApplicationContext());
        initResource();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, earlier than onCreate, so classes in secondary dex files
        // can load before any startup code uses them.
        MultiDex.install(this);
    }


    public static Context getContext() {
        return BaseDailyApplication.getContext();
    }

    public static void setContext(Context sContext) {
        BaseApplication.sContext = sContext;
    }

    public abstract void initResource();



    /**
     * Returns true only if the newest running task's top activity class name contains this package
     * name. For example, package "com.example.app" and top class "com.example.app.MainActivity"
     * gives true. An empty task list gives false.
     */
    protected boolean getAppInTop(ActivityManager mActivityManager) {
        if (!mActivityManager.getRunningTasks(1).isEmpty() && mActivityManager.getRunningTasks(1).get(0).topActivity.getClassName().contains(getPackageName())) {
            return true;
        } else {
            return false;
        }
    }


}
