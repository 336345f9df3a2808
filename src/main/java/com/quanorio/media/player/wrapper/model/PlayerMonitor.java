/*
 * A mutable holder of playback statistics. The decoder type, buffer sizes and durations, file
 * size, remote address, frame rates, timing figures, bit rate, frame size and decoder name are
 * each set one by one. Every value starts at zero or null until its setter is called. The class
 * does no work of its own: it only stores what the setters receive. Only the audio and video
 * buffer byte sizes can be read back here.
 */
package com.quanorio.media.player.wrapper.model;

/**
 * 播放器状态信息，由 QuanoRioPlayer.getPlayerMonitor() 从内层播放器刷新
 */
public class PlayerMonitor {
    /** 视频解码器：1 软解，2 硬解 */
    private int vdec;
    private long audioBufferByteSize;
    /**
     * Buffered audio duration, stored beside the audio byte size above.
     */
    private long audioBufferDuration;
    private long videoBufferByteSize;
    private long videoBufferDuration;
    /** 音视频缓冲字节数之和 */
    private long totalBufferSize;
    private long filesize;
    /**
     * Address of the remote end, stored as text.
     */
    private String remoteIp;
    /**
     * The refresh rate and the decode rate are kept as separate floats.
     */
    private float videoRefreshFPS;
    private float videoDecodeFPS;
    /**
     * Timing and rate figures stored as longs, in whatever units the inner player reports.
     */
    private long firstVideoFrameLatency;
    private long prepareDuration;
    private long tcpSpeed;
    private long dnsParseDuration;
    private long seekLoadDuration;
    private long bitRate;
    /**
     * Frame size of the video, separate from the buffer figures above.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Decoder name as text, alongside the numeric vdec code.
     */
    private String videoDecoder;

    /**
     * Any int is accepted. Nothing here limits it to the two codes in the field comment.
     */
    public void setVdec(int vdec) {
        this.vdec = vdec;
    }

    public long getAudioBufferByteSize() {
        return audioBufferByteSize;
    }

    public void setAudioBufferByteSize(long audioBufferByteSize) {
        this.audioBufferByteSize = audioBufferByteSize;
    }

    public void setAudioBufferDuration(long audioBufferDuration) {
        this.audioBufferDuration = audioBufferDuration;
    }

    public long getVideoBufferByteSize() {
        return videoBufferByteSize;
    }

    public void setVideoBufferByteSize(long videoBufferByteSize) {
        this.videoBufferByteSize = videoBufferByteSize;
    }

    public void setVideoBufferDuration(long videoBufferDuration) {
        this.videoBufferDuration = videoBufferDuration;
    }

    /**
     * Stored as given rather than computed from the two buffer byte sizes, so it equals their sum
     * only if the caller sets it that way.
     */
    public void setTotalBufferSize(long totalBufferSize) {
        this.totalBufferSize = totalBufferSize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public void setVideoRefreshFPS(float videoRefreshFPS) {
        this.videoRefreshFPS = videoRefreshFPS;
    }

    public void setVideoDecodeFPS(float videoDecodeFPS) {
        this.videoDecodeFPS = videoDecodeFPS;
    }

    public void setFirstVideoFrameLatency(long firstVideoFrameLatency) {
        this.firstVideoFrameLatency = firstVideoFrameLatency;
    }

    public void setPrepareDuration(long prepareDuration) {
        this.prepareDuration = prepareDuration;
    }

    public void setTcpSpeed(long tcpSpeed) {
        this.tcpSpeed = tcpSpeed;
    }

    public void setDnsParseDuration(long dnsParseDuration) {
        this.dnsParseDuration = dnsParseDuration;
    }

    public void setSeekLoadDuration(long seekLoadDuration) {
        this.seekLoadDuration = seekLoadDuration;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoDecoder(String videoDecoder) {
        this.videoDecoder = videoDecoder;
    }
}
