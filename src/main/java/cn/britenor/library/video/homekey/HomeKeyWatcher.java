/*
 * Detects a Home key press with a BroadcastReceiver registered at run time for
 * ACTION_CLOSE_SYSTEM_DIALOGS, which reads the broadcast's "reason" extra.
 * setOnHomePressedListener must be called before startWatch, because it creates the receiver, and
 * both startWatch and stopWatch do nothing while the receiver is null. startWatch unregisters
 * first and then registers, so repeated calls leave one registration. Only the reason "homekey"
 * reaches the listener; "recentapps" is matched but has no action.
 */
package cn.britenor.library.video.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import cn.britenor.library.core.utils.AppLog;

import java.util.List;

public class HomeKeyWatcher {
    String TAG = HomeKeyWatcher.class.getSimpleName();

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerRecevier mRecevier;

    /**
     * 构造函数
     */
    public HomeKeyWatcher(Context context) {
        mContext = context;
        // The filter admits only the close-system-dialogs broadcast, which the system sends with a
        // reason such as a Home press.
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * 设置监听
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // The receiver is created here. Until this is called, startWatch and stopWatch have no
        // effect.
        mRecevier = new InnerRecevier();
    }

    /**
     * 开始监听，注册广播
     */
    public void startWatch() {
        if (mRecevier != null) {
            // Unregistering first keeps the receiver from being registered twice. If it was not
            // registered, the resulting IllegalArgumentException is caught inside stopWatch.
            stopWatch();
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    /**
     * 停止监听，注销广播
     */
    public void stopWatch() {
        if (mRecevier != null) {
            List<ResolveInfo> resolveInfo = null;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            try {
                // If the query throws, resolveInfo stays null and the log below prints null.
                resolveInfo = mContext.getPackageManager().queryBroadcastReceivers(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The query lists only receivers declared in the manifest, never this one registered
            // at run time, so the unregister is tried whatever it returns; an
            // IllegalArgumentException from a receiver that was never registered is caught and
            // only printed.
            AppLog.i(TAG, "stopWatch " + resolveInfo);
            try {
                mContext.unregisterReceiver(mRecevier);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广播接收者
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already limits the receiver to this action; any other action is ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A broadcast without a reason extra is ignored, and so is any broadcast received
                // while no listener is set.
                if (reason != null) {
                    if (mListener != null) {

                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                            // 短按Home键
                            mListener.onHomePressed();
                        } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                            // 长按Home键 或者Activity切换键
                        }
                    }
                }
            }
        }
    }

}
