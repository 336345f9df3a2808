/*
 * Serves byte ranges of a local file to the player by seeking a read-only RandomAccessFile. The
 * length is read once, when the file is opened.
 */
package tv.danmaku.ijk.media.player.primplayer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * 以本地文件为播放数据源，按位置随机读取
 */
public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile mFile;
    private long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mFileSize = mFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // 读到文件末尾时返回 -1
        if (position >= mFileSize) {
            return -1;
        }
        mFile.seek(position);
        // May return fewer bytes than size. The caller must loop for the rest.
        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }

    @Override
    public void close() throws IOException {
        // After close, getSize gives 0 and readAt returns -1 for any non-negative position, so the
        // null mFile is never reached again.
        mFileSize = 0;
        mFile.close();
        mFile = null;
    }
}
