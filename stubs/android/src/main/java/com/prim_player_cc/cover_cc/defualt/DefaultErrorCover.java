package com.prim_player_cc.cover_cc.defualt;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prim_player_cc.cover_cc.BaseCover;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) error cover: a notice over the video when the
 * player fails; a tap plays the source again.
 */
public class DefaultErrorCover extends BaseCover {

    public DefaultErrorCover(Context context) {
        super(context);
        coverVisibility(View.GONE);
        mCoverView.setOnClickListener(this);
    }

    @Override
    protected View createCoverView(Context context) {
        TextView text = new TextView(context);
        text.setText("视频加载失败，点击重试");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0x99000000);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    @Override
    protected int[] setCoverLevel() {
        return new int[]{51, 0};
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        coverVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayEvent(int eventCode, Bundle bundle) {
        if (eventCode == -1010) { // a new source
            coverVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mediaPlayerControl != null) {
            coverVisibility(View.GONE);
            mediaPlayerControl.releaseSurface();
            mediaPlayerControl.rePlay();
        }
    }
}
