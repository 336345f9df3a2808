package com.prim_player_cc.decoder_cc.listener;

import android.os.Bundle;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) listener of player events, each a negative
 * code with an optional Bundle of values.
 */
public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
