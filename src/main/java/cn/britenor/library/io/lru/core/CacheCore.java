/*
 * Puts an in-memory cache and a disk cache behind one set of load, save, query, remove and clear
 * calls. Either layer may be null and is then skipped. Reads try memory before disk. Writes go to
 * whichever layers the CacheTarget allows, and saving a null value removes the key from both
 * layers.
 */
package cn.britenor.library.io.lru.core;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.io.lru.data.CacheHolder;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.io.lru.data.CacheTarget;
import cn.britenor.library.io.lru.data.ResultFrom;

import java.lang.reflect.Type;

public class CacheCore {

    private LruMemoryCache lruMemoryCache;

    private LruDiskCache lruDiskCache;

    public CacheCore(LruMemoryCache memoryCache, LruDiskCache diskCache) {
        this.lruMemoryCache = memoryCache;
        this.lruDiskCache = diskCache;
    }

    /**
     * Returns the first hit, tagged with the layer it came from and the holder's timestamp. A disk
     * hit is not copied into memory, and null means neither layer had the key.
     */
    public <T> CacheResult<T> load(String key, Type type) {
        CacheResult<T> result = null;
        if (lruMemoryCache != null) {
            CacheHolder<T> holder = lruMemoryCache.readCache(key, type);
            if (holder != null) {
                AppLog.i(PDLruCache.TAG, "[CacheCore] lruMemoryCache CacheHolder " + holder.toString());
                result = new CacheResult<T>(ResultFrom.Memory, key, holder.data, holder.timestamp);
                AppLog.i(PDLruCache.TAG, "[CacheCore] lruMemoryCache CacheResult " + result.toString());
                return result;
            }
        }
        if (lruDiskCache != null) {
            CacheHolder<T> holder = lruDiskCache.readCache(key, type);
            if (holder != null) {
                AppLog.i(PDLruCache.TAG, "[CacheCore] lruDiskCache CacheHolder " + holder.toString());
                result = new CacheResult<T>(ResultFrom.Disk, key, holder.data, holder.timestamp);
                AppLog.i(PDLruCache.TAG, "[CacheCore] lruDiskCache CacheResult " + result.toString());
                return result;
            }
        }
        return null;
    }

    /**
     * Saving null deletes the key from both layers instead of storing it.
     */
    public <T> boolean sava(String key, T value, CacheTarget cacheTarget) {
        if (value == null) {
            boolean memoryRemove = false;
            boolean diskRemove = false;
            if (lruMemoryCache != null) {
                memoryRemove = lruMemoryCache.removeCache(key);
                AppLog.i(PDLruCache.TAG, "[CacheCore] save memoryRemove " + memoryRemove);
            }
            if (lruDiskCache != null) {
                diskRemove = lruDiskCache.removeCache(key);
                AppLog.i(PDLruCache.TAG, "[CacheCore] save diskRemove " + diskRemove);
            }
            // True only when both layers exist and each one reported a removal.
            return memoryRemove && diskRemove;
        }
        // When both layers are targeted, the disk outcome replaces the memory outcome, so a failed
        // memory write followed by a good disk write still returns true.
        boolean isSaved = false;
        if (cacheTarget.supportMemory() && lruMemoryCache != null) {
            AppLog.i(PDLruCache.TAG, "[CacheCore] save supportMemory isSaved " + isSaved);
            isSaved = lruMemoryCache.writeCache(key, value);
        }
        if (cacheTarget.supportDisk() && lruDiskCache != null) {
            AppLog.i(PDLruCache.TAG, "[CacheCore] save supportDisk isSaved " + isSaved);
            isSaved = lruDiskCache.writeCache(key, value);
        }
        return isSaved;
    }

    public boolean containsKey(String key) {

        // Memory is checked first, so a key held in memory never reaches the disk lookup.
        if (lruMemoryCache != null && lruMemoryCache.containKey(key)) return true;

        if (lruDiskCache != null && lruDiskCache.containKey(key)) return true;

        return false;
    }

    public boolean remove(String key) {

        boolean isRemoved = false;

        if (lruMemoryCache != null) {
            isRemoved = lruMemoryCache.removeCache(key);
            AppLog.i(PDLruCache.TAG, "[CacheCore] remove lruMemoryCache isRemoved " + isRemoved);
        }

        if (lruDiskCache != null) {
            // The disk removal comes first in the expression so it runs even when the memory
            // removal returned false; the result is true only if both succeeded.
            isRemoved = lruDiskCache.removeCache(key) && isRemoved;
            AppLog.i(PDLruCache.TAG, "[CacheCore] remove lruDiskCache isRemoved " + isRemoved);
        }
        return isRemoved;
    }

    public void clear() {
        if (lruMemoryCache != null) lruMemoryCache.clear();
        if (lruDiskCache != null) lruDiskCache.clear();
    }

    /**
     * Counts only the disk layer; without a disk cache the size is 0.
     */
    public long size() {

        long totolSize = 0;

        if (lruDiskCache != null) {
            totolSize = lruDiskCache.size();
        }
        return totolSize;
    }
}
