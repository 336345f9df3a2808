/*
 * Builds the small-video player's cover group with four covers under the string keys load, error,
 * control and network: loading, error, the playback controls and the mobile-data prompt. Each call
 * creates new cover instances for the given context.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo.cover;

import android.content.Context;

import com.prim_player_cc.cover_cc.CoverGroup;
import com.prim_player_cc.cover_cc.defualt.DefaultErrorCover;
import com.prim_player_cc.cover_cc.defualt.DefaultLoadCover;

public class CoverManager {
    /**
     * 小视频cover管理器
     */
    public static CoverGroup getSmallCoverGroup(Context context) {
        CoverGroup coverGroup = new CoverGroup();
        coverGroup.addCover("load", new DefaultLoadCover(context));
        coverGroup.addCover("error", new DefaultErrorCover(context));
        coverGroup.addCover("control", new SmallVideoControlCover(context));
        coverGroup.addCover("network", new SmallNetDataPromptCover(context));
        return coverGroup;
    }
}
