/*
 * Forwards posts, sends and removals to a private Handler subclass. Messages reach the callback
 * through a WeakReference, so pending messages in the queue do not keep it reachable. Runnables
 * are posted directly and keep whatever they capture. The no-argument and Looper constructors give
 * a handler that drops messages, while runnables posted to it still run.
 */
package cn.britenor.library.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler wrapper whose queued messages do not keep the callback's owner alive: the inner handler
 * holds the callback only weakly, while this object holds it strongly, so the callback lives as long
 * as the WeakHandler field of its owner does.
 */
public class WeakHandler {
    private final Handler.Callback mCallback;
    private final ExecHandler mExec;

    /**
     * A handler on the current thread's looper with no callback; only posted runnables run.
     */
    public WeakHandler() {
        mCallback = null;
        // Looper.myLooper() is the calling thread's looper, so this constructor and the callback
        // one must run on a thread that has one.
        mExec = new ExecHandler(Looper.myLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        // The strong field above is what keeps the weakly held callback alive while this
        // WeakHandler is reachable.
        mExec = new ExecHandler(Looper.myLooper(), new WeakReference<>(callback));
    }

    public WeakHandler(Looper looper) {
        mCallback = null;
        mExec = new ExecHandler(looper, null);
    }

    public final boolean post(Runnable r) {
        return mExec.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(r, delayMillis);
    }

    public final boolean sendEmptyMessage(int what) {
        return mExec.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mExec.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * A null token removes every pending runnable and message.
     */
    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mCallback == null) {
                // No callback was given, so messages are ignored.
                return;
            }
            Handler.Callback callback = mCallback.get();
            // The callback has been collected, so the message is dropped without notice.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
