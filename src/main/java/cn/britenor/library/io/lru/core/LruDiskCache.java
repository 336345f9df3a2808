/*
 * Persists cache values on disk through DiskLruCache, using an IDiskConverter to turn each value
 * into the bytes of an entry. Every entry holds two values: index 0 is the converted data and
 * index 1 is the write time in milliseconds as text, which readCache returns as the holder's
 * timestamp. When no directory is given, a default directory opened with the app's version is
 * used, and clear reopens it the same way. If opening fails, the cache field stays null and the
 * write, remove, clear and containKey paths return without touching disk.
 */
package cn.britenor.library.io.lru.core;

import android.content.Context;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.io.lru.convertor.IDiskConverter;
import cn.britenor.library.io.lru.data.CacheHolder;
import cn.britenor.library.io.lru.utils.Utils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public class LruDiskCache implements ICache {

    /**
     * Null when opening the directory failed; clear rebuilds it.
     */
    DiskLruCache mDiskLruCache;

    Context context;

    File diskDir;

    /**
     * Byte limit passed to DiskLruCache, which evicts least recently used entries beyond it.
     */
    long cacheMaxSize = 0;

    String mDirName = "DiskCache";

    /**
     * DiskLruCache drops existing entries when the directory is opened with a different version.
     */
    int version;

    IDiskConverter diskConverter;

    /**
     * 磁盘缓存构造方法
     * 
     * @param context
     *        上下文
     * @param converter
     *        转换器
     * @param diskDirectory
     *        磁盘缓存路径
     * @param maxSize
     *        最大值
     * @param version
     *        缓存版本号
     */
    public LruDiskCache(Context context, IDiskConverter converter, File diskDirectory, long maxSize, int version) {
        this.context = context;
        this.diskConverter = converter;
        this.diskDir = diskDirectory;
        this.cacheMaxSize = maxSize;
        this.version = version;
        // 判断是否为默认磁盘路径
        if (diskDirectory != null) {
            AppLog.i(PDLruCache.TAG, "[LruDiskCache] diskDir " + diskDirectory);
            try {
                mDiskLruCache = DiskLruCache.open(diskDirectory, version, 2, maxSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            openDefault();
        }
    }

    private void openDefault() {
        File dir = Utils.getDiskCacheDir(context, mDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AppLog.i(PDLruCache.TAG, "[LruDiskCache] default diskDir " + dir);
        try {
            // The app version is the cache version here, so entries written before an app update
            // are discarded on open.
            mDiskLruCache = DiskLruCache.open(dir, Utils.getAppVersion(context), 2, cacheMaxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取磁盘缓存的容量
     */
    public long size() {
        // Returns the bytes currently stored, as counted by DiskLruCache.
        return mDiskLruCache.size();
    }

    @Override
    public <T> boolean writeCache(String key, T value) {
        if (mDiskLruCache == null) return false;
        if (value == null) return removeCache(key);
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit of the same key is open, and the write then
            // reports false.
            editor = mDiskLruCache.edit(key);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                // A failed conversion aborts the edit and the write reports false.
                if (!diskConverter.write(outputStream, value)) {
                    editor.abort();
                    return false;
                }
                // The timestamp is set only after the data write succeeded, and commit publishes
                // both values together.
                editor.set(1, String.valueOf(System.currentTimeMillis()));
                editor.commit();
                AppLog.d(PDLruCache.TAG, "[LruDiskCache] writeCache:  value=" + value + ", status= " + true);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.e(PDLruCache.TAG, e.getMessage());
            // Aborting releases the key so a later edit can go ahead.
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            AppLog.e(PDLruCache.TAG, "[LruDiskCache] writeCache:  value=" + value + ",status=" + false);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> CacheHolder<T> readCache(String key, Type type) {
        T data;
        try {
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if (snapshot != null) {
                InputStream inputStream = snapshot.getInputStream(0);
                data = (T) diskConverter.read(inputStream, type);
                String timeString = snapshot.getString(1);
                // A missing time value leaves the timestamp at 0.
                long timestamp = 0;
                if (timeString != null) {
                    timestamp = Long.parseLong(timeString);
                }
                snapshot.close();
                return new CacheHolder<T>(data, timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean removeCache(String key) {
        try {
            if (mDiskLruCache != null) {
                mDiskLruCache.remove(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void clear() {
        try {
            if (mDiskLruCache != null) {
                // delete removes the whole directory and closes the cache, so it is reopened here.
                mDiskLruCache.delete();
                mDiskLruCache = null;
                if (diskDir != null) {
                    // Reopens with the same directory, version and size the constructor used.
                    mDiskLruCache = DiskLruCache.open(diskDir, version, 2, cacheMaxSize);
                } else {
                    openDefault();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean containKey(String key) {
        try {
            if (mDiskLruCache != null) {
                // A hit here opens a snapshot, which is closed before returning.
                DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
                if (snapshot == null) return false;
                snapshot.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
