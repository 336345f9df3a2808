/*
 * Base reply model: Gson maps the JSON code field to status and msg to msg.
 */
package cn.britenor.library.network.okhttp.model;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("code")
    public int status = 0;
    @SerializedName("msg")
    public String msg = "";
}
