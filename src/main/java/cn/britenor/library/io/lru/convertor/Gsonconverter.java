/*
 * Stores cache values as JSON text through Gson and reads them back into a requested type. Both
 * methods encode in UTF-8 and close the stream they are given before returning, so callers must
 * not reuse it. Failures are logged and come back as a null result or a false status instead of an
 * exception.
 */
package cn.britenor.library.io.lru.convertor;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.lru.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class Gsonconverter implements IDiskConverter {
    private Gson mGson = new Gson();

    /**
     * The given instance replaces the default one, so its adapters and settings govern every read
     * and write; null is refused.
     */
    public Gsonconverter(Gson mGson) {
        if (mGson == null) {
            throw new IllegalArgumentException("gson is null!");
        }
        this.mGson = mGson;
    }

    @Override
    public <T> T read(InputStream inputSteam, Type type) {
        // The adapter is picked from the runtime Type, so generic targets such as a list of a
        // model class decode correctly.
        TypeAdapter adapter = mGson.getAdapter(TypeToken.get(type));
        T data = null;
        try {
            data = (T) adapter.read(mGson
                    .newJsonReader(new InputStreamReader(inputSteam, "utf-8")));
        } catch (JsonIOException e) {
            e.printStackTrace();
            AppLog.e(e);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppLog.e(e);
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.e(e);
        } finally {
            Utils.close(inputSteam);
        }
        // Still null here when any parse or I/O step failed.
        return data;
    }

    @Override
    public boolean write(OutputStream sink, Object data) {
        // Starts true; only a null sink or a write or flush that throws reports false.
        boolean isSaved = true;
        String jsonString = mGson.toJson(data);
        try {
            byte[] bytes = jsonString.getBytes("utf-8");
            if (sink == null) {
                return false;
            }
            sink.write(bytes, 0, bytes.length);
            sink.flush();
        } catch (IOException e) {
            e.printStackTrace();
            isSaved = false;
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            isSaved = false;
        } finally {
            Utils.close(sink);
        }
        return isSaved;
    }

}
