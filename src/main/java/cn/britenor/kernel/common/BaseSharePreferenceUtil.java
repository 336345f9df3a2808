/*
 * Wraps one app-private SharedPreferences file that every instance shares through a static field.
 * The first constructor call opens it through BaseApplication's context. Primitive save and get
 * methods pass straight through, and writes use apply(), so they reach disk asynchronously.
 * Objects are stored as strings: Java serialization turns them into bytes, the bytes are read as
 * ISO-8859-1 so each byte becomes one char, and the result is URL-encoded. Reading reverses those
 * steps, so a saved object and its whole field graph must be Serializable.
 */
package cn.britenor.kernel.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.britenor.library.core.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Sp工具
 */
public class BaseSharePreferenceUtil {


    /**
     * Static and shared by every instance and subclass; it is assigned once, by the first
     * constructor that finds it null.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file; changing it reads and writes a different file, so previously
     * stored values are no longer seen.
     */
    private static final String CONFIG = "com.peopledailychina.activity";

    public BaseSharePreferenceUtil() {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApplication.getContext().getSharedPreferences(CONFIG, Activity.MODE_PRIVATE);
        }
    }

    /**
     * Removes every key in the file, including those written through SharePreferenceUtil.
     */
    public void clean() {
        sharedPreferences.edit().clear().apply();

    }

    /**
     * Does the same as removeKey.
     */
    public void clear(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public void saveStringData(String key, String data) {
        sharedPreferences.edit().putString(key, data).apply();
    }

    public void saveBooleanData(String key, boolean data) {
        sharedPreferences.edit().putBoolean(key, data).apply();
    }

    public void saveIntData(String key, int data) {
        sharedPreferences.edit().putInt(key, data).apply();
    }

    /**
     * def is returned only when the key is absent; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    public int getIntData(String key, int def) {
        return sharedPreferences.getInt(key, def);
    }

    public String getStringData(String key, String def) {
        return sharedPreferences.getString(key, def);
    }

    public boolean getBooleanData(String key, boolean def) {
        return sharedPreferences.getBoolean(key, def);
    }

    public void removeKey(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * 保存对象到本地
     */
    public void saveObjectToLocal(Object t, String key) throws IOException {
        // serialize throws IOException, for example NotSerializableException, when t or any object
        // it references is not Serializable.
        String content = serialize(t);
        saveObject(content, key);
    }


    /**
     * 从本地获取对象
     */
    public Object getObjectFromLocal(String key) throws IOException, ClassNotFoundException {
        // A missing key yields null here, which deSerialization turns into a null result rather
        // than an exception.
        String content = getStringData(key, null);
        return deSerialization(content);
    }

    /**
     * Stores the string as given, so getObjectFromLocal can read it back only if it is already in
     * serialize's encoded form.
     */
    public void saveObject(String contont, String key) {
        saveStringData(key, contont);
    }

    /**
     * 序列化对象
     *
     * @throws IOException
     */
    private String serialize(Object person) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(person);
        // ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so the bytes survive the
        // trip through a String; byte 0xAC becomes char U+00AC.
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        // URL-encoding leaves only ASCII in the stored string; U+00AC is written as its UTF-8
        // bytes "%C2%AC", so one byte can take up to six characters.
        serStr = java.net.URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }


    /**
     * 反序列化对象
     *
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private Object deSerialization(String str) throws IOException, ClassNotFoundException {
        // A null or empty string returns null, so an absent key reads as "no object".
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Decoding must come before getBytes("ISO-8859-1"), mirroring serialize in reverse, or the
        // byte array would not match what was written.
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // Throws ClassNotFoundException if the stored class no longer exists, and
        // InvalidClassException if its serialVersionUID no longer matches.
        Object person = objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();

        return person;
    }
}
