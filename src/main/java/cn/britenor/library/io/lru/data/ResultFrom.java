/*
 * Names the tier that answered a cache read.
 */
package cn.britenor.library.io.lru.data;

/**
 * 缓存数据来源
 */
public enum ResultFrom {
    Memory,
    Disk
}
