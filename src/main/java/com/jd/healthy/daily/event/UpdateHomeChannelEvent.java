/*
 * Immutable holder for one MainHomeChannelListResponse, given to the constructor and exposed as
 * the public final res field.
 */
package com.jd.healthy.daily.event;

import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;

/**
 * 首页 - 显示到最前面的频道改变
 */
public class UpdateHomeChannelEvent {

    public final MainHomeChannelListResponse res;

    public UpdateHomeChannelEvent(MainHomeChannelListResponse res) {
        this.res = res;
    }
}
