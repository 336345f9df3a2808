/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), whose locating is native
 * code that can't run here. A location is the device's: this plain stand-in answers each request
 * once, on the main thread, from the newest last fix of the device's own
 * android.location.LocationManager (under Robolectric, the fix its ShadowLocationManager was
 * given). Without the location permission the request is refused with a non-zero code; without a
 * fix the listener gets a non-zero error. A request above level 0 also gets the fix's province and
 * city from the platform's Geocoder. See the README.
 */
package com.tencent.map.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

public final class TencentLocationManager {
    /** requestLocationUpdates: the app holds no location permission. */
    private static final int NO_PERMISSION = 1;
    /** onLocationChanged: the device has no fix. */
    private static final int NO_FIX = 2;

    private static TencentLocationManager instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /** 0 when the request is taken: the listener then gets one answer on the main thread. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return NO_PERMISSION;
        }
        main.postAtTime(new Runnable() {
            @Override
            public void run() {
                Location fix = lastFix();
                if (fix == null) {
                    listener.onLocationChanged(null, NO_FIX, "no location fix");
                } else {
                    listener.onLocationChanged(new DeviceLocation(fix, request.level > 0 ? address(fix) : null), 0, "");
                }
            }
        }, listener, SystemClock.uptimeMillis());
        return 0;
    }

    /** Drops the answer that the listener has not had yet. */
    public void removeUpdates(TencentLocationListener listener) {
        main.removeCallbacksAndMessages(listener);
    }

    /** The newest last known location of the enabled providers, or null. */
    private Location lastFix() {
        LocationManager device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : device.getProviders(true)) {
            Location fix = device.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    private Address address(Location fix) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    private static final class DeviceLocation implements TencentLocation {
        private final Location fix;
        private final Address address;

        DeviceLocation(Location fix, Address address) {
            this.fix = fix;
            this.address = address;
        }

        @Override
        public double getLatitude() {
            return fix.getLatitude();
        }

        @Override
        public double getLongitude() {
            return fix.getLongitude();
        }

        @Override
        public String getProvince() {
            return address == null ? null : address.getAdminArea();
        }

        @Override
        public String getCity() {
            return address == null ? null : address.getLocality();
        }
    }
}
