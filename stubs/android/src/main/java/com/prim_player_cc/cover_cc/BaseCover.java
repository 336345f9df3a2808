package com.prim_player_cc.cover_cc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) cover: a view laid over the video that hears
 * the player's events and controls the player through mediaPlayerControl once its group is set on
 * a player view.
 */
public abstract class BaseCover implements View.OnClickListener {
    protected View mCoverView;
    protected WeakReference<Context> weakContext;
    protected IMediaPlayerControl mediaPlayerControl;

    CoverGroup mGroup;
    private boolean mEnabled = true;

    public BaseCover(Context context) {
        weakContext = new WeakReference<>(context);
        mCoverView = createCoverView(context);
    }

    protected abstract View createCoverView(Context context);

    /**
     * The cover's level first: covers of higher levels lie over those of lower ones and hear
     * gestures first.
     */
    protected int[] setCoverLevel() {
        return new int[]{0, 0};
    }

    int getLevel() {
        return setCoverLevel()[0];
    }

    public View getCoverView() {
        return mCoverView;
    }

    public void onPlayEvent(int eventCode, Bundle bundle) {
    }

    public void onExpandEvent(int eventCode, Bundle bundle) {
    }

    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    public void onCoverBind() {
    }

    public void onCoverUnBind() {
    }

    @Override
    public void onClick(View v) {
    }

    protected void coverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }

    protected View findViewById(int id) {
        return mCoverView.findViewById(id);
    }

    /** Tells the other covers of the group, through their onPlayEvent. */
    protected void nativeCoverEvent(int eventCode, Bundle bundle) {
        if (mGroup != null) {
            mGroup.dispatchCoverEvent(this, eventCode, bundle);
        }
    }

    /** Pauses a playing player, else starts it. */
    protected void pauseOrResume() {
        if (mediaPlayerControl == null) {
            return;
        }
        if (mediaPlayerControl.isPlaying()) {
            mediaPlayerControl.pause();
        } else {
            mediaPlayerControl.start();
        }
    }

    /** A disabled cover hears no gestures. */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        mCoverView.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
