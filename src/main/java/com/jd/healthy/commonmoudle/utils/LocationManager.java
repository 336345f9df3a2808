/*
 * Wraps the Tencent location SDK as an app-wide singleton that fetches one usable fix and reports
 * it through a weakly held callback. getLocation resets the retry counter, stores the listener and
 * starts updates. The SDK then calls onLocationChanged, which reports success, retries on an empty
 * or zero fix, or reports failure, and removes updates once it has a result or gives up. The last
 * good coordinates stay in fields for later reads. Only one caller is tracked at a time, since
 * each getLocation call replaces the stored listener.
 */
package com.jd.healthy.commonmoudle.utils;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.lang.ref.WeakReference;

/**
 * Module: LocationManager
 * Description:腾讯定位工具类
 */
public class LocationManager implements TencentLocationListener {
    private final static String TAG = LocationManager.class.getSimpleName();
    private static final LocationManager INSTANCE = new LocationManager();
    /**
     * Weak so the singleton does not keep the caller alive; if the caller has been collected,
     * results are dropped without notice.
     */
    private WeakReference<LocationResultListener> listenerRef;
    /**
     * Retries made for the current request; reset in getLocation.
     */
    private int count = 0;

    private LocationManager() {

    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void getLocation(LocationResultListener listener) {
        // Reset here so each new request gets its own retry budget.
        count = 0;
        this.listenerRef = new WeakReference<>(listener);
        doGetLocation();
    }

    private TencentLocationManager locationManager;
    private TencentLocationRequest request;
    private TencentLocationListener listener;
    /**
     * Zero until a first successful fix, and kept across later requests.
     */
    private double latitude = 0;
    private double longitude = 0;

    private void doGetLocation() {
        listener = this;
        locationManager = TencentLocationManager.getInstance(BaseDailyApplication.getContext());
        request = TencentLocationRequest.create();
        request.setRequestLevel(0);
        // A nonzero return means the request could not be started, so failure is reported at once
        // without waiting for a callback.
        int error = locationManager.requestLocationUpdates(request, listener);
        if (error != 0) {
            onFail();
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == 0) {
            // A fix at zero latitude or longitude counts as empty. Starting from count 0, six
            // retries are made (count 0 to 5); the seventh empty fix sees count 6 and fails.
            if (null == location || location.getLatitude() == 0 || location.getLongitude() == 0) {
                if (count > 5) {
                    onFail();
                    locationManager.removeUpdates(listener);
                } else {
                    count++;
                    doGetLocation();
                }
            } else {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                onSuccess(location);
                // 停止定位
                locationManager.removeUpdates(listener);
            }
        } else {
            onFail();
            locationManager.removeUpdates(listener);
        }
    }

    private void onSuccess(TencentLocation location) {
        if (null != listenerRef) {
            LocationResultListener listener = listenerRef.get();
            if (null != listener) {
                listener.onSuccess(location.getLatitude(), location.getLongitude());
            }
        }
    }

    private void onFail() {
        if (null != listenerRef) {
            LocationResultListener listener = listenerRef.get();
            if (null != listener) {
                listener.onFail();
                // The reference is cleared only on failure, so later callbacks for this request
                // reach no one.
                listenerRef.clear();
            }
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        // For the GPS provider with status code 3, updates are requested again with the stored
        // request and listener, which are null until doGetLocation has run.
        if (s.toUpperCase().equals("GPS") && i == 3) {
            locationManager.requestLocationUpdates(request, listener);
        }
    }

    public interface LocationResultListener {
        void onSuccess(double latitude, double longitude);

        void onFail();
    }
}
