/*
 * Contract for turning a cache value into stream bytes, and back again for a given Type.
 */
package cn.britenor.library.io.lru.convertor;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface IDiskConverter {
    <T> T read(InputStream inputSteam,Type type);

    boolean write(OutputStream sink,Object data);
}
