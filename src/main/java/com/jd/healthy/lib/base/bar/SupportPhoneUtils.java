/*
 * Reports whether the device is supported; both paths, including the model check, return true.
 */
package com.jd.healthy.lib.base.bar;

import android.os.Build;

public class SupportPhoneUtils {

    public static boolean isSupport() {
        //这里可以写特定的机型
        if (Build.MODEL.trim().equals("MIX 2")) {
            return true;
        }
        return true;
    }
}
