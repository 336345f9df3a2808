/*
 * Reply model for SampleRequest; getResponse puts a user id and page on a new SampleRequest and
 * starts it with the given callback.
 */
package cn.britenor.library.network.okhttp.model;

import cn.britenor.library.network.okhttp.request.SampleRequest;

public class SampleResponse extends SampleModel {

    public SampleResponse() {
    }

    public static void getResponse(long userId, int page, Callback callback) {
        new SampleRequest()
                .setUserId(userId)
                .setPage(page)
                .listen(callback);
    }

}
