package com.prim_player_cc.cover_cc;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) set of covers of one player view, by key.
 */
public class CoverGroup {
    private final Map<String, BaseCover> mCovers = new LinkedHashMap<>();
    private IMediaPlayerControl mControl;

    public void addCover(String key, BaseCover cover) {
        BaseCover old = mCovers.put(key, cover);
        if (old != null) {
            old.mGroup = null;
        }
        cover.mGroup = this;
        if (mControl != null) {
            cover.mediaPlayerControl = mControl;
            cover.onCoverBind();
        }
    }

    /** The covers from the lowest level up. */
    public List<BaseCover> getCovers() {
        List<BaseCover> covers = new ArrayList<>(mCovers.values());
        Collections.sort(covers, new Comparator<BaseCover>() {
            @Override
            public int compare(BaseCover a, BaseCover b) {
                return Integer.compare(a.getLevel(), b.getLevel());
            }
        });
        return covers;
    }

    /** Binds every cover to control, or unbinds them all with null. */
    public void bindControl(IMediaPlayerControl control) {
        mControl = control;
        for (BaseCover cover : mCovers.values()) {
            cover.mediaPlayerControl = control;
            if (control != null) {
                cover.onCoverBind();
            } else {
                cover.onCoverUnBind();
            }
        }
    }

    public void dispatchPlayEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(mCovers.values())) {
            cover.onPlayEvent(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(mCovers.values())) {
            cover.onErrorEvent(eventCode, bundle);
        }
    }

    public void dispatchExpandEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(mCovers.values())) {
            cover.onExpandEvent(eventCode, bundle);
        }
    }

    void dispatchCoverEvent(BaseCover from, int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(mCovers.values())) {
            if (cover != from) {
                cover.onPlayEvent(eventCode, bundle);
            }
        }
    }
}
