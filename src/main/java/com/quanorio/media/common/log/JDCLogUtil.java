/*
 * Holds log lines until startSendLog is called, then writes them and every later line to the
 * Android log at info level. One shared instance is synchronized, so the held lines are written in
 * their original order before any new line.
 */
package com.quanorio.media.common.log;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * 播放器日志：addLog 收集日志，startSendLog 之后逐条写出到系统日志；开始之前最多缓存 MAX_PENDING 条，
 * 超出时丢弃最早的
 */
public class JDCLogUtil {
    private static final String TAG = "JDCLog";
    static final int MAX_PENDING = 100;

    private static final JDCLogUtil INSTANCE = new JDCLogUtil();

    private final ArrayDeque<String> pending = new ArrayDeque<>();
    private boolean sending;

    public static JDCLogUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void startSendLog() {
        sending = true;
        while (!pending.isEmpty()) {
            send(pending.poll());
        }
    }

    public synchronized void addLog(String log) {
        if (sending) {
            send(log);
            return;
        }
        // The buffer is full, so dropping the head keeps only the newest MAX_PENDING lines. For
        // example, the 101st line pushes out the first.
        if (pending.size() == MAX_PENDING) {
            pending.poll();
        }
        pending.add(log);
    }

    private void send(String log) {
        Log.i(TAG, log);
    }
}
