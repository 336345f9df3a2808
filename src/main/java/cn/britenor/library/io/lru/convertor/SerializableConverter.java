/*
 * Stores cache values with Java object serialization, so each value must be Serializable; the Type
 * argument is not used when reading.
 */
package cn.britenor.library.io.lru.convertor;

import cn.britenor.library.io.lru.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public class SerializableConverter implements IDiskConverter {

	@Override
	public <T> T read(InputStream inputSteam, Type type) {
		ObjectInputStream inputStream = null;
		T object = null;
		try {
			inputStream = new ObjectInputStream(inputSteam);
			// Null is returned when the stream is not a readable object stream or the stored class
			// cannot be found.
			object = (T) inputStream.readObject();
		} catch(IOException e) {
			e.printStackTrace();
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			Utils.close(inputStream);
		}
		return object;
	}

	@Override
	public boolean write(OutputStream sink, Object data) {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(sink);
			oos.writeObject(data);
			oos.flush();
			// Only a completed write and flush reports true; the stream is closed in finally
			// either way.
			return true;
		} catch(IOException e) {
			e.printStackTrace();
		} finally {
			Utils.close(oos);
		}
		return false;
	}

}
