package com.prim_player_cc.cover_cc.defualt;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.prim_player_cc.cover_cc.BaseCover;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) loading cover: a spinner while the player
 * prepares or buffers.
 */
public class DefaultLoadCover extends BaseCover {

    public DefaultLoadCover(Context context) {
        super(context);
        coverVisibility(View.GONE);
    }

    @Override
    protected View createCoverView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    protected int[] setCoverLevel() {
        return new int[]{21, 0};
    }

    @Override
    public void onPlayEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -2010: // prepareAsync
            case -3001: // buffering start
                coverVisibility(View.VISIBLE);
                break;
            case -1011: // prepared
            case -3003: // first frame
            case -3000: // buffering end
            case -1013: // pause
            case -1015: // stop
            case -1019: // completion
                coverVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        coverVisibility(View.GONE);
    }
}
