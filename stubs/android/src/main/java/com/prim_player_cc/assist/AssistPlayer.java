package com.prim_player_cc.assist;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) shared list player; the app only asks it
 * whether sound is on, which it is unless something turns it off.
 */
public class AssistPlayer {
    private static final AssistPlayer DEFAULT = new AssistPlayer();

    private boolean mVoice = true;

    public static AssistPlayer defaultPlayer() {
        return DEFAULT;
    }

    public boolean isVoice() {
        return mVoice;
    }
}
