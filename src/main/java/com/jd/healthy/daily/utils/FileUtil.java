/*
 * Persists responses as JSON through one shared Gson under a single directory in the app's files
 * area. Each public get and save pair adds a fixed prefix to its key and goes through read or
 * write, which map the full key to a file with file(). Both are synchronized on the class, so
 * within this process a read never overlaps a write. Saving null deletes an entry, and every
 * getter can return null, so callers must fall back when there is no cached copy.
 */
package com.jd.healthy.daily.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.jd.healthy.daily.http.bean.response.MainAcademicRecommendResponse;
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;
import com.jd.healthy.daily.http.bean.response.MainHomeRecommendResponse;
import com.jd.healthy.daily.http.bean.response.MainNewsResponse;
import com.jd.healthy.lib.base.BaseDailyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 频道列表和各频道首屏内容的本地缓存：无网络或请求失败时显示上次的内容。
 * Each entry is one JSON file in the app's files directory, named by the MD5 of its key.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";
    private static final String DIR = "daily_cache";
    /**
     * The prefixes keep different kinds of entry apart for the same key; for example key 12_news
     * gives channel_news_12_news and home_recommend_12_news, two separate files.
     */
    private static final String CHANNEL_LIST = "home_channel_list";
    private static final String ACADEMIC_CHANNEL_LIST = "academic_channel_list";
    private static final String CHANNEL_NEWS = "channel_news_";
    private static final String HOME_RECOMMEND = "home_recommend_";
    private static final String ACADEMIC_RECOMMEND = "academic_recommend_";

    /**
     * Gson instances can be shared, and both read and write run under the class lock anyway.
     */
    private static final Gson gson = new Gson();

    public static MainHomeChannelListResponse getChannelList() {
        return read(CHANNEL_LIST, MainHomeChannelListResponse.class);
    }

    public static void saveChannelList(MainHomeChannelListResponse response) {
        write(CHANNEL_LIST, response);
    }

    public static MainHomeChannelListResponse getAcademicChannelList() {
        return read(ACADEMIC_CHANNEL_LIST, MainHomeChannelListResponse.class);
    }

    public static void saveAcademicChannelList(MainHomeChannelListResponse response) {
        write(ACADEMIC_CHANNEL_LIST, response);
    }

    /**
     * @param key 频道id_频道名
     */
    public static MainNewsResponse getChannelNews(String key) {
        return read(CHANNEL_NEWS + key, MainNewsResponse.class);
    }

    public static void saveChannelNews(String key, MainNewsResponse response) {
        write(CHANNEL_NEWS + key, response);
    }

    public static MainHomeRecommendResponse getHomeRecommend(String key) {
        return read(HOME_RECOMMEND + key, MainHomeRecommendResponse.class);
    }

    public static void saveHomeRecommend(String key, MainHomeRecommendResponse response) {
        write(HOME_RECOMMEND + key, response);
    }

    public static MainAcademicRecommendResponse getAcademicRecommend(String key) {
        return read(ACADEMIC_RECOMMEND + key, MainAcademicRecommendResponse.class);
    }

    public static void saveAcademicRecommend(String key, MainAcademicRecommendResponse response) {
        write(ACADEMIC_RECOMMEND + key, response);
    }

    private static File file(String key) {
        // Resolved on every call, so the directory is looked up fresh each time an entry is read
        // or written.
        File dir = new File(BaseDailyApplication.getContext().getFilesDir(), DIR);
        cn.britenor.library.core.utils.FileUtil.createOrExistsDir(dir.getPath());
        // The whole prefixed key is hashed, so the characters of a channel name never appear in
        // the file name.
        return new File(dir, cn.britenor.library.core.utils.FileUtil.hashForKey(key));
    }

    /**
     * null when nothing was saved under the key or the file can't be read.
     */
    private static synchronized <T> T read(String key, Class<T> type) {
        File file = file(key);
        // A missing path or a directory with that name both count as no entry.
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Deserialized straight to the requested class; a file saved as another type is read
            // with that type's fields only.
            return gson.fromJson(reader, type);
        } catch (Exception e) {
            Log.e(TAG, "read " + key, e);
            return null;
        }
    }

    /**
     * Saving null removes the entry.
     */
    private static synchronized void write(String key, Object value) {
        File file = file(key);
        if (value == null) {
            // The result of delete is ignored, so clearing an entry that was never saved is
            // harmless.
            file.delete();
            return;
        }
        // FileOutputStream truncates the old file before writing, so the new JSON replaces the
        // entry whole.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(value, writer);
        } catch (Exception e) {
            Log.e(TAG, "write " + key, e);
        }
    }
}
