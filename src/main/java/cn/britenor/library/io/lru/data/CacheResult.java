/*
 * Carries one hit back to the caller of a cache read: which tier answered, the key, the value and
 * its write time. Fields are public and mutable.
 */
package cn.britenor.library.io.lru.data;

/**
 * A cache hit: the tier it came from, its key, the value and the time it was written.
 */
public class CacheResult<T> {
    public ResultFrom from;
    public String key;
    public T data;
    public long timestamp;

    public CacheResult(ResultFrom from, String key, T data, long timestamp) {
        this.from = from;
        this.key = key;
        this.data = data;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "CacheResult{from=" + from + ", key='" + key + "', data=" + data + ", timestamp=" + timestamp + '}';
    }
}
