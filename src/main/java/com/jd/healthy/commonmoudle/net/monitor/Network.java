/*
 * Classifies connectivity as Wifi, NonWifi or None from the active NetworkInfo.
 * getCurrentActiveNetwork returns null in three cases: ACCESS_NETWORK_STATE is denied on API 23+,
 * the service is missing, or an exception occurs. Both public methods treat null as no network.
 */
package com.jd.healthy.commonmoudle.net.monitor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class Network {
    public enum Type {
        Wifi,
        NonWifi,
        None
    }


    static NetworkInfo getCurrentActiveNetwork(Context context) {
        boolean hasPermission = true;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Before M this permission is granted at install time, so the runtime check only runs
            // from M on.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }

        if (hasPermission) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    return activeNetwork;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        return null;
    }

    public static Type getType(Context context) {
        if (!isAvailable(context)) {
            return Type.None;
        }

        NetworkInfo networkInfo = getCurrentActiveNetwork(context);
        // Any connected network that is not TYPE_WIFI, such as mobile, is reported as NonWifi.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return Type.Wifi;
        }
        return Type.NonWifi;
    }


    public static boolean isAvailable(Context context) {
        NetworkInfo networkInfo = getCurrentActiveNetwork(context);

        // Requires both isAvailable and isConnected, so a network that is still connecting counts
        // as unavailable.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

}
