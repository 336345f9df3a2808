/*
 * A controller with no visible UI: every drawing, gesture-feedback and setter hook from
 * NewsVideoPlayerController does nothing, and only playback state is passed on to an optional
 * PlayStateListener. reset() and state 0 both report onIdle, state 3 reports onPlaying and state 7
 * reports onCompleted. Any other state code is ignored. The listener can be set or replaced at any
 * time, and every callback checks it for null first, so the view works with no listener at all.
 * imageView() returns null.
 */
package cn.britenor.library.video.controler;

import android.content.Context;
import android.widget.ImageView;

import cn.britenor.library.video.api.NewsVideoPlayerController;
import cn.britenor.library.video.callback.PlayStateListener;

/**
 * 空实现
 */
public class NoControlerView extends NewsVideoPlayerController {

    /**
     * Null until setPlayStateListener is called; each reporting method checks it before use, so a
     * missing listener simply drops the state change.
     */
    PlayStateListener playStateListener;
    public NoControlerView(Context context) {
        super(context);
    }

    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }


    @Override
    protected void prepareControler() {
        // 不需要实现
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        // 不需要实现
    }

    @Override
    protected void reset() {
        // A reset is reported the same way as state 0, so the listener sees onIdle whether the
        // player is reset or reaches the idle state.
        if(playStateListener != null){
            playStateListener.onIdle();
        }
    }

    @Override
    protected void onPlayStateChanged(int state) {
        // States are matched as plain int codes. Any code other than 0, 3 or 7 (for example 1)
        // matches no case and makes no listener call.
        switch (state) {
            case 0: //空闲

                if(playStateListener != null){
                    playStateListener.onIdle();
                }
                break;
            case 3://正在播放
                if(playStateListener != null){
                    playStateListener.onPlaying();
                }
                break;
            case 7://播放完成
                if(playStateListener != null){
                    playStateListener.onCompleted();
                }
                break;
        }
    }

    @Override
    protected void updateProgress() {
        // 不需要实现
    }

    @Override
    protected void showChangePosition(long newPositionProgress, int duration) {
        // 不需要实现
    }

    @Override
    protected void hideChangePosition() {
        // 不需要实现
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
        // 不需要实现
    }

    @Override
    protected void hideChangeVolume() {
        // 不需要实现
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
        // 不需要实现
    }

    @Override
    protected void hideChangeBrightness() {
        // 不需要实现
    }

    /**
     * There is no image in this view, so null is returned and callers receive no ImageView.
     */
    @Override
    public ImageView imageView() {
        // 不需要实现
        return null;
    }

    @Override
    public void setLeftPlaySelector(int resId) {
        // 不需要实现
    }

    @Override
    public void setProgressImage(int resId) {
        // 不需要实现
    }

    @Override
    public void setFullScreenSelector(int resId) {
        // 不需要实现
    }
    @Override
    public void setCenterPlaySelector(int resId) {
        // 不需要实现
    }

    @Override
    public void setVolumeButtonSelector(int id) {
        // 不需要实现
    }

    @Override
    public void setNextPlaySelector(int id) {
        // 不需要实现
    }

    @Override
    public void setTitle(String title) {
        // 不需要实现
    }

    @Override
    public void setImage(int resId) {
        // 不需要实现
    }

    @Override
    public void setLenght(long position) {
        // 不需要实现
    }

    @Override
    public void setNormalShowTitle(boolean isShow) {
        // 不需要实现
    }

    @Override
    public void isNormalBackShow(boolean isShow) {
        // 不需要实现
    }

    @Override
    public void setShowCenterButton(boolean isShow) {
        // 不需要实现
    }

    @Override
    public void setShowError(boolean isShow) {
        // 不需要实现
    }

    @Override
    public void setVolumeButtonShow(boolean isShow) {
        // 不需要实现
    }

    @Override
    public void setNextPlayShow(boolean isShow) {
        // 不需要实现
    }

    @Override
    public void showConfirm() {
        // 不需要实现
    }
}
