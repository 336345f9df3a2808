/*
 * Keeps cache values in an Android LruCache whose capacity is measured in estimated bytes, not in
 * entry count. Each value's size is computed once when it is written and kept in a side map that
 * sizeOf reads. A second map records the write time that readCache returns.
 */
package cn.britenor.library.io.lru.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.io.lru.data.CacheHolder;
import cn.britenor.library.io.lru.utils.MemorySizeOf;
import cn.britenor.library.io.lru.utils.Occupy;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 简单的对内存缓存工具类的封装
 */
public class LruMemoryCache implements ICache {

    private LruCache<String, Object> mMemoryCache;

    private Occupy occupy;

    int cacheSize;

    /**
     * Per-key byte estimates that sizeOf reads; each must be in place before the matching LruCache
     * put.
     */
    HashMap<String, Integer> mMemorySizeMap = new HashMap<String, Integer>();

    private final HashMap<String, Long> timestampMap = new HashMap<String, Long>();

    public LruMemoryCache(int size) {
        this.cacheSize = size;
        occupy = new Occupy((byte) 0, (byte) 0, (byte) 4);
        mMemoryCache = new LruCache<String, Object>(size) {
            @Override
            protected int sizeOf(String key, Object value) {
                Integer valueSize = mMemorySizeMap.get(key);
                AppLog.i(PDLruCache.TAG,"sizeOf "+valueSize);
                // A key with no recorded size counts as 0 toward the capacity.
                if (valueSize == null) return 0;
                return valueSize;
            }
        };
    }

    @Override
    public <T> boolean writeCache(String key, T value) {
        if (value != null) {
            // Removing first lets LruCache subtract the old entry using its old recorded size; if
            // the map were overwritten first, the total would be adjusted with the new size and
            // drift.
            mMemoryCache.remove(key);
            // The estimate is stored before put because put calls sizeOf, and the capacity check
            // may evict older entries at this point.
            mMemorySizeMap.put(key, (int) countSize(value));
            mMemoryCache.put(key, value);
            timestampMap.put(key, System.currentTimeMillis());
            AppLog.d(PDLruCache.TAG, "[LruMemoryCache] writeCache:  value=" + value + ", status= " + true);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> CacheHolder<T> readCache(String key, Type type) {
        Object value = mMemoryCache.get(key);
        if (value != null) {
            return new CacheHolder((T) value, timestampMap.get(key).longValue());
        } else {
            return null;
        }
    }

    @Override
    public boolean removeCache(String key) {
        Object result = mMemoryCache.remove(key);
        if (result != null) {
            mMemorySizeMap.remove(key);
            timestampMap.remove(key);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clear() {
        mMemoryCache.evictAll();
        mMemorySizeMap.clear();
    }

    @Override
    public boolean containKey(String key) {
        // Asks the LruCache itself, so an evicted key reports false.
        return mMemoryCache.get(key) != null;
    }

    private long countSize(Object value) {
        if (value == null) return 0;
        long valueSize = 0;
        // Bitmaps are measured with MemorySizeOf, and every other value with Occupy.
        if (value instanceof Bitmap) {
            AppLog.d(PDLruCache.TAG, "Bitmap");
            valueSize = MemorySizeOf.sizeOf((Bitmap) value);
        } else {
            valueSize = occupy.occupyof(value);
        }
        AppLog.d(PDLruCache.TAG, "优化的内存缓存size= " + valueSize + " value=" + value);
        return valueSize;
    }
}
