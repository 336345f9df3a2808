/*
 * Gives ijkplayer the bytes of an AssetFileDescriptor through IMediaDataSource by reading the
 * whole stream into memory. getSize loads the byte array on its first call, and readAt reads from
 * that array, so readAt depends on getSize having run first. close closes the descriptor and drops
 * both references.
 */
package cn.britenor.library.video.provider;

import android.content.res.AssetFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class RawDataSourceProvider implements IMediaDataSource {
    private AssetFileDescriptor mDescriptor;
    private byte[] mMediaBytes;

    public RawDataSourceProvider(AssetFileDescriptor descriptor) {
        mDescriptor = descriptor;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // Returns -1 for end of data once position reaches the array length.
        if (position >= mMediaBytes.length) {
            return -1;
        }
        // The end check uses >=, so a read that ends exactly at the last byte also goes through
        // the capping below.
        if (position + size >= mMediaBytes.length) {
            // Near the end, size is cut to the bytes left, capped by the buffer length; e.g. 10
            // bytes at position 6 gives length 4.
            int length = (int) (mMediaBytes.length - position);
            size = length > buffer.length ? buffer.length : length;
        }
        // Copies from the in-memory array; the descriptor is not touched after loading.
        System.arraycopy(mMediaBytes, (int) position, buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() throws IOException {
        // The size reported is the descriptor's length, not the length of the loaded array.
        long length = mDescriptor.getLength();
        // The stream is read only once. Later calls reuse the array and just return the length.
        if (mMediaBytes == null) {
            mMediaBytes = readBytes(mDescriptor.createInputStream());
        }
        return length;
    }

    @Override
    public void close() throws IOException {
        if (mDescriptor != null) {
            mDescriptor.close();
        }
        // Both references are cleared, so a later getSize finds no descriptor.
        mDescriptor = null;
        mMediaBytes = null;
    }

    private byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        // Reads 1024-byte chunks until read returns -1. For example, 2500 bytes come in as 1024,
        // 1024 and 452.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
