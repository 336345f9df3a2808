/*
 * Gives access to the app's private "daily" preferences file and the key names that DeviceUtil and
 * DialogUtils read and write in it.
 */
package com.jd.healthy.lib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference
 *
 */
public class SharePreferenceUtil {

  private static final String DAILY_SP = "daily";

  public static final String KEY_TOKEN = "token";

  public static final String KEY_DEVICE_ID = "deviceId";

  public static final String KEY_PUSH_CLIENT_ID = "push_cid";

  public static final String KEY_IS_FIRST_INSTALL = "is_first_install";

  public static SharedPreferences getSharePreference(Context context) {
    return context.getSharedPreferences(DAILY_SP, Context.MODE_PRIVATE);
  }

  /**
   * Opens any named private file. The KEY_ constants belong to the default "daily" file.
   */
  public static SharedPreferences getSharePreference(Context context, String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
