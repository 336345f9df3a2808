/*
 * Unchecked exception carrying the status of an unsuccessful HTTP reply; OkHttpRequest passes it
 * to onFailure.
 */
package cn.britenor.library.network.okhttp.exception;

public class ResponseCodeException extends RuntimeException {

    int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public ResponseCodeException(int responseCode) {
        super("Http request failed with response code " + responseCode);
        this.responseCode = responseCode;
    }
}
