/*
 * Generic result callback: onSuccess takes an untyped result, onFail a Throwable.
 */
package cn.britenor.kernel.provider.service;

public interface ServiceCallback {
    void onSuccess(Object object);
    void onFail(Throwable error);
}
