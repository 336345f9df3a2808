package com.prim_player_cc.expand.producer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.prim_player_cc.decoder_cc.listener.OnPlayerEventListener;
import com.prim_player_cc.utils.NetworkTools;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) producer of network events: while its player
 * view is on screen it sends -8208 with the new "net_state" (see NetworkTools) each time the
 * connection changes.
 */
public class NetworkEventProducer {
    public static final int EVENT_NETWORK_CHANGED = -8208;

    private Context mContext;
    private OnPlayerEventListener mSender;
    private int mState;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = NetworkTools.getNetworkState(context);
            if (state != mState && mSender != null) {
                mState = state;
                Bundle bundle = new Bundle();
                bundle.putInt("net_state", state);
                mSender.onPlayerEvent(EVENT_NETWORK_CHANGED, bundle);
            }
        }
    };

    public NetworkEventProducer() {
    }

    public void attach(Context context, OnPlayerEventListener sender) {
        detach();
        mContext = context.getApplicationContext();
        mSender = sender;
        mState = NetworkTools.getNetworkState(mContext);
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void detach() {
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            mContext = null;
        }
        mSender = null;
    }
}
