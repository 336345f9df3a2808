/*
 * Reports whether the device can reach the network by delegating to Network.isAvailable.
 */
package com.jd.healthy.daily.utils;

import android.content.Context;

import com.jd.healthy.commonmoudle.net.monitor.Network;

/**
 * 网络连接判断
 */
public class InternetUtil {

    /**
     * True when the active network is available and connected.
     */
    public static boolean isNetworkConnected(Context context) {
        return Network.isAvailable(context);
    }
}
