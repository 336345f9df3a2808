/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation): see TencentLocationManager
 * and the README.
 */
package com.tencent.map.geolocation;

/** A fix; province and city are null when they were not asked for or no place is known. */
public interface TencentLocation {
    /**
     * The SDK's own interface has more getters, such as getAccuracy and getAddress.
     */
    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();
}
