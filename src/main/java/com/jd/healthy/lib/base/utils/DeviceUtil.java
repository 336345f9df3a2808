/*
 * Reports device and build facts and manages three identifiers: the user token, a device id and a
 * push client id. Each identifier is cached in a static field and backed by the shared preferences
 * from SharePreferenceUtil. Reads check memory first, then preferences. The device and push ids
 * are generated as random UUIDs the first time neither source has one. Changing the token also
 * posts an AccessTokenChangedEvent on the default EventBus.
 */
package com.jd.healthy.lib.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.healthy.lib.base.BaseDailyApplication;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class DeviceUtil {

  /**
   * Empty means the value has not been loaded into memory yet.
   */
  private static String USER_TOKEN = "";

  private static String DEVICE_ID = "";

  private static String PUSH_CLIENT_ID = "";

  public static String getOSVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getOSBRand() {
    return Build.BRAND;
  }

  public static String getOSModel() {
    return Build.MODEL;
  }

  public static String getAppName() {
    return "Daily";
  }

  public static String getClientType() {
    return "Android";
  }

  public static String getToken() {

    // A token that is only in preferences is returned but not copied into USER_TOKEN, so later
    // calls read preferences again.
    return TextUtils.isEmpty(USER_TOKEN) ? SharePreferenceUtil.getSharePreference(
            BaseDailyApplication.getContext())
            .getString(SharePreferenceUtil.KEY_TOKEN, "") : USER_TOKEN;

  }

  public static void putToken(String token) {
    // An empty token is ignored, so clearToken is the only way to blank the stored token.
    if (TextUtils.isEmpty(token)) {
      return;
    }
    // old starts as "", so the first non-empty token set after launch always posts the event, even
    // if it equals the stored value. Setting the same token again posts nothing.
    String old = USER_TOKEN;
    USER_TOKEN = token;
    //设置缓存
    SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit()
            .putString(SharePreferenceUtil.KEY_TOKEN, token).apply();
    //广播给监听者
    if (old != null && !old.equals(token)) {
      EventBus.getDefault().post(new AccessTokenChangedEvent(token));
    }
  }

  public static void clearToken() {
    // Clears memory and preferences without posting a change event.
    USER_TOKEN = "";
    SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit()
            .putString(SharePreferenceUtil.KEY_TOKEN, "").apply();
  }

  public static String getDeviceId() {
    // If the id comes from preferences, DEVICE_ID is left empty. Only a freshly generated UUID is
    // cached in memory and written back.
    String deviceId = TextUtils.isEmpty(DEVICE_ID) ? SharePreferenceUtil.getSharePreference(
            BaseDailyApplication.getContext())
            .getString(SharePreferenceUtil.KEY_DEVICE_ID, "") : DEVICE_ID;
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = UUID.randomUUID().toString();
      DEVICE_ID = deviceId;
      SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit()
              .putString(SharePreferenceUtil.KEY_DEVICE_ID, deviceId).apply();
    }
    return deviceId;
  }


  public static String getPushCid() {
    // Uses the same memory, then preferences, then random UUID order as getDeviceId, under its own
    // key.
    String pushCid = TextUtils.isEmpty(PUSH_CLIENT_ID) ? SharePreferenceUtil.getSharePreference(
            BaseDailyApplication.getContext())
            .getString(SharePreferenceUtil.KEY_PUSH_CLIENT_ID, "") : PUSH_CLIENT_ID;
    if (TextUtils.isEmpty(pushCid)) {
      pushCid = UUID.randomUUID().toString();
      PUSH_CLIENT_ID = pushCid;
      SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit()
              .putString(SharePreferenceUtil.KEY_PUSH_CLIENT_ID, pushCid).apply();
    }
    return pushCid;
  }

  public static String getUA() {
    // Joins the parts with no separator, for example "Android" + model + release + "Daily".
    return getClientType() + getOSModel() + getOSVersion()
            + getAppName();
  }

  public static int getScreenWidth() {
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) BaseDailyApplication.getContext()
            .getSystemService(
                    Context.WINDOW_SERVICE);
    // getRealMetrics measures the whole display, including the system bars.
    windowManager.getDefaultDisplay().getRealMetrics(dm);
    return dm.widthPixels;
  }

  public static int getScreenHeight() {
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) BaseDailyApplication.getContext()
            .getSystemService(
                    Context.WINDOW_SERVICE);
    windowManager.getDefaultDisplay().getRealMetrics(dm);
    return dm.heightPixels;
  }

  /**
   * 返回当前程序版本名
   */
  public static String getVerName(Context context) {
    // Returns an empty string when the package lookup fails.
    String verName = "";
    try {
      verName =
              context.getPackageManager().
                      getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return verName;
  }

  /**
   * EventBus payload that putToken posts when the token changes.
   */
  public static class AccessTokenChangedEvent {

    public AccessTokenChangedEvent(String accessToken) {
      this.accessToken = accessToken;
    }

    public final String accessToken;
  }

}
