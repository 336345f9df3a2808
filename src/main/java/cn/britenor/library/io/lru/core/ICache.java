package cn.britenor.library.io.lru.core;

import cn.britenor.library.io.lru.data.CacheHolder;

import java.lang.reflect.Type;

/**
 * Common contract for the memory and disk tiers used by CacheCore.
 */
public interface ICache {
	/**
	 * 写缓存
	 * 
	 * @param key
	 *        key
	 * @param value
	 *        value
	 */
	<T> boolean writeCache(String key, T value);

	/**
	 * 读缓存
	 * 
	 * @param key
	 *        key
	 * @param type
	 *        type
	 * @return 返回缓存
	 */
	<T> CacheHolder<T> readCache(String key, Type type);

	/**
	 * 判断是否有缓存
	 */
	boolean containKey(String key);

	/**
	 * 删除缓存
	 * 
	 * @param key
	 *        key
	 */
	boolean removeCache(String key);

	/**
	 * 清空缓存
	 */
	void clear();
}
