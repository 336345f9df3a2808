/*
 * Static helpers over the app's shared preferences, fetched from the application context on each
 * call: one pair writes and reads a millisecond timestamp under a single key, and one method reads
 * a first-open flag.
 */
package com.jd.healthy.daily.utils;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.utils.SharePreferenceUtil;

public class DataManager {

    private static String APP_UPDATE_NOTIFY = "app_update_notify";

    public static long getAppUpdateNotifyInterval() {
        // Yields 0 while nothing has been stored under the key.
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getLong(APP_UPDATE_NOTIFY,
                0);
    }

    public static void putAppUpdateNotifyInterval(long timestampMillis) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit()
                .putLong(APP_UPDATE_NOTIFY, timestampMillis).apply();
    }


    public static boolean isFirstOpen(){
        // Defaults to true while the key is absent.
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getBoolean(
                "is_first_install", true);
    }
}
