/*
 * Reacts to audio focus changes by driving the shared PDSpeech instance. A permanent loss stops
 * speech, a transient loss pauses it, and a duckable loss halves the volume. A later gain undoes
 * whichever of the last two happened. The two fields carry state from a loss to the next gain, and
 * every AUDIOFOCUS_GAIN resets both. Requesting and abandoning focus only toggle the synthesizer's
 * focus parameter through PDSpeech.
 */
package cn.britenor.library.speech;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener{
    /**
     * 用于判断焦点丢失后的下一次焦点获得，是否是由短暂性丢失引起的
     */
    private boolean isPausedByFocusLossTransient;

    /**
     * 在短暂性焦点丢失时，如果当前可以通过降低音量继续播放，
     * 用于存储其此时音量
     */
    private float    mVolumeWhenFocusLossTransientCanDuck;

    /**
     * The context is not used; all work goes through PDSpeech.getInstance().
     */
    public AudioFocusManager(Context mContext){}

    public void requestAudioFocus(){
        PDSpeech.getInstance().requestFocus(true);
    }

    public float Volume1(){
        return PDSpeech.getInstance().getVolume();
    }

    public void abandonAudioFocus(){
        PDSpeech.getInstance().requestFocus(false);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch(focusChange){
            case AudioManager.AUDIOFOCUS_LOSS:  //失去焦点
            {
                if (willPlay()) {
                    PDSpeech.getInstance().onStop();
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:    //短暂失去焦点
            {
                if (willPlay()) {
                    PDSpeech.getInstance().onPause();
                    // Set only when speech was actually paused, so a later gain never resumes
                    // speech that was stopped or idle.
                    isPausedByFocusLossTransient = true;
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:   //能够进行“duck”,即将音量降低到一半，这样不至于声音忽然没了。
                /**
                 * AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, 表示暂时失去AudioFocus, 并说明自己能够继续播音，只是需要降低音量。
                 */
                float volume = PDSpeech.getInstance().getVolume();
                // Example: a stored volume of 50 is saved in the field and the engine volume set
                // to 25; a zero volume is left alone and nothing is saved.
                if (willPlay() && volume > 0) {
                    mVolumeWhenFocusLossTransientCanDuck = volume;
                    PDSpeech.getInstance().setVolume(mVolumeWhenFocusLossTransientCanDuck / 2);
                }
                break;

            case AudioManager.AUDIOFOCUS_GAIN:  //获得焦点
            {
                if (!willPlay() && isPausedByFocusLossTransient) {
                    PDSpeech.getInstance().onResume();
                }

                volume = PDSpeech.getInstance().getVolume();
                // Restores the saved volume only if one was saved and the current
                // preference-derived value equals exactly half of it.
                if (mVolumeWhenFocusLossTransientCanDuck > 0
                        && volume == mVolumeWhenFocusLossTransientCanDuck / 2) {
                    PDSpeech.getInstance().setVolume(mVolumeWhenFocusLossTransientCanDuck);
                }

                isPausedByFocusLossTransient = false;
                mVolumeWhenFocusLossTransientCanDuck = 0;
                break;
            }
        }
    }

    private boolean willPlay() {
        return PDSpeech.getInstance().isSpeaking();
    }

}
