/*
 * Hooks for when loading starts, finishes, or fails with a message.
 */
package cn.britenor.library.network.okhttp.model;

public interface RequestLifecycle {

    void startLoading();

    void loadFinished();

    void loadFailed(String message);

}
