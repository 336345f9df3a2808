/*
 * Wraps an IjkMediaPlayer behind ISimpleMediaPlayer, keeps its own PlayStatus and forwards native
 * events to one MediaPlayerListener. A start call records the source and releases any old player
 * through gcMediaPlayer. It then builds a new player with its listeners in initMediaPlayer, and
 * doPrepare sets the data source and calls prepareAsync on a new thread. The prepared callback
 * sets isPrepared and PREPARED; after that, doPlay, doPause, doSeek and doStop act on the player
 * and move mPlayStatus. Looping and audio stream type are kept in fields and reapplied to each new
 * player, while volume, wake mode and display act only on the current one.
 */
package com.quanorio.media.player.wrapper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.quanorio.media.player.jdcplayer.IMediaPlayer;
import com.quanorio.media.player.jdcplayer.IjkMediaPlayer;
import com.quanorio.media.player.jdcplayer.misc.ITrackInfo;
import com.quanorio.media.player.jdcplayer.pragma.DebugLog;
import com.quanorio.media.player.wrapper.listener.MediaPlayerListener;
import com.quanorio.media.player.wrapper.model.PlayItem;
import com.quanorio.media.player.wrapper.model.PlayStatus;

public class SimpleMediaPlayer implements ISimpleMediaPlayer {
    private static String TAG = "SimpleMediaPlayer";
    private IMediaPlayer mMediaPlayer;
    private MediaPlayerListener mMediaPlayerListener;
    private final Context mContext;
    /**
     * Starts as STOPED and is changed both by the native callbacks and by the do* methods; doPlay,
     * doPause and doStop read it to decide whether to touch the player.
     */
    private PlayStatus mPlayStatus = PlayStatus.STOPED;
    /**
     * True only between onPrepared and the next gcMediaPlayer, doPrepare or doStop; doStop uses it
     * to decide whether stop() may be called.
     */
    private boolean isPrepared;
    /**
     * Cached duration in ms, where 0 means not yet known, so getDuration asks the player again
     * until it gets a non-zero value.
     */
    private int mDuration;
    private int mCurrentPosition = 0;
    private Uri mPlayUri;
    private PlayItem mPlayItem;
    /**
     * Guards gcMediaPlayer against re-entry while reset and release are running.
     */
    private boolean isGCing;

    /**
     * Remembered so initMediaPlayer can apply it to a player created later.
     */
    private boolean isLooping;
    private int mAudioStreamType = AudioManager.STREAM_MUSIC;

    public SimpleMediaPlayer(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void startPlay(PlayItem playItem) {
        // mPlayItem is stored before the URL is checked, so an item with a null or empty URL is
        // kept, but nothing is released or prepared.
        mPlayItem = playItem;
        String url = playItem == null ? null : playItem.getPlayUrl();
        log("startPlay-->url:" + url);
        if (mContext == null || url == null || url.equals("")) {
            return;
        }
        mPlayUri = null;
        // Resetting the cached duration makes getDuration query the new player instead of
        // returning the old length.
        mDuration = 0;
        isPrepared = false;
        // The old player is released first because initMediaPlayer returns early while
        // mMediaPlayer is non-null; this way a fresh player is always built.
        gcMediaPlayer();
        initMediaPlayer();
        doPrepare();
    }

    /**
     * Restart used by startPlay(Uri); unlike the public overload it leaves mPlayUri set, so the
     * Uri is the source.
     */
    private void startPlay() {
        mDuration = 0;
        isPrepared = false;
        gcMediaPlayer();
        initMediaPlayer();
        doPrepare();
    }

    private void initMediaPlayer() {
        log("initMediaPlayer");
        if (mMediaPlayer != null) {
            return;
        }
        mMediaPlayer = new IjkMediaPlayer();
        // Setters called while no player existed only stored their values, so looping and stream
        // type are pushed to the new player here; wake mode is passed as 1 unchanged.
        setLooping(isLooping);
        setAudioStreamType(mAudioStreamType);
        setWakeMode(1);
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                switch (i) {
                    // 播放开始
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mPlayStatus = PlayStatus.PLAYING;
                        }
                        if (mMediaPlayerListener != null)
                            mMediaPlayerListener.onVideoRenderingStart(i1);
                        break;
                    // 缓冲开始
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mPlayStatus = PlayStatus.BUFFERRING;
                        if (mMediaPlayerListener != null)
                            mMediaPlayerListener.onBufferingStart(i1);
                        break;
                    // 缓冲结束
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // The buffering ended while the user had paused. The status is set to
                        // PLAYING first because doPause only calls pause() from PLAYING; the
                        // player is then paused again and the status ends as PAUSED.
                        if (mPlayStatus == PlayStatus.PAUSED) {
                            mPlayStatus = PlayStatus.PLAYING;
                            doPause();
                        } else if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mPlayStatus = PlayStatus.PLAYING;
                        }
                        if (mMediaPlayerListener != null)
                            mMediaPlayerListener.onBufferingEnd(i1);
                    default:
                        break;
                }
                // Every info code, handled above or not, is also given to the listener, and its
                // return value goes back to the player.
                if (mMediaPlayerListener != null)
                    return mMediaPlayerListener.onInfo(i, i1);
                return false;
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                // A repeated completion event reports onCompletion only once, until some other
                // call changes the status.
                if (mPlayStatus != PlayStatus.COMPLETED) {
                    mPlayStatus = PlayStatus.COMPLETED;
                    if (mMediaPlayerListener != null)
                        mMediaPlayerListener.onCompletion();
                }

            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {

                // Without a listener the error is reported to the player as not handled.
                if (mMediaPlayerListener != null)
                    return mMediaPlayerListener.onError(what, extra);
                else
                    return false;
            }
        });

        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                isPrepared = true;
                mPlayStatus = PlayStatus.PREPARED;
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.onPrepared();
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                if (mMediaPlayerListener != null) {
                    mMediaPlayerListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    private void doPrepare() {
        isPrepared = false;
        mPlayStatus = PlayStatus.PREPARRING;
        log("doPrepare");
        if (mMediaPlayer != null) {
            // The player, Uri and item are copied into finals so the thread works on the values at
            // call time, even if a later startPlay replaces the fields.
            final IMediaPlayer player = mMediaPlayer;
            final Uri playUri = mPlayUri;
            final PlayItem playItem = mPlayItem;
            // setDataSource and prepareAsync run off the caller's thread; the prepared, info and
            // error results come back later through the listeners set in initMediaPlayer.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // A Uri set by startPlay(Uri) takes priority over mPlayItem; a later
                        // startPlay(PlayItem) clears it.
                        if (playUri != null) {
                            player.setDataSource(mContext, playUri);
                        } else {
                            String uri = playItem.getPlayUrl();
                            // A LOCAL item passes the URL string straight through as a path; any
                            // other type is parsed into a Uri and opened with the context.
                            if (playItem != null && playItem.getPlayType() == PlayItem.PlayType.LOCAL) {
                                player.setDataSource(uri);
                            } else {
                                player.setDataSource(mContext, Uri.parse(uri));
                            }
                        }
                        player.prepareAsync();
                    } catch (Exception e) {
                        log("setDataSource-->error:" + e.toString());
                        // The error goes out only if this player is still the current one, so a
                        // player replaced by a newer startPlay stays silent; the listener receives
                        // what 1 with extra Integer.MIN_VALUE.
                        if (player == mMediaPlayer && mMediaPlayerListener != null) {
                            mMediaPlayerListener.onError(1, Integer.MIN_VALUE);
                        }

                    }
                }
            }.start();
        }
    }

    @Override
    public void doPlay() {
        if (mMediaPlayer != null) {
            // start() is tried only from BUFFERRING, PREPARED or PAUSED; from any other status the
            // call does nothing.
            if (mPlayStatus == PlayStatus.BUFFERRING || mPlayStatus == PlayStatus.PREPARED || mPlayStatus == PlayStatus.PAUSED) {
                log("doPlay");
                try {
                    mMediaPlayer.start();
                    // The status and the onPlay callback change only when start() did not throw.
                    mPlayStatus = PlayStatus.PLAYING;
                    if (mMediaPlayerListener != null)
                        mMediaPlayerListener.onPlay();
                } catch (IllegalStateException e) {
                    log("doPlay-->IllegalStateException:" + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean doPause() {
        boolean isPause = false;
        if (mPlayStatus == PlayStatus.PLAYING) {
            if (mMediaPlayer != null) {
                log("doPause");
                try {
                    mMediaPlayer.pause();
                    isPause = true;
                    if (mMediaPlayerListener != null)
                        mMediaPlayerListener.onPause();
                } catch (IllegalStateException e) {
                    log("doPause-->IllegalStateException:" + e.toString());
                    e.printStackTrace();
                }
            }
        }
        // The status becomes PAUSED even when nothing was playing, so a later BUFFERING_END keeps
        // the player paused. The return value is true only if pause() was called and succeeded.
        mPlayStatus = PlayStatus.PAUSED;
        return isPause;
    }

    @Override
    public void doStop() {
        // isPrepared is cleared after it is tested, so stop is only called on a prepared player.
        if (mPlayStatus != PlayStatus.STOPED && mMediaPlayer != null) {
            log("doStop");
            try {
                if (isPrepared)
                    mMediaPlayer.stop();
                mPlayStatus = PlayStatus.STOPED;
            } catch (IllegalStateException e) {
                log("doStop-->IllegalStateException:" + e.toString());
                e.printStackTrace();
            }
        }
        // Cleared in every case, including when the status was already STOPED or no player exists.
        isPrepared = false;
    }

    @Override
    public void doSeek(int targetMsecPosition) {
        // Seeks at or past the end are ignored: with a duration of 60000 ms, 59999 goes through
        // and 60000 returns. While the duration is still 0, every non-negative target is ignored.
        if (targetMsecPosition >= getDuration()) {
            return;
        }
        log("doSeek-->targetMsecPosition:" + targetMsecPosition);
        if (mMediaPlayer != null) {
            long targetMsec = (long) targetMsecPosition;
            try {
                mMediaPlayer.seekTo(targetMsec);
            } catch (IllegalStateException e) {
                log("doSeek-->IllegalStateException:" + e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void gcMediaPlayer() {
        // Cleared even when a release is already in progress and the call returns early.
        isPrepared = false;
        if (isGCing)
            return;
        isGCing = true;
        if (mMediaPlayer != null) {
            log("gcMediaPlayer-->start");
            try {
                // reset() runs before release(). If either throws, the exception is logged and the
                // reference is still dropped, so the next initMediaPlayer builds a new player.
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch (Exception e) {
                log("gcMediaPlayer-->Exception:" + e.toString());
                e.printStackTrace();
            }
            mMediaPlayer = null;
            log("gcMediaPlayer-->end");
        }
        isGCing = false;
    }

    @Override
    public void setMediaPlayerListener(MediaPlayerListener listener) {
        mMediaPlayerListener = listener;
    }

    @Override
    public void setDisPlay(SurfaceHolder surfaceHolder) {
        // Does nothing before a player exists, and any exception from setDisplay is swallowed;
        // because startPlay builds a new player, the display has to be set again afterwards.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setDisplay(surfaceHolder);
            } catch (Exception e) {
            }

        }
    }

    @Override
    public PlayStatus getPlayStatus() {
        return mPlayStatus;
    }

    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            try {
                // The last value read is kept. After a release or a failed read the previous
                // position is returned, and 0 before any read.
                mCurrentPosition = (int) mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCurrentPosition;
    }

    @Override
    public int getDuration() {
        if (mDuration == 0 && mMediaPlayer != null) {
            mDuration = (int) mMediaPlayer.getDuration();
        }
        return mDuration;
    }

    @Override
    public int getVideoWidth() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoHeight();
        } else {
            return 0;
        }
    }

    @Override
    public void startPlay(Uri uri) {
        mPlayUri = uri;
        log("startPlay-->uri:" + mPlayUri);
        // A null Uri stops here, though mPlayUri has already been overwritten with null.
        if (mPlayUri == null)
            return;
        startPlay();
    }

    @Override
    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public Object getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getTrackInfo();
        } else {
            return null;
        }
    }

    private void log(String log) {
        DebugLog.d(TAG, log);
    }

    @Override
    public void setLooping(boolean looping) {
        // Stored before the player check, so the value carries over to players that
        // initMediaPlayer creates later.
        isLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(isLooping);
        }
    }

    @Override
    public void setAudioStreamType(final int audioStreamType) {
        // Stored like looping so each new player gets the same stream type; it defaults to
        // STREAM_MUSIC.
        mAudioStreamType = audioStreamType;
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioStreamType(mAudioStreamType);
        }
    }

    @Override
    public void setWakeMode(int mode) {
        // Not stored, so it reaches only the current player; initMediaPlayer passes 1 to every new
        // one.
        if (mMediaPlayer != null) {
            mMediaPlayer.setWakeMode(mContext, mode);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mMediaPlayer != null) {
            // The same volume is used for the left and right channels.
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public int getAudioSessionId() {
        // 0 is returned when no player exists.
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public int getSelectedTrack() {
        // Always -1, whatever tracks the player holds.
        return -1;
    }
}
