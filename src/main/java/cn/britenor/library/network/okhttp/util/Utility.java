/*
 * Reads device identity from android.os.Build: manufacturer and model joined by a space as a name,
 * and the serial field.
 */
package cn.britenor.library.network.okhttp.util;

import android.os.Build;

public class Utility {

    /**
     * 设备名, e.g. "Xiaomi MI 8".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 设备序列号 ("unknown" where the system does not give it to apps).
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }
}
