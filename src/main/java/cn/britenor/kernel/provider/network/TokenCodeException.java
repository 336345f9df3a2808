/*
 * Unchecked failure carrying a server status code and an optional message; getMsg returns an empty
 * string instead of null.
 */
package cn.britenor.kernel.provider.network;

public class TokenCodeException extends RuntimeException {

    int responseCode;
    String msg;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public TokenCodeException(int code, String msg) {
        super("Http request failed with response code " + code);

        responseCode = code;
        this.msg = msg;
    }
}
