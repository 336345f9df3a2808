/*
 * Keeps a static list of weak references to open activities so that finishAll can close every one
 * still alive. A singleton instance separately counts start and stop calls to judge whether the
 * app is in the background. The synchronized static methods guard the list with the class lock.
 * The weak references let a destroyed activity be collected even if remove is never called for it.
 */
package com.jd.healthy.lib.base.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理
 *
 */
public class ActivityHistoryManager {
  private static final List<WeakReference<Activity>> sActivityHistory = new ArrayList<>();
  //应用前后台切换标记
  private int count = 0;

  public static synchronized void add(Activity activity) {
    sActivityHistory.add(new WeakReference<Activity>(activity));
  }

  public static synchronized void remove(Activity activity) {
    WeakReference<Activity> weakActivity = null;
    // Keeps the last matching entry. When nothing matches, remove(null) finds no element, since
    // every entry is a non-null reference, and the list stays unchanged.
    for (WeakReference<Activity> weakReference : sActivityHistory) {
      Activity item = weakReference.get();
      if (item != null && item == activity) {
        weakActivity = weakReference;
      }
    }
    sActivityHistory.remove(weakActivity);
  }

  public static synchronized void finishAll() {
    // Finishes from newest to oldest. Entries whose activity was already collected are skipped,
    // and the list is emptied afterwards.
    for (int i = sActivityHistory.size() - 1; i >= 0; i--) {
      Activity activity = sActivityHistory.get(i).get();
      if (activity != null) {
        activity.finish();
      }
    }
    sActivityHistory.clear();
  }

  public void onStop() {
    count--;
  }

  public void onStart() {
    count++;
  }

  /**
   * @return true = 处于后台
   */
  public boolean isAppBackGround() {
    // count goes up on start and down on stop, so 0 means no activity is started. For example, A
    // started, B started, A stopped gives 1, which counts as foreground.
    return count == 0;
  }

  private volatile static ActivityHistoryManager instance = null;

  private ActivityHistoryManager() {
  }

  public static ActivityHistoryManager getInstance() {
    if (instance == null) {
      synchronized (ActivityHistoryManager.class) {
        if (instance == null) {
          instance = new ActivityHistoryManager();
        }
      }
    }
    return instance;
  }
}
