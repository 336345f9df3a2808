/*
 * Pairs a cached value with its write time in milliseconds; both fields are public and can be
 * changed after construction.
 */
package cn.britenor.library.io.lru.data;

/**
 * What a cache tier holds for a key: the value and the time it was written, in milliseconds.
 */
public class CacheHolder<T> {
    public T data;
    public long timestamp;

    public CacheHolder(T data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "CacheHolder{data=" + data + ", timestamp=" + timestamp + '}';
    }
}
