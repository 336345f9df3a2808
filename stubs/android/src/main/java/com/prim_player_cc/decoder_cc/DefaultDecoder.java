package com.prim_player_cc.decoder_cc;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.prim_player_cc.config.AVOptions;
import com.prim_player_cc.config.ApplicationAttach;
import com.prim_player_cc.render_cc.IRenderView;
import com.prim_player_cc.source_cc.PlayerSource;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) decoder on the system player. It drives the
 * plain clock player of the ijkplayer stand-in (tv.danmaku.ijk.media.player.AndroidMediaPlayer)
 * and reports prepare, first frame, buffering, seeks, completion and errors as events.
 */
public class DefaultDecoder extends AbsDecoderCC {
    private AndroidMediaPlayer mPlayer;
    private PlayerSource mSource;

    @Override
    public void setDataSource(PlayerSource dataSource) {
        if (dataSource == null) {
            return;
        }
        mSource = dataSource;
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new AndroidMediaPlayer();
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                Bundle bundle = new Bundle();
                bundle.putInt("video_width", mp.getVideoWidth());
                bundle.putInt("video_height", mp.getVideoHeight());
                triggerPlayerEvent(-1011, bundle);
                if (mCurrentState == STATE_PREPARING) {
                    start();
                }
            }
        });
        mPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) triggerPlayerEvent(-3003, null);
                else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) triggerPlayerEvent(-3001, null);
                else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) triggerPlayerEvent(-3000, null);
                return true;
            }
        });
        mPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                triggerBufferUpdate(null, percent);
            }
        });
        mPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                triggerPlayerEvent(-1023, null);
            }
        });
        mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mCurrentState != STATE_ERROR) triggerPlayerEvent(-1019, null);
            }
        });
        mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Bundle bundle = new Bundle();
                bundle.putInt("framework_err", what);
                bundle.putInt("extra", extra);
                triggerErrorEvent(bundle, -10006);
                return true;
            }
        });
        try {
            mPlayer.setDataSource(ApplicationAttach.getApplicationContext(), dataSource.getVideoUri(), dataSource.getHeaders());
            prepareAsync();
        } catch (Exception e) {
            triggerErrorEvent(null, -10006);
        }
    }

    @Override
    public PlayerSource getDataSource() {
        return mSource;
    }

    @Override
    public void prepareAsync() {
        if (mPlayer != null) {
            mPlayer.prepareAsync();
            triggerPlayerEvent(-2010, null);
        }
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
            triggerPlayerEvent(-1012, null);
        }
    }

    @Override
    public void start(long startPos) {
        start();
        if (startPos > 0) seek(startPos);
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            triggerPlayerEvent(-1013, null);
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            triggerPlayerEvent(-1015, null);
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null && getState() == STATE_PAUSED) {
            mPlayer.start();
            triggerPlayerEvent(-1014, null);
        }
    }

    @Override
    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
            triggerPlayerEvent(-1016, null);
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            triggerPlayerEvent(-1025, null);
        }
    }

    @Override
    public void destroy() {
        release();
        super.destroy();
    }

    @Override
    public void seek(long position) {
        if (mPlayer != null && position >= 0) {
            mPlayer.seekTo(position);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mPlayer != null) mPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mPlayer != null && mPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer == null ? -1 : mPlayer.getDuration();
    }

    @Override
    public void setSpeed(float speed) {
        if (mPlayer != null) mPlayer.setSpeed(speed);
    }

    @Override
    public int getVideoWidth() {
        return mPlayer == null ? 0 : mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer == null ? 0 : mPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return mPlayer == null ? 0 : mPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return mPlayer == null ? 0 : mPlayer.getVideoSarDen();
    }

    @Override
    public void setSurface(Surface surface) {
        if (mPlayer != null) mPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mPlayer != null) mPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayer != null) mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setAVOptions(AVOptions options) {
    }

    @Override
    public void bindVideoView(View videoView) {
    }

    @Override
    public IRenderView getRenderView() {
        return null;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }
}
