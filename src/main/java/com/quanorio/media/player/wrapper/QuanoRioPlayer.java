/*
 * Wraps one IjkMediaPlayer behind the IMediaPlayer interface. It forwards playback, data-source,
 * track and listener calls to that player and tags its log lines with a per-instance connection
 * id. Each constructor assigns the id, creates the inner player, and applies options from a
 * PlayerConfig plus locally stored live-cache, sync and reconnect values. It also registers a
 * native-event callback that turns selected events into JSON records for a shared log sender.
 * Volume and mute state are kept here so that unmuting restores the last requested volumes. A
 * PlayerMonitor is refilled from the player's statistics each time it is requested.
 */
package com.quanorio.media.player.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quanorio.media.common.log.JDCLogUtil;
import com.quanorio.media.common.log.LogBuilder;
import com.quanorio.media.player.jdcplayer.IMediaPlayer;
import com.quanorio.media.player.jdcplayer.IjkMediaPlayer;
import com.quanorio.media.player.jdcplayer.MediaInfo;
import com.quanorio.media.player.jdcplayer.misc.IMediaDataSource;
import com.quanorio.media.player.jdcplayer.misc.ITrackInfo;
import com.quanorio.media.player.wrapper.listener.BitmapPreparedListener;
import com.quanorio.media.player.wrapper.model.PlayerMonitor;
import com.quanorio.media.player.wrapper.util.AppUtils;
import com.quanorio.media.player.wrapper.util.ReflectMethods;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods fall into two groups. Some copy the player to a local, null-check it and return a
 * fallback such as false, 0 or -1. Others call mMediaPlayer directly and rely on construction
 * having created it.
 */
public class QuanoRioPlayer implements IMediaPlayer {
    public static final int VIDEO_SCALING_MODE_NOSCALE_TO_FIT = 0;

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    private static final String TAG = "QuanoRioPlayer";

    /**
     * Shared by all instances, so each wrapper gets a distinct, increasing id even when wrappers
     * are created on different threads. The first instance gets 1, the next gets 2, and so on.
     */
    private static final AtomicInteger mNextConnId = new AtomicInteger(1);

    private final int mConnId;

    /**
     * Read field by field in configPlayer. The no-argument constructor builds a default, and
     * createPlayer substitutes a default when a null config was passed in.
     */
    private PlayerConfig mConfig;

    /**
     * Created once in createPlayer and never reassigned or cleared anywhere else in this class,
     * including in release and reset.
     */
    private IjkMediaPlayer mMediaPlayer;

    /**
     * Replaced with a fresh instance on each createPlayer call, then refilled in place by
     * getPlayerMonitor.
     */
    private PlayerMonitor mMonitor;

    /**
     * Surface handed over by setSurface while no inner player exists. createPlayer applies it to
     * the new player before configuring it.
     */
    private Surface saveSurface;

    /**
     * Process id captured at construction and used only in the release log line.
     */
    private int mPid;

    private boolean mUseHardware = true;

    /**
     * These three values start at 0 and reach the player only through configPlayer or, for the
     * cache values, setLiveStreamMaxCacheMs. Field initializers run before the constructor body,
     * so the configPlayer call made during construction sees these defaults.
     */
    private int mLiveStreamCacheMs = 0;

    private int mLiveStreamSyncMode = 0;

    private int mReconnectTimeout = 0;

    /**
     * Last requested volumes, kept so that setPlayerMute(false) can restore them. Both default to
     * full volume, 1.
     */
    private float mLeftVolume = 1f;

    private float mRightVolume = 1f;

    /**
     * While true, setVolume only records the new levels and does not apply them.
     */
    private boolean mMuted = false;

    // ------------------- 构造函数 -------------------

    public QuanoRioPlayer() {
        // current default player is ijk-player
        mConfig = new PlayerConfig();
        // The id and pid are assigned before createPlayer runs, because createPlayer passes
        // mConnId to the inner player as its uid.
        mConnId = mNextConnId.getAndIncrement();
        mPid = android.os.Process.myPid();
        createPlayer();
        Log.i(TAG, "[" + mConnId + "] constructor");
    }

    public QuanoRioPlayer(PlayerConfig config) {
        mConnId = mNextConnId.getAndIncrement();
        mPid = android.os.Process.myPid();
        // A null config is accepted here; createPlayer replaces it with a default PlayerConfig
        // before anything reads it.
        mConfig = config;
        saveSurface = null;
        createPlayer();
        Log.i(TAG, "[" + mConnId + "] constructor");
    }

    /**
     * Pushes the stored settings and PlayerConfig values into the inner player as options, and
     * does nothing if no player exists. createPlayer calls it with false. Calling it again later
     * applies values set afterwards through setReconnectTimeout or setLiveStreamMaxCacheMs.
     */
    public void configPlayer(boolean autoPlay) {
        final IjkMediaPlayer player = mMediaPlayer;
        if (player == null || !(player instanceof IjkMediaPlayer)){
            return;
        }

        IjkMediaPlayer ijkPlayer = (IjkMediaPlayer) player;
        // option category 1: format, 4: player
        ijkPlayer.setOption(1, "rw_timeout", 5000000L);
        ijkPlayer.setHardwareDecoder(mConfig.mHardwareDecoder);

        ijkPlayer.setReconnectTimeout(mReconnectTimeout);
        ijkPlayer.setLiveStreamMaxCacheMs(mLiveStreamCacheMs, mLiveStreamSyncMode);
        ijkPlayer.setNetworkAdaptive(true);
        // The config decides start-on-prepared first, and the autoPlay argument can then only
        // force it on. Config false with autoPlay true ends at 1; config true with autoPlay false
        // stays at 1.
        if(mConfig.mAutoPlay) {
            ijkPlayer.setOption(4, "start-on-prepared", 1L);
        }else {
            ijkPlayer.setOption(4, "start-on-prepared", 0L);
        }

        if (autoPlay) {
            ijkPlayer.setOption(4, "start-on-prepared", 1L);
        }
        // Set through a static method, so this log level is not tied to this instance alone.
        IjkMediaPlayer.native_setLogLevel(mConfig.mNativeLogLevel);
        // Player types 0 and 1 get analyzeduration 100 and probesize 10240. Every other type
        // leaves analyzeduration unset and gets probesize 4096000.
        if (mConfig.mPlayerType == 1 ||
                mConfig.mPlayerType == 0) {
            ijkPlayer.setOption(1, "analyzeduration", 100L);
            ijkPlayer.setOption(1, "probesize", 10240L);
        } else {
            ijkPlayer.setOption(1, "probesize", 4096000L);
        }
        // The boolean config flag is mapped to the 1 or 0 that the option call expects.
        ijkPlayer.setOption(4, "enable-accurate-seek", mConfig.mEnableAccurateSeek ? 1L : 0L);
    }

    /**
     * Builds the inner player and its monitor, then configures it. The config default must be in
     * place before configPlayer reads mConfig fields, and the stored surface is applied before any
     * option is set.
     */
    private void createPlayer() {
        final IjkMediaPlayer player = new IjkMediaPlayer();
        player.setUid(mConnId);
        if (mConfig == null) {
            mConfig = new PlayerConfig();
        }
        mMonitor = new PlayerMonitor();
        mMediaPlayer = player;

        if (saveSurface != null) {
            player.setSurface(saveSurface);
        }
        configPlayer(false);

        // Log sending is started before the native-event listener that queues records through
        // addLog is registered.
        JDCLogUtil.getInstance().startSendLog();
        mMediaPlayer.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            // Runs for each native event the player reports. A JSONException while building the
            // record is printed and logged, and the callback still returns false.
            @Override public boolean onNativeInvoke(int arg1, Bundle bundle) {
                try {
                    sendLog(arg1, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("BLAY", e.getMessage());
                }
                return false;
            }
        });
    }

    /**
     * 获取内层播放器对象
     */
    public IMediaPlayer getInternalMediaPlayer() {
        // Returns the inner player itself, so calls made on it bypass this wrapper's logging and
        // its mute and volume bookkeeping.
        return mMediaPlayer;
    }

    /**
     * 获取内层播放器状态信息对象
     *
     * @return 对象 PlayerMonitor返回属性
     */
    public PlayerMonitor getPlayerMonitor() {
        // Refreshes the same monitor object in place on each call instead of building a new one.
        // Without a player, the previous values are returned unchanged.
        if (mMediaPlayer != null && mMonitor != null) {
            mMonitor.setVdec(mMediaPlayer.getVideoDecoder());
            mMonitor.setAudioBufferByteSize(mMediaPlayer.getAudioCachedBytes());
            mMonitor.setAudioBufferDuration(mMediaPlayer.getAudioCachedDuration());
            mMonitor.setVideoBufferDuration(mMediaPlayer.getVideoCachedDuration());
            mMonitor.setVideoBufferByteSize(mMediaPlayer.getVideoCachedBytes());
            mMonitor.setFilesize(mMediaPlayer.getFileSize());
            mMonitor.setRemoteIp(mMediaPlayer.getRemoteIP());
            mMonitor.setVideoRefreshFPS(mMediaPlayer.getVideoOutputFramesPerSecond());
            mMonitor.setVideoDecodeFPS(mMediaPlayer.getVideoDecodeFramesPerSecond());
            // Must come after both byte-size setters because it reads them back. For example, 2000
            // audio bytes plus 30000 video bytes gives a total of 32000.
            mMonitor.setTotalBufferSize(mMonitor.getAudioBufferByteSize() +
                    mMonitor.getVideoBufferByteSize());
            mMonitor.setFirstVideoFrameLatency(mMediaPlayer.getFirstVideoFrameLatency());
            mMonitor.setPrepareDuration(mMediaPlayer.getPrepareDuration());
            mMonitor.setTcpSpeed(mMediaPlayer.getTcpSpeed());
            mMonitor.setDnsParseDuration(mMediaPlayer.getDnsParseTime());
            mMonitor.setSeekLoadDuration(mMediaPlayer.getSeekLoadDuration());
            mMonitor.setBitRate(mMediaPlayer.getBitRate());
            mMonitor.setVideoWidth(mMediaPlayer.getVideoWidth());
            mMonitor.setVideoHeight(mMediaPlayer.getVideoHeight());
            mMonitor.setVideoDecoder(mMediaPlayer.getVideoFormatName());
        }

        return mMonitor;
    }

    /**
     * 设置播放器显示画面
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        Log.i(TAG, "[" + mConnId + "] setDisplay");
        mMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        Log.i(TAG, "[" + mConnId + "] setSurface()");
        final IjkMediaPlayer player = mMediaPlayer;
        // Without a player, the surface is only remembered for the next createPlayer. With a
        // player, it is applied at once and not stored.
        if (player == null) {
            saveSurface = surface;
            return;
        }
        player.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        // uri.toString() runs before delegation, so a null uri throws NullPointerException here
        // before the inner player sees it. The same holds for context in the second log line.
        Log.i(TAG, "[" + mConnId + "] setDataSource(" + uri.toString() + ")");

        mMediaPlayer.setDataSource(context, uri);
        Log.i(TAG, "[" + mConnId + "] setDataSource done, appName: " + context.getPackageName());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        Log.i(TAG, "[" + mConnId + "] setDataSource(" + uri.toString() + ") with headers.");
        mMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException {
        // fd.toString() is evaluated for the log, so a null descriptor fails here rather than in
        // the inner player.
        Log.i(TAG, "[" + mConnId + "] setDataSource(" + fd.toString() + ")");
        mMediaPlayer.setDataSource(fd);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException, IllegalStateException {
        Log.i(TAG, "[" + mConnId + "] setDataSource(" + fd.toString()
                + ", " + offset + ", " + length + ")");
        mMediaPlayer.setDataSource(fd, offset, length);
    }

    @Override
    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        Log.i(TAG, "[" + mConnId + "] setDataSource(" + path + ")");
        mMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource){
        mMediaPlayer.setDataSource(mediaDataSource);
    }

    @Override
    public String getDataSource(){
        return mMediaPlayer.getDataSource();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        Log.i(TAG, "[" + mConnId + "] prepareAsync");
        // The field is copied to a local before the null check, as in the other guarded methods
        // below, so the check and the call use the same reference.
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.prepareAsync();
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void start() throws IllegalStateException {
        Log.i(TAG, "[" + mConnId + "] start");
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.start();
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() throws IllegalStateException {
        Log.i(TAG, "[" + mConnId + "] stop");
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.stop();
        }
        Log.i(TAG, "[" + mConnId + "] stop done");
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() throws IllegalStateException {
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public boolean setMirror(boolean rotation) {
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            // Returns false without a player; otherwise returns whatever the inner player reports.
            return player.setMirror(rotation);
        }
        return false;
    }

    /**
     * 设置播放速度
     */
    @Override
    public void setSpeed(float speed) {
        Log.i(TAG, "[" + mConnId + "] setSpeed: " + speed);
        mMediaPlayer.setSpeed(speed);
    }

    @Override
    public void setHardwareDecoder(boolean enabled){
        mUseHardware = enabled;
    }

    /**
     * 获取当前播放视频的宽度
     */
    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    /**
     * 获取当前播放视频的高度
     */
    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        Log.i(TAG, "[" + mConnId + "] seekTo: " + msec);
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        final IjkMediaPlayer player = mMediaPlayer;
        if (player == null) {
            // With no player, duration reads as -1, whereas getCurrentPosition reads as 0.
            return -1L;
        }
        long dur = player.getDuration();
        Log.d(TAG, "[" + mConnId + "] getDuration: " + dur);
        return dur;
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        // mPid is the process recorded at construction, not looked up again at release time.
        Log.i(TAG, "[" + mConnId + "] release from pid " + mPid);
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.release();
        }
        Log.i(TAG, "[" + mConnId + "] release done");
    }

    /**
     * 重置播放器到空闲状态
     */
    @Override
    public void reset() {
        Log.i(TAG, "[" + mConnId + "] reset");
        final IjkMediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Log.i(TAG, "[" + mConnId + "] setVolume, leftVolume: " + leftVolume + ", rightVolume: " + rightVolume);
        // Levels are recorded even while muted or without a player. For example, setVolume(0.5,
        // 0.5) then mute sends 0,0; setVolume(0.8, 0.8) is only stored; unmuting then applies
        // 0.8,0.8.
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        boolean hasPlayer = mMediaPlayer != null;
        if (!mMuted && hasPlayer) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer.getAudioSessionId();
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mMediaPlayer.getMediaInfo();
    }

    @Override
    public Bitmap takeSnapShot() {
        return mMediaPlayer.takeSnapShot();
    }

    @Override
    public void setLogEnabled(boolean enable) {
        mMediaPlayer.setLogEnabled(enable);
    }

    @Override
    public int getSelectedTrack(int trackType) throws IllegalStateException {
        return mMediaPlayer.getSelectedTrack(trackType);
    }

    @Override
    public void selectTrack(int track) throws IllegalStateException {
        mMediaPlayer.selectTrack(track);
    }

    @Override
    public void deselectTrack(int track) throws IllegalStateException {
        mMediaPlayer.deselectTrack(track);
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        Log.i(TAG, "[" + mConnId + "] setOnPreparedListener()");
        mMediaPlayer.setOnPreparedListener(l);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        Log.i(TAG, "[" + mConnId + "] setOnCompletionListener()");
        mMediaPlayer.setOnCompletionListener(l);
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        Log.i(TAG, "[" + mConnId + "] setOnBufferingUpdateListener()");
        mMediaPlayer.setOnBufferingUpdateListener(l);
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        Log.i(TAG, "[" + mConnId + "] setOnSeekCompleteListener()");
        mMediaPlayer.setOnSeekCompleteListener(l);
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        Log.i(TAG, "[" + mConnId + "] setOnVideoSizeChangedListener()");
        mMediaPlayer.setOnVideoSizeChangedListener(l);
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        Log.i(TAG, "[" + mConnId + "] setOnErrorListener()");
        mMediaPlayer.setOnErrorListener(l);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        Log.i(TAG, "[" + mConnId + "] setOnInfoListener()");
        mMediaPlayer.setOnInfoListener(l);
    }

    @Override
    public void setOnPCMListener(IMediaPlayer.OnPCMListener l) {
        Log.i(TAG, "[" + mConnId + "] setOnPCMListener()");
        mMediaPlayer.setOnPCMListener(l);
    }

    @Override
    public void setOnVideoRawDataListener(IMediaPlayer.OnVideoRawDataPreparedListener l) {
        mMediaPlayer.setOnVideoRawDataListener(l);
    }

    public void takeSnapShot(BitmapPreparedListener listener) {

    }

    @Override
    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener l) {
        mMediaPlayer.setOnTimedTextListener(l);
    }

    @Override
    public void setOnSEIMessageListener(IMediaPlayer.OnSEIMessageListener mOnSEIMessageListener){
        mMediaPlayer.setOnSEIMessageListener(mOnSEIMessageListener);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        mMediaPlayer.setKeepInBackground(keepInBackground);
    }

    @Override
    public int getVideoSarNum() {
        return mMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return mMediaPlayer.getVideoSarDen();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return mMediaPlayer.getTrackInfo();
    }

    @Override
    public void setLooping(boolean looping) {
        Log.i(TAG, "[" + mConnId + "] setLooping " + looping);
        mMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mMediaPlayer.isLooping();
    }

    @Override
    public String getContainerName() {
        return mMediaPlayer.getContainerName();
    }

    @Override
    public void setPlayerMute(boolean mute) {
        // Acts only when a player exists and the requested state differs from the current one.
        // Repeated identical calls therefore never re-send the volume, and without a player the
        // flag stays as it was.
        if (mMediaPlayer != null && mMuted != mute) {
            mMuted = mute;
            if (mMuted) {
                mMediaPlayer.setVolume(0f, 0f);
            } else {
                mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            }
        }
    }
    @Override
    public boolean getMuteStatus(){
        // Reports this wrapper's own flag, which changes only through setPlayerMute.
        return mMuted;
    }

    public void addTimedTextSource(String path) {
        Log.i(TAG, "[" + mConnId + "] addTimedTextSource(" + path + ")");
        mMediaPlayer.setTimedTextSource(path);
    }

    /**
     * 设置直播流缓冲区的大小
     *
     * @params maxCacheMs 缓冲区的大小上限，单位毫秒
     * @params syncMode   直播同步机制
     */
    @Override
    public void setLiveStreamMaxCacheMs(int maxCacheMs, int syncMode) {
        Log.i(TAG, "[" + mConnId + "] setLiveStreamMaxCacheMs("
                + maxCacheMs + ", " + syncMode + ")");
        // The values are stored for the next configPlayer call, which passes syncMode. This
        // immediate call passes the requested sync mode as well.
        mLiveStreamCacheMs = maxCacheMs;
        mLiveStreamSyncMode = syncMode;
        // Without a player, the values are only stored.
        if (mMediaPlayer != null) {
            mMediaPlayer.setLiveStreamMaxCacheMs(maxCacheMs, syncMode);
        }
    }

    /**
     * 设置断流重连超时时间
     *
     * @params timeout 超时时间
     */
    @Override
    public void setReconnectTimeout(int timeout) {
        Log.i(TAG, "[" + mConnId + "] setReconnectTimeout(" + timeout + ")");
        // Only stored here. It reaches the player when configPlayer runs, and the run during
        // construction has already used the default 0.
        mReconnectTimeout = timeout;
    }

    /**
     * 动态切换播放画质
     *
     * @params resolution 指定需要切换到的画质
     */
    @Override
    public void switchResolution(int resolution) {
        Log.i(TAG, "[" + mConnId + "] switchResolution(" + resolution + ")");
        if (mMediaPlayer != null) {
            // Forwarded only when a player exists; otherwise the request is dropped without being
            // stored.
            mMediaPlayer.switchResolution(resolution);
        }
    }

    /**
     * 是否开启网络自适应码流
     */
    @Override
    public void setNetworkAdaptive(boolean enable) {
        Log.i(TAG, "[" + mConnId + "] setNetworkAdaptive(" + enable + ")");
        if (mMediaPlayer != null) {
            mMediaPlayer.setNetworkAdaptive(enable);
        }
    }

    /**
     * 开始视频录制功能
     *
     * @params path 存储路径
     */
    @Override
    public void startRecord(String path) {
        Log.i(TAG, "[" + mConnId + "] startRecord(" + path + ")");
        if (mMediaPlayer != null) {
            mMediaPlayer.startRecord(path);
        }
    }

    /**
     * 关闭视频录制功能
     */
    @Override
    public void stopRecord() {
        Log.i(TAG, "[" + mConnId + "] stopRecord（）");
        if (mMediaPlayer != null) {
            mMediaPlayer.stopRecord();
        }
    }

    /**
     * 停止播放器内部缓存
     */
    @Override
    public void stopPlayerInternalCache(){
        Log.i(TAG, "[" + mConnId + "] stopPlayerInternalCache（）");
        if (mMediaPlayer != null) {
            mMediaPlayer.stopPlayerInternalCache();
        }
    }

    /**
     * Builds one JSON record for a native event and queues it with the shared log sender. The
     * record always carries app_name. The event code then chooses which Bundle strings are copied,
     * and a code not matched below adds nothing more. Bundle.getString yields null for a missing
     * key, and JSONObject.put with a null value leaves no entry, so absent fields are simply
     * omitted.
     */
    private void sendLog(int event, Bundle bundle) throws JSONException {
        // 获取context对象

        Context context = (Context)ReflectMethods.invokeStaticMethod("android.app.ActivityThread", "currentApplication", null,
                null);

        JSONObject jsonObject2 = new JSONObject();
        // The context comes from the reflective ActivityThread.currentApplication call above,
        // because this wrapper holds no Context of its own.
        jsonObject2.put("app_name", AppUtils.getPackageName(context));
        // For this code and for 131080 the bundle is not read; the event code itself is stored
        // under a fixed key. For example, event 131080 yields app_name plus CTRL_WILL_DNS_PARSE
        // with the value 131080.
        if (event == 131073) {
            jsonObject2.put("CTRL_WILL_TCP_OPEN", event);
        } else if (event == 131074) {
            // Values are read with getString, so a bundle entry stored under another type also
            // comes out null and is left out of the record.
            jsonObject2.put("ARG_ERROR",bundle.getString("ARG_ERROR"));
            jsonObject2.put("ARG_FAMILIY",bundle.getString("ARG_FAMILIY"));
            jsonObject2.put("ARG_IP",bundle.getString("ARG_IP"));
            jsonObject2.put("ARG_PORT",bundle.getString("ARG_PORT"));
            jsonObject2.put("ARG_FD",bundle.getString("ARG_FD"));
        } else if (event == 131075) {
            jsonObject2.put("ARG_URL",bundle.getString("ARG_URL"));
            jsonObject2.put("ARG_SEGMENT_INDEX",bundle.getString("ARG_SEGMENT_INDEX"));
            jsonObject2.put("ARG_RETRY_COUNTER",bundle.getString("ARG_RETRY_COUNTER"));
        } else if (event == 131077) {
            jsonObject2.put("ARG_URL",bundle.getString("ARG_URL"));
            jsonObject2.put("ARG_RETRY_COUNTER",bundle.getString("ARG_RETRY_COUNTER"));
        } else if (event == 131079) {
            jsonObject2.put("ARG_URL",bundle.getString("ARG_URL"));
            jsonObject2.put("ARG_SEGMENT_INDEX",bundle.getString("ARG_SEGMENT_INDEX"));
            jsonObject2.put("ARG_RETRY_COUNTER",bundle.getString("ARG_RETRY_COUNTER"));
        } else if (event == 131080) {
            jsonObject2.put("CTRL_WILL_DNS_PARSE", event);
        } else if (event == 131081) {
            jsonObject2.put("ARG_ERROR",bundle.getString("ARG_ERROR"));
            jsonObject2.put("ARG_IP",bundle.getString("ARG_IP"));
        } else if (event == 1){
            // Codes 1 to 4 copy a growing set of URL, offset, error, HTTP code and file size
            // fields. Codes 3 and 4 both include ARG_OFFSET.
            jsonObject2.put("ARG_URL",bundle.getString("ARG_URL"));
        } else if (event == 2) {
            jsonObject2.put("ARG_URL",bundle.getString("ARG_URL"));
            jsonObject2.put("ARG_ERROR",bundle.getString("ARG_ERROR"));
            jsonObject2.put("ARG_HTTP_CODE",bundle.getString("ARG_HTTP_CODE"));
        } else if (event == 3) {
            jsonObject2.put("ARG_URL",bundle.getString("ARG_URL"));
            jsonObject2.put("ARG_OFFSET",bundle.getString("ARG_OFFSET"));
        } else if (event == 4) {
            jsonObject2.put("ARG_URL",bundle.getString("ARG_URL"));
            jsonObject2.put("ARG_OFFSET",bundle.getString("ARG_OFFSET"));
            jsonObject2.put("ARG_ERROR",bundle.getString("ARG_ERROR"));
            jsonObject2.put("ARG_HTTP_CODE",bundle.getString("ARG_HTTP_CODE"));
            jsonObject2.put("ARG_FILE_SIZE",bundle.getString("ARG_FILE_SIZE"));
        }

        //发送log
        JDCLogUtil.getInstance().addLog(LogBuilder.buildLog("jdc_player_demo", "jdc_player_uk", "jdc_mt_player", "1.0", "init_player_config", jsonObject2.toString()));
    }

    /**
     * 获取播放器SDK版本
     */
    public static String getSDKVersion() {
        return "0.8.8";
    }

    @Override
    public boolean setVideoRotation(int degree) {
        return false;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }
}
