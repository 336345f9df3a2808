/*
 * Reports whether the device is connected and sorts the connection into Wi-Fi, 2G, 3G, 4G, unknown
 * or none. Every query reads the active NetworkInfo afresh from the ConnectivityManager of
 * BaseApplication's context. Nothing is cached, so each result reflects the moment of the call.
 * getNetworkType checks the connection first, then the transport type, then the mobile subtype.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.britenor.library.core.BaseApplication;

/**
 * The state of the active network, read from the application context.
 */
public class NetworkUtils {

    /**
     * NETWORK_NO means there is no connected active network; NETWORK_UNKNOWN means a connected
     * network that fits no other class.
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True only for a mobile connection whose subtype is LTE or IWLAN.
     */
    public static boolean is4G() {
        return getNetworkType() == NetworkType.NETWORK_4G;
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A missing manager and a missing active network both arrive here as null, so they report
        // NETWORK_NO, as does a network that is present but not connected.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // Ethernet is folded into NETWORK_WIFI here, while isWifiConnected checks TYPE_WIFI alone,
        // so on Ethernet the two give different answers.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Mobile subtypes are mapped by generation: for example, HSPAP returns NETWORK_3G and LTE
        // returns NETWORK_4G. Any subtype not listed returns NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When getSystemService yields no manager this returns null, and every caller then treats
        // the device as disconnected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
