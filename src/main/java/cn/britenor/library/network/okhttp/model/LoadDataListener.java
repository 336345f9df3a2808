/*
 * Listener interface with a single no-argument onLoad hook.
 */
package cn.britenor.library.network.okhttp.model;

public interface LoadDataListener {
    void onLoad();
}
