/*
 * Wraps one PeoMediaPlayer from the ijk player library behind the AbsDecoderCC decoder contract.
 * It turns decoder calls into native player calls, and turns native callbacks into numbered
 * player, error and buffer events sent through the base type's trigger methods. A caller sets
 * options and then hands over a PlayerSource. setDataSource checks the network state, and
 * openVideo rebuilds the player, attaches the listeners and starts asynchronous preparation. The
 * prepared listener then applies any pending start position and acts on the inherited current
 * state. The listeners share the mOnError flag and jumpStartPosition with the control methods, and
 * most methods do nothing while mMediaPlayer is null after stop or release.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo.decoder;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.prim_player_cc.PrimPlayerCC;
import com.prim_player_cc.config.AVOptions;
import com.prim_player_cc.config.ApplicationAttach;
import com.prim_player_cc.decoder_cc.AbsDecoderCC;
import com.prim_player_cc.log.PrimLog;
import com.prim_player_cc.render_cc.IRenderView;
import com.prim_player_cc.source_cc.PlayerSource;
import com.prim_player_cc.utils.NetworkTools;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.primplayer.FileMediaDataSource;
import tv.danmaku.ijk.media.player.primplayer.IMediaPlayer;
import tv.danmaku.ijk.media.player.primplayer.PeoMediaPlayer;
import tv.danmaku.ijk.media.player.primplayer.PlayerConfig;

public class IjkPlayer extends AbsDecoderCC {

    private static final String TAG = "IjkPlayer";

    /**
     * Last source passed to openVideo and returned by getDataSource; it is stored even when the
     * source is not a player source and nothing gets opened.
     */
    private PlayerSource playerSource;

    /**
     * Options copied into each new player by openVideo, so setAVOptions must come before
     * setDataSource; a later call only affects the next player built.
     */
    private AVOptions avOptions;

    /**
     * Native player in use; stop and release set it to null, which makes isAvailable false until
     * openVideo builds a new one.
     */
    private PeoMediaPlayer mMediaPlayer;

    /**
     * Start position waiting to be applied, where 0 means none; filled from the source or
     * start(long), then used and cleared by the prepared listener.
     */
    private long jumpStartPosition = 0;

    private Uri videoUri;

    static {
        // Runs once when the class loads, so the native libraries are in place before the
        // constructor creates the first player.
        IjkMediaPlayer.loadLibrariesOnce(null);

        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer, long userData) {

            // A newly prepared stream clears any error flag left by an earlier failed one, so its
            // own completion gets reported again.
            mOnError = false;

            PrimLog.d(TAG, "onPrepared");

            Bundle bundle = new Bundle();

            bundle.putInt("video_width", iMediaPlayer.getVideoWidth());
            bundle.putInt("video_height", iMediaPlayer.getVideoHeight());
            bundle.putInt("video_sar_num", iMediaPlayer.getVideoSarNum());
            bundle.putInt("video_sar_den", iMediaPlayer.getVideoSarDen());

            triggerPlayerEvent(-1011, bundle);

            // The pending position is sought once and cleared so a later prepare does not jump
            // again; a getStartPos() of 0 means play from the beginning with no seek.
            if (jumpStartPosition != 0) {
                mMediaPlayer.seekTo(jumpStartPosition);

                jumpStartPosition = 0;
            }
            PrimLog.d(TAG, "mCurrentState = " + mCurrentState);
            // Acts on the state value inherited from the base type: -5 starts playback, 2 pauses,
            // -6 or -2 resets, and any other value leaves the prepared player idle.
            if (mCurrentState == -5) {
                start();
            } else if (mCurrentState == 2) {
                pause();
            } else if (mCurrentState == -6 ||
                    mCurrentState == -2) {
                reset();
            }
        }
    };

    //判断播放状态信息
    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

            PrimLog.e(TAG, "OnInfoListener = what:" + what + " extra:" + extra);

            Bundle bundle = new Bundle();

            bundle.putInt("player_info_what", what);
            bundle.putInt("player_info_extra", extra);

            // Only the codes 701, 3, 702 and 10001 map to their own event; 10008 is logged only,
            // and any other code falls through.
            switch (what) {

                case 701:
                    triggerPlayerEvent(-3001, bundle);
                    break;
                case 3:
                    triggerPlayerEvent(-3003, bundle);
                    break;
                case 702:
                    triggerPlayerEvent(-3000, bundle);
                    break;
                case 10008:
                    PrimLog.e(TAG, "OnInfoListener = MEDIA_INFO_VIDEO_SEEK_RENDERING_START:" + what + " extra:" + extra);
                    break;
                case 10001:
                    triggerPlayerEvent(-3002, bundle);
                    break;
                default:
                    break;
            }

            // Sent for every info callback, mapped or not, so code 701 produces two events: -3001
            // first, then -1022.
            triggerPlayerEvent(-1022, bundle);

            return false;
        }
    };

    //表示是否播放错误
    private boolean mOnError = false;

    //错误监听
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

            // Marks the failure so that the completion callback that may follow is swallowed
            // instead of being reported as a normal end.
            mOnError = true;

            Bundle bundle = new Bundle();

            bundle.putInt("framework_err", what);
            bundle.putInt("extra", extra);

            PrimLog.e(TAG, "framework_err:" + what + " impl_err:" + extra);

            // A failed open in openVideo uses the same code, but it passes a null bundle, while
            // this path carries framework_err and extra.
            triggerErrorEvent(bundle, -10006);

            return false;
        }
    };

    //缓冲进度监听
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            // Exactly 100 is dropped, so 45 is forwarded while a fully buffered 100 is not; the
            // bundle passed on is always null.
            if (i != 100) {
                PrimLog.d(TAG, "onBufferingUpdate = " + i);
                triggerBufferUpdate(null, i);

            }
        }
    };

    /**
     * Uses the same four bundle keys as the prepared event, with width, height and the sample
     * aspect numerator and denominator in callback order.
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

            PrimLog.d(TAG, "OnVideoSizeChangedListener");

            Bundle bundle = new Bundle();

            bundle.putInt("video_width", i);
            bundle.putInt("video_height", i1);
            bundle.putInt("video_sar_num", i2);
            bundle.putInt("video_sar_den", i3);

            triggerPlayerEvent(-1021, bundle);
        }
    };

    //播放完成监听
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

            // After an error the next completion is skipped once and the flag is cleared, so only
            // a later real completion reaches listeners.
            if (!mOnError) {

                PrimLog.d(TAG, "onCompletion");

                triggerPlayerEvent(-1019, null);

            } else {

                mOnError = false;

            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            PrimLog.d(TAG, "onSeekComplete");
            triggerPlayerEvent(-1023, null);
        }
    };

    /**
     * Creates a player at once from the application context, so isAvailable is true before any
     * source is set; openVideo still replaces this player.
     */
    public IjkPlayer() {
        mMediaPlayer = new PeoMediaPlayer(ApplicationAttach.getApplicationContext());
    }

    @Override
    public void bindVideoView(View videoView) {

    }

    /**
     * This decoder supplies no render view, and bindVideoView ignores the view it is given.
     */
    @Override
    public IRenderView getRenderView() {
        return null;
    }

    @Override
    public void setDataSource(PlayerSource dataSource) {

        // A null source is ignored with no event, and the current player is left as it is.
        if (dataSource == null) {

            return;
        }

        // Opening is held back when the network state is not 1 and PrimPlayerCC does not allow
        // net-data play. Example: with state 0 only -8208 is sent, carrying net_state 0; with
        // state -1, error -5 follows. In both cases openVideo is not called, and the state is read
        // up to three times.
        if (NetworkTools.getNetworkState(ApplicationAttach.getApplicationContext()) != 1 && !PrimPlayerCC.isAllowNetdataPlay()) {
            Bundle bundle = new Bundle();
            bundle.putInt("net_state", NetworkTools.getNetworkState(ApplicationAttach.getApplicationContext()));
            triggerPlayerEvent(-8208, bundle);
            if (NetworkTools.getNetworkState(ApplicationAttach.getApplicationContext()) == -1) {
                triggerErrorEvent(null, -5);
            }

        } else {
            openVideo(dataSource);
        }
    }

    private void openVideo(PlayerSource dataSource) {

        try {

            playerSource = dataSource;

            // An old player is detached from the listeners before reset and release, so late
            // callbacks from it cannot raise events for the new source.
            if (mMediaPlayer == null) {
                mMediaPlayer = new PeoMediaPlayer(ApplicationAttach.getApplicationContext());
            } else {
                _resetListener();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = new PeoMediaPlayer(ApplicationAttach.getApplicationContext());
            }

            //为播放器注入option配置信息
            mMediaPlayer.setAVOptions(avOptions);

            //添加播放器对外监听
            _initListener();

            // Sources that fail isPlayerSource stop here, which leaves a fresh player with
            // listeners attached but no data source and no prepare.
            if (playerSource.isPlayerSource()) {

                Bundle bundle = new Bundle();

                bundle.putParcelable("player_data_source", playerSource);

                triggerPlayerEvent(-1010, bundle);

                // Stored for the prepared listener, because the seek can only happen after
                // preparation finishes.
                jumpStartPosition = dataSource.getStartPos();

                videoUri = dataSource.getVideoUri();

                String schema = videoUri.getScheme();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        PlayerConfig.getInstance().getUsingMediaDataSource() &&
                        (TextUtils.isEmpty(schema) || schema.equalsIgnoreCase("file"))) {
                    FileMediaDataSource ialDataSource = new FileMediaDataSource(new File(videoUri.getPath()));
                    mMediaPlayer.setDataSource(ialDataSource);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mMediaPlayer.setDataSource(ApplicationAttach.getApplicationContext(), videoUri, dataSource.getHeaders());
                } else {
                    mMediaPlayer.setDataSource(videoUri.toString());
                }

                // Stream type and keep-screen-on are set after the data source and before
                // preparation starts.
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                mMediaPlayer.setScreenOnWhilePlaying(true);

                // Preparation runs asynchronously, and startup continues in mOnPreparedListener
                // once the player reports ready.
                prepareAsync();
            }

        } catch (Exception e) {

            if (PrimLog.LOG_OPEN) {
                e.printStackTrace();
            }

            // Any failure here, including a null URI from the source (getScheme throws) or a data
            // source error, becomes error -10006 with a null bundle.
            triggerErrorEvent(null, -10006);
        }
    }

    //向播放器内部注册监听事件
    private void _initListener() {

        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        }

    }

    /**
     * Clears every listener that _initListener sets, so a player about to be released no longer
     * calls back into this object.
     */
    private void _resetListener() {

        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
        }
    }

    @Override
    public PlayerSource getDataSource() {
        return playerSource;
    }

    @Override
    public void setAVOptions(AVOptions options) {
        avOptions = options;
    }

    private boolean isAvailable() {
        return mMediaPlayer != null;
    }

    /**
     * The event is sent as soon as the native call returns, so it marks that preparation was
     * requested, not that it finished.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {

        if (isAvailable()) {
            mMediaPlayer.prepareAsync();
            triggerPlayerEvent(-2010, null);
        }

    }

    @Override
    public void start() throws IllegalStateException {

        if (isAvailable()) {
            mMediaPlayer.start();
            triggerPlayerEvent(-1012, null);
        }

    }

    /**
     * A positive startPos is kept in jumpStartPosition, which only the prepared listener uses; 0
     * or a negative value keeps whatever was already pending.
     */
    @Override
    public void start(long startPos) throws IllegalStateException {

        if (startPos > 0) {

            jumpStartPosition = startPos;
        }

        start();
    }

    @Override
    public void pause() throws IllegalStateException {

        if (isAvailable()) {
            mMediaPlayer.pause();
            triggerPlayerEvent(-1013, null);
        }

    }

    @Override
    public void stop() {

        if (isAvailable()) {
            // The player is stopped at once on the caller's thread. The slower reset and release
            // happen on a background thread, and mMediaPlayer is set to null right away so later
            // calls do nothing.
            // Each background thread resets and releases its own player, so a second stop() does
            // not affect the earlier one.
            final PeoMediaPlayer player = mMediaPlayer;
            player.stop();
            mMediaPlayer = null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.reset();
                    player.release();
                }
            }).start();
            triggerPlayerEvent(-1015, null);
        }

    }

    @Override
    public void resume() {

        // Restarts the player only when getState() returns 2; in any other state the call does
        // nothing and sends no event.
        if (isAvailable() && getState() == 2) {
            mMediaPlayer.start();
            triggerPlayerEvent(-1014, null);
        }

    }


    @Override
    public void reset() {

        if (isAvailable()) {
            mMediaPlayer.reset();
            triggerPlayerEvent(-1016, null);
        }

    }

    @Override
    public void release() {

        if (isAvailable()) {
            // Releases the player and drops the reference, so isAvailable() returns false
            // afterwards.
            mMediaPlayer.release();
            mMediaPlayer = null;
            triggerPlayerEvent(-1025, null);
        }

    }

    @Override
    public void seek(long position) throws IllegalStateException {

        // Negative positions are dropped without an event, while 0 is accepted and seeks to the
        // start.
        if (position < 0) {
            return;
        }

        if (isAvailable()) {
            mMediaPlayer.seekTo(position);

            Bundle bundle = new Bundle();

            bundle.putLong("player_seek_to", position);

            // The bundle carries the requested position under player_seek_to; completion of the
            // seek arrives later through mOnSeekCompleteListener as -1023.
            triggerPlayerEvent(-2006, bundle);
        }

    }

    @Override
    public void setLooping(boolean setLooping) {

        if (isAvailable()) {
            mMediaPlayer.setLooping(setLooping);
        }

    }

    @Override
    public boolean isLooping() {

        if (isAvailable()) {
            return mMediaPlayer.isLooping();
        }

        return false;
    }

    @Override
    public boolean isPlaying() {

        if (isAvailable()) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    @Override
    public long getCurrentPosition() {

        if (isAvailable()) {
            return mMediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    /**
     * Returns -1 rather than 0 when no player exists, unlike getCurrentPosition and the size
     * getters.
     */
    @Override
    public long getDuration() {

        if (isAvailable()) {
            return mMediaPlayer.getDuration();
        }

        return -1;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

        if (isAvailable()) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }

    }

    @Override
    public void setSpeed(float speed) {

        if (isAvailable()) {
            mMediaPlayer.setSpeed(speed);
        }

    }

    /**
     * Native exceptions are swallowed and printed only when PrimLog.LOG_OPEN is set; -2009 is sent
     * only if setSurface returned normally.
     */
    @Override
    public void setSurface(Surface surface) {

        try {
            if (isAvailable()) {
                mMediaPlayer.setSurface(surface);
                triggerPlayerEvent(-2009, null);
            }
        } catch (Exception e) {
            if (PrimLog.LOG_OPEN) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {

        // Same pattern as setSurface: errors are swallowed, and -2008 follows only a successful
        // setDisplay.
        try {
            if (isAvailable()) {
                mMediaPlayer.setDisplay(surfaceHolder);
                triggerPlayerEvent(-2008, null);
            }
        } catch (Exception e) {
            if (PrimLog.LOG_OPEN) {
                e.printStackTrace();
            }
        }

    }

    /**
     * This getter and the three after it return 0 when no player exists.
     */
    @Override
    public int getVideoWidth() {

        if (isAvailable()) {
            return mMediaPlayer.getVideoWidth();
        }

        return 0;
    }

    @Override
    public int getVideoHeight() {

        if (isAvailable()) {
            return mMediaPlayer.getVideoHeight();
        }

        return 0;
    }

    @Override
    public int getVideoSarNum() {

        if (isAvailable()) {
            return mMediaPlayer.getVideoSarNum();
        }

        return 0;
    }

    @Override
    public int getVideoSarDen() {

        if (isAvailable()) {
            return mMediaPlayer.getVideoSarDen();
        }

        return 0;
    }

    @Override
    public void setWakeMode(Context context, int mode) {

        if (isAvailable()) {
            mMediaPlayer.setWakeMode(context, mode);
        }

    }

    @Override
    public void setLogEnabled(boolean enable) {

        if (isAvailable()) {
            mMediaPlayer.setLogEnabled(enable);
        }

    }

    /**
     * The base type is torn down first, then the listeners are detached and the player is
     * released, with -1017 sent last.
     */
    @Override
    public void destroy() {

        super.destroy();

        if (isAvailable()) {
            _resetListener();
            mMediaPlayer.release();
            triggerPlayerEvent(-1017, null);
        }

    }

}
