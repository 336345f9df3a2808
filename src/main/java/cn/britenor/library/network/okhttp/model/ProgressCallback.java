/*
 * Callback that also receives progress as a Double through onProgress.
 */
package cn.britenor.library.network.okhttp.model;

public interface ProgressCallback extends Callback {
    void onProgress(Double d);
}
