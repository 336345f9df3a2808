/*
 * Contract for a callback that hands back one value of type T when asked.
 */
package cn.britenor.library.io.lru;

public interface LruCacheResult<T> {
	T onResult();
}
