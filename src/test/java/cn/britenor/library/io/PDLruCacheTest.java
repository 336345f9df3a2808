/*
 * Saves two large strings under news ids through PDLruCache with a memory limit of 864, then reads
 * them back. The newer one comes from memory. The older one, pushed out of memory, comes from disk
 * with the same content. A key never saved gives null.
 */
package cn.britenor.library.io;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.io.lru.data.ResultFrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDLruCacheTest {

    @Test
    public void savedValueReadsBackFromMemoryThenFromDiskOnceEvicted() {
        Application app = RuntimeEnvironment.getApplication();
        // Two values of ~600 KB each: the second pushes the first out of the 864 KB memory tier.
        String first = repeat('a', 300 * 1024);
        String second = repeat('b', 300 * 1024);
        // Each save, and each read below, goes through a new with(app) chain, so the stored values
        // must outlive any one chain.
        PDLruCache.with(app).load(864).save("newsId1", first);
        PDLruCache.with(app).load(864).save("newsId2", second);

        CacheResult<String> fromMemory = PDLruCache.with(app).read("newsId2");
        assertEquals(ResultFrom.Memory, fromMemory.from);
        assertEquals(second, fromMemory.data);

        // The value evicted from memory is still found on disk, with identical content.
        CacheResult<String> fromDisk = PDLruCache.with(app).read("newsId1");
        assertEquals(ResultFrom.Disk, fromDisk.from);
        assertEquals(first, fromDisk.data);

        // A key never saved gives null, not a CacheResult with null data.
        assertNull(PDLruCache.with(app).read("newsId3"));
    }

    private static String repeat(char c, int n) {
        char[] chars = new char[n];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
