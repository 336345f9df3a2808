/*
 * Singleton connectivity receiver that tells listeners when the type changes between Wifi, NonWifi
 * and None. init registers it once with the application context and records the starting type.
 * Each broadcast recomputes the type and calls listeners only if it changed. destory unregisters
 * it and clears the context so init can run again.
 */
package com.jd.healthy.commonmoudle.net.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 网络变化的观察者
 */
public class NetMonitor extends BroadcastReceiver {
    private static final String TAG = NetMonitor.class.getSimpleName();
    /**
     * A HashSet, so a listener added twice is notified once per change, in no set order.
     */
    private Set<OnNetworkChangedListener> mOnNetworkChangedListenerList = new HashSet<>();
    private Context mContext;
    private Network.Type mCurType;

    public void addListener(OnNetworkChangedListener listener) {
        mOnNetworkChangedListenerList.add(listener);
    }

    public void removeListener(OnNetworkChangedListener listener) {
        mOnNetworkChangedListenerList.remove(listener);
    }

    public void destory() {
        if (mContext != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered; that exception is
                // caught and printed.
                mContext.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mContext = null;
    }


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization ensures it is created only once.
     */
    private static class Holder {
        private static final NetMonitor instance = new NetMonitor();
    }

    public static NetMonitor getInstance() {
        return NetMonitor.Holder.instance;
    }


    public void init(Context context) {
        // Repeated init calls do nothing until destory. The application context is kept, so the
        // receiver does not hold the passed-in context.
        if (mContext == null) {
            mContext = context.getApplicationContext();
            mCurType = Network.getType(context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//如果监听wifi变化，添加wifi相关的action
            mContext.registerReceiver(this, intentFilter);
        }
    }

    private void notifyNetState(Context context) {
        try {
            Network.Type nowType = Network.getType(context);
            if (nowType != mCurType) {
                java.util.Iterator<OnNetworkChangedListener> iterator = this.mOnNetworkChangedListenerList.iterator();
                while (iterator.hasNext()) {
                    OnNetworkChangedListener listener = iterator.next();
                    // Example: a change from Wifi to None calls onNetworkChange(None, Wifi) on
                    // each listener.
                    listener.onNetworkChange(nowType, mCurType);
                }
            }
            // Updated only after notifying, so listeners get the previous type as oldNet.
            mCurType = nowType;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyNetState(context);
    }

}
