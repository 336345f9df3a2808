/*
 * Holds video playback state as static fields with plain getters and setters, so every caller in
 * the process reads and writes one shared copy. The values last until they are set again. Nothing
 * here checks or links the flags to one another, so any agreement between them depends on the
 * order in which callers use the setters.
 */
package cn.britenor.library.video.utils;

public class VideoConstant {
    private static boolean isMute;
    private static boolean isManualPause;
    private static boolean isPaused;
    private static boolean isStarted;
    private static boolean isPrepared;
    /**
     * The only field with a non-default start value; every other flag begins false and
     * CurrentPosition begins at 0.
     */
    private static boolean isNeedPause = true;
    private static boolean isBufferingPaused;
    private static boolean isBufferingPlaying;
    private static boolean isPreparing;
    private static boolean isSavePlayPosition;
    private static int CurrentPosition;

    public static boolean isMute() {
        return isMute;
    }

    public static void setIsMute(boolean isMute) {
        VideoConstant.isMute = isMute;
    }

    public static boolean isManualPause() {
        return isManualPause;
    }

    public static void setIsManualPause(boolean isManualPause) {
        VideoConstant.isManualPause = isManualPause;
    }

    public static boolean isNeedPause() {
        return isNeedPause;
    }

    public static void setIsNeedPause(boolean isNeedPause) {
        VideoConstant.isNeedPause = isNeedPause;
    }

    /**
     * Declared in the middle of the class but static like the rest, and it defaults to false.
     */
    private static boolean isStartCurrentPlayer;

    public static boolean isStartCurrentPlayer() {
        return isStartCurrentPlayer;
    }

    public static void setIsStartCurrentPlayer(boolean isStartCurrentPlayer) {
        VideoConstant.isStartCurrentPlayer = isStartCurrentPlayer;
    }

    public static boolean isStarted() {
        return isStarted;
    }

    public static void setIsStarted(boolean isStarted) {
        VideoConstant.isStarted = isStarted;
    }

    private static String videoUrl;

    public static String getVideoUrl() {
        // A URL that was never set, or was set to null, reads back as an empty string, so this
        // getter never returns null.
        if (videoUrl == null) {
            return "";
        }
        return videoUrl;
    }

    public static void setVideoUrl(String videoUrl) {
        VideoConstant.videoUrl = videoUrl;
    }

    public static boolean isPaused() {
        return isPaused;
    }

    public static void setIsPaused(boolean isPaused) {
        VideoConstant.isPaused = isPaused;
    }

    public static boolean isPrepared() {
        return isPrepared;
    }

    public static void setIsPrepared(boolean isPrepared) {
        VideoConstant.isPrepared = isPrepared;
    }

    public static boolean isPreparing() {
        return isPreparing;
    }

    public static void setIsPreparing(boolean isPreparing) {
        VideoConstant.isPreparing = isPreparing;
    }

    public static boolean isBufferingPlaying() {
        return isBufferingPlaying;
    }

    public static void setIsBufferingPlaying(boolean isBufferingPlaying) {
        VideoConstant.isBufferingPlaying = isBufferingPlaying;
    }

    public static boolean isBufferingPaused() {
        return isBufferingPaused;
    }

    public static void setIsBufferingPaused(boolean isBufferingPaused) {
        VideoConstant.isBufferingPaused = isBufferingPaused;
    }

    public static int getCurrentPosition() {
        return CurrentPosition;
    }

    public static void setCurrentPosition(int currentPosition) {
        // Overwrites the single shared position, so a later call from any caller replaces it.
        CurrentPosition = currentPosition;
    }

    public static boolean isSavePlayPosition() {
        return isSavePlayPosition;
    }

    public static void setIsSavePlayPosition(boolean isSavePlayPosition) {
        VideoConstant.isSavePlayPosition = isSavePlayPosition;
    }
}
