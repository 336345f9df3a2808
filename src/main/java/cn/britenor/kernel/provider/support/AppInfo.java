/*
 * Process-wide holder of version, screen size and device identity, built on the first getInstance
 * call. The constructor reads the version from the package manager and each device field from
 * SPUtil. Any empty device field is filled from the platform and saved, so values recorded on
 * first launch are reused later. Only deviceId can change afterwards, through setDeviceId.
 */
package cn.britenor.kernel.provider.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.utils.SPUtil;

public class AppInfo {
    private static AppInfo instance;

    /**
     * These defaults are kept only if the package lookup throws NameNotFoundException.
     */
    private String versionName = "2.3.3";

    private int versionCode = 2330;

    private int screenHeight;

    private int screenWidth;

    private String deviceId;

    private String deviceType;

    private String brand;

    private String deviceReleaseVersion;

    private String deviceName;

    /**
     * SPUtil keys for the saved device values. Renaming one makes existing installs read empty and
     * re-save from Build.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_BRAND = "device_brand";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_VERSION_RLEASE = "device_build_verion_release";
    public static final String DEVICE_NAME = "device_name";
    public static final String LANGUAGE = "language";
    // 语言（1-中文）
    public static final String LANGUAGE_CHINESE = "1";

    private AppInfo() {
        // BaseApplication.getContext() must return a context by the first getInstance call. Width
        // and height are taken from the default display at that moment and are never refreshed.
        WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        try {
            PackageInfo pinfo = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
            versionCode = pinfo.versionCode;
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Generated once by CommonAppUtil and persisted, so the same id comes back on each launch
        // while the stored value survives.
        deviceId = (String) SPUtil.get(DEVICE_ID, "");

        if (TextUtils.isEmpty(deviceId)){
            deviceId = CommonAppUtil.generateDeviceId(BaseApplication.getContext());
            SPUtil.put(DEVICE_ID, deviceId);
        }

        deviceType = (String) SPUtil.get(DEVICE_TYPE, "");
        if (TextUtils.isEmpty(deviceType)){
            deviceType = Build.MODEL;
            SPUtil.put(DEVICE_TYPE, deviceType);
        }

        brand = (String) SPUtil.get(DEVICE_BRAND, "");
        if (TextUtils.isEmpty(brand)){
            brand = Build.BRAND;
            SPUtil.put(DEVICE_BRAND, brand);
        }
        // The saved value wins, so this keeps the release seen at first launch even after a system
        // update.
        deviceReleaseVersion = (String) SPUtil.get(DEVICE_VERSION_RLEASE, "");
        if (TextUtils.isEmpty(deviceReleaseVersion)){
            deviceReleaseVersion = Build.VERSION.RELEASE;
            SPUtil.put(DEVICE_VERSION_RLEASE,deviceReleaseVersion);
        }
        deviceName = (String) SPUtil.get(DEVICE_NAME, "");
        if (TextUtils.isEmpty(deviceName)){
            deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            SPUtil.put(DEVICE_NAME,deviceName);
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public static AppInfo getInstance() {
        // Double-checked creation: the outer test skips locking once the instance is built, and
        // the inner one stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Changes only the in-memory value. The SPUtil copy stays, so the next process start reads the
     * old id.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceReleaseVersion() {
        return deviceReleaseVersion;
    }

    public String getDeviceName() {
        return deviceName == null ? "" :deviceName;
    }
}
