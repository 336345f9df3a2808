/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation): see TencentLocationManager
 * and the README.
 */
package com.tencent.map.geolocation;

/** What a request asks for: level 0 the coordinates, above it also the province and city. */
public final class TencentLocationRequest {
    /**
     * Only the level is kept here; the SDK's request also has an update interval, which this stub
     * has no setter for.
     */
    int level;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        this.level = level;
        return this;
    }
}
