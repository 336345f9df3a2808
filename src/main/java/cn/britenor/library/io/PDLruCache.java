/*
 * Keeps Serializable values in a disk LRU cache and, once load has run, an in-memory LRU in front
 * of it, both reached through one CacheCore. with keeps a single instance tied to the application
 * context. load swaps in a CacheCore that holds both tiers. save and read turn each key into its
 * MD5 before passing it on. Instance methods are synchronized, so calls from several threads run
 * one at a time.
 */
package cn.britenor.library.io;

import android.content.Context;

import cn.britenor.library.core.utils.MD5;
import cn.britenor.library.io.lru.convertor.SerializableConverter;
import cn.britenor.library.io.lru.core.CacheCore;
import cn.britenor.library.io.lru.core.LruDiskCache;
import cn.britenor.library.io.lru.core.LruMemoryCache;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.io.lru.data.CacheTarget;
import cn.britenor.library.io.lru.utils.Utils;

/**
 * 两级缓存 (memory, then disk) for Serializable values, one per application:
 * {@code PDLruCache.with(context).load(864).save(key, value)} and {@code read(key)}.
 * Disk entries live in the cache directory "PDLruCache" and are dropped when the app version
 * changes.
 */
public class PDLruCache {
    /**
     * Also the name of the cache directory.
     */
    public static final String TAG = "PDLruCache";

    /**
     * 磁盘缓存的最大值
     */
    private static final long DISK_MAX_SIZE = 50 * 1024 * 1024;

    /**
     * Only read and written inside the synchronized with.
     */
    private static PDLruCache instance;

    private final Context context;
    private final LruDiskCache diskCache;
    private LruMemoryCache memoryCache;
    private CacheCore cacheCore;

    private PDLruCache(Context context) {
        this.context = context;
        diskCache = new LruDiskCache(context, new SerializableConverter(),
                Utils.getDiskCacheDir(context, TAG), DISK_MAX_SIZE, Utils.getAppVersion(context));
        // The memory tier is null here, so until load runs every save and read goes to disk only.
        cacheCore = new CacheCore(null, diskCache);
    }

    public static synchronized PDLruCache with(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context causes a rebuild. The new instance starts without a
        // memory tier and opens a new disk cache over the same directory.
        if (instance == null || instance.context != appContext) {
            instance = new PDLruCache(appContext);
        }
        return instance;
    }

    /**
     * Opens the memory tier, {@code memoryKb} kilobytes large, the first time; until then only the
     * disk tier is used.
     */
    public synchronized PDLruCache load(int memoryKb) {
        if (memoryCache == null) {
            // Kilobytes become bytes: load(864) gives 884,736 bytes. Later calls with any size are
            // ignored because the tier already exists.
            memoryCache = new LruMemoryCache(memoryKb * 1024);
            cacheCore = new CacheCore(memoryCache, diskCache);
        }
        return this;
    }

    /**
     * Writes to memory and disk; a null value removes the key.
     */
    public synchronized boolean save(String key, Object value) {
        // Both tiers store the MD5 form, so only a read with the same original key finds the
        // value.
        return cacheCore.sava(diskKey(key), value, CacheTarget.MemoryAndDisk);
    }

    /**
     * @return the hit, from memory before disk, or null when neither holds the key
     */
    public synchronized <T> CacheResult<T> read(String key) {
        return cacheCore.load(diskKey(key), Object.class);
    }

    /**
     * DiskLruCache takes only [a-z0-9_-] keys, so every key goes in as its MD5.
     */
    private static String diskKey(String key) {
        // Any key becomes 32 lower-case hex characters, which fall within that character set.
        return MD5.getMd5(key);
    }
}
