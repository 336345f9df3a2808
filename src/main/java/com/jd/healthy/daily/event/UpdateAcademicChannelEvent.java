/*
 * Immutable holder for one MainHomeChannelListResponse, set once by the constructor and read
 * through the public final res field.
 */
package com.jd.healthy.daily.event;

import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;

/**
 * 学术频道 - 显示到最前面的频道改变
 */
public class UpdateAcademicChannelEvent {

    public final MainHomeChannelListResponse res;

    public UpdateAcademicChannelEvent(MainHomeChannelListResponse res) {
        this.res = res;
    }
}
