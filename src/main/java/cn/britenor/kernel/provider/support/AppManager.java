/*
 * Singleton registry that keeps activities on a stack, also maps each one by class name, and
 * counts onStart against onStop calls to tell foreground from background. It can finish one class,
 * all activities, or end the process.
 */
package cn.britenor.kernel.provider.support;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import cn.britenor.library.core.utils.AppLog;

import java.util.HashMap;
import java.util.Stack;

public class AppManager {
    String TAG = AppManager.class.getSimpleName();
    private static AppManager mAppManager = null;
    private Stack<Activity> activityStace = new Stack<>();
    private HashMap<String, Activity> stackStringHashMap = new HashMap<>();
    /**
     * isAppBackGround is true only at exactly zero. An onStop without a matching onStart makes the
     * count negative, and the app then reads as foreground.
     */
    private int count = 0;

    private AppManager() {
    }

    public static AppManager getInstance() {
        synchronized (AppManager.class) {
            if (mAppManager == null) {
                mAppManager = new AppManager();
            }
        }
        return mAppManager;
    }

    public void onStop() {
        count--;
    }

    public void onStart() {
        count++;
    }

    public boolean isAppBackGround() {
        if (count == 0) {
            return true;
        }
        return false;
    }

    public void addActivity(Activity activity) {
        activityStace.add(activity);
        // A second instance of the same class replaces the first in the map, while both stay on
        // the stack.
        stackStringHashMap.put(activity.getClass().getName(), activity);
    }


    public void finishActivity(Activity activity) {
        // Removes the activity from the stack only; finish() is not called and the name map keeps
        // its entry.
        activityStace.remove(activity);
    }

    public Activity currentActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activityStace.lastElement();
    }

    public void finishAllActivity() {
        for (Activity activity : activityStace) {
            activity.finish();
        }
        activityStace.clear();
    }

    public void finishActivity(String name) {
        for (Activity activity : activityStace) {
            Activity activity1 = stackStringHashMap.get(name);
            AppLog.d(TAG, activity1);
            // Finishes every stacked instance with that class name, not only the mapped one, and
            // leaves them on the stack.
            if (activity.getClass().getName().equals(name)) {
                activity.finish();
            }
        }
    }


    public void exitApp(Context context) {
        finishAllActivity();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(context.getPackageName());
        System.exit(0);
    }
}
