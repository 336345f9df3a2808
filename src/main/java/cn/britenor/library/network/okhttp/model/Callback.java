/*
 * Receives either a parsed Response or the exception that ended a request.
 */
package cn.britenor.library.network.okhttp.model;

public interface Callback {
    void onResponse(Response response);

    void onFailure(Exception e);
}
