package cn.britenor.library.network.okhttp.model;

/**
 * 用于回调在子线程
 */
public interface OriginThreadCallback extends Callback {
}
