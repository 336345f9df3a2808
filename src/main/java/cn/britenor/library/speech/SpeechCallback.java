/*
 * Receives start, pause, resume, completion and error notifications from PDSpeech.
 */
package cn.britenor.library.speech;

public interface SpeechCallback {
    void onSpeakStart();

    void onSpeakResume();

    void onSpeakPause();

    void onSpeakComplete();

    void onSpeakError(int code);
}
