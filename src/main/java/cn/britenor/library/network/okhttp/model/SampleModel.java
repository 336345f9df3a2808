/*
 * Response subtype whose JSON data array Gson reads into an untyped list, empty by default.
 */
package cn.britenor.library.network.okhttp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SampleModel extends Response {
    //测试
    @SerializedName("data")
    List<Object> object = new ArrayList<>();
}
