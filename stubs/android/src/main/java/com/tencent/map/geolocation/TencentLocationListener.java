/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation): see TencentLocationManager
 * and the README.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error 0 with a fix, else a non-zero error and its reason, with no fix. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
