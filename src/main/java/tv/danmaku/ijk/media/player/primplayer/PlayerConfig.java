/*
 * A single, eagerly created instance shared by the whole process. It holds the flag that decides
 * how local files are read, and getUsingMediaDataSource returns it.
 */
package tv.danmaku.ijk.media.player.primplayer;

/**
 * 小视频播放器配置（与 com.quanorio 的 PlayerConfig 无关）
 */
public class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    /**
     * 本地文件是否经 FileMediaDataSource 读取；默认关闭，本地文件按 Uri 播放
     */
    private boolean usingMediaDataSource = false;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public boolean getUsingMediaDataSource() {
        return usingMediaDataSource;
    }
}
