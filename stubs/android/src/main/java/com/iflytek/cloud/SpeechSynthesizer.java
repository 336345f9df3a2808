/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. A speech
 * engine is a device: this plain stand-in makes no sound and reaches no server; it only reports
 * the events of speaking a text to the app's listeners. See the README.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Speaks a text at a steady pace on the main thread: onSpeakBegin, then buffer and speak progress
 * every {@link #TICK_MS} ms as {@link #CHARS_PER_TICK} more character is "spoken", then
 * onCompleted(null). pauseSpeaking and resumeSpeaking hold and continue the text where it stood;
 * stopSpeaking drops it without a completion.
 */
public class SpeechSynthesizer {
    static final long TICK_MS = 200;
    static final int CHARS_PER_TICK = 1;

    private static SpeechSynthesizer synthesizer;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String text;
    private SynthesizerListener listener;
    private int position;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (text == null || paused) {
                return;
            }
            int begin = position;
            position = Math.min(text.length(), position + CHARS_PER_TICK);
            int percent = text.length() == 0 ? 100 : position * 100 / text.length();
            SynthesizerListener l = listener;
            l.onBufferProgress(100, 0, text.length(), null);
            l.onSpeakProgress(percent, begin, position);
            if (position >= text.length()) {
                text = null;
                listener = null;
                l.onCompleted(null);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    /**
     * The listener hears onInit(SUCCESS) on the main thread, as the SDK reports it after creation.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
    }

    /**
     * Voice, speed, volume, audio path and the rest are accepted and have no effect here.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Starts speaking the text, stopping any text still being spoken.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.text = text == null ? "" : text;
        this.listener = listener;
        position = 0;
        paused = false;
        handler.post(() -> {
            if (this.listener == listener && this.text != null) {
                listener.onSpeakBegin();
                handler.postDelayed(tick, TICK_MS);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        text = null;
        listener = null;
        paused = false;
    }

    public void pauseSpeaking() {
        if (text == null || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(tick);
        listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (text == null || !paused) {
            return;
        }
        paused = false;
        listener.onSpeakResumed();
        handler.postDelayed(tick, TICK_MS);
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }
}
