/*
 * Chooses the tiers a write goes to; supportMemory and supportDisk test each tier, and
 * MemoryAndDisk answers true to both.
 */
package cn.britenor.library.io.lru.data;

/**
 * 缓存写入的位置
 */
public enum CacheTarget {
    Memory,
    Disk,
    MemoryAndDisk;

    public boolean supportMemory() {
        return this == Memory || this == MemoryAndDisk;
    }

    public boolean supportDisk() {
        return this == Disk || this == MemoryAndDisk;
    }
}
