/*
 * NetMonitor calls this with the new type, then the old type, only when they differ.
 */
package com.jd.healthy.commonmoudle.net.monitor;

public interface OnNetworkChangedListener {
    void onNetworkChange(Network.Type newNet, Network.Type oldNet);
}
