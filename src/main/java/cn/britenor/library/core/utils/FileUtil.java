/*
 * Plain java.io helpers for directories, deletion, the cache location and file checks; each
 * reports failure through its return value rather than by throwing. Deletion is recursive and
 * depth-first, because a directory can only be removed once it is empty.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import cn.britenor.library.core.BaseApplication;

/**
 * File and directory helpers.
 */
public class FileUtil {

    /**
     * A file-name-safe key: the MD5 of the string in hex.
     */
    public static String hashForKey(String key) {
        return MD5.getMd5(key);
    }

    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null || dirPath.trim().isEmpty()) {
            return false;
        }
        File file = new File(dirPath);
        // An existing path counts only if it is a directory, so a regular file there gives false;
        // mkdirs also creates any missing parents.
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }

    /**
     * 删除目录下的所有内容, the directory itself stays. True when nothing is left in it.
     */
    public static boolean deleteAllInDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // A missing directory already has nothing in it, so it counts as success.
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Stops at the first entry that cannot be deleted; entries removed before it stay
                // removed.
                if (!deleteFile(file)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error; the children are then skipped and the
            // directory's own delete decides the result.
            if (files != null) {
                for (File child : files) {
                    if (!deleteFile(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * The app's external cache directory when external storage is mounted, else the internal one.
     */
    public static String getCacheDir() {
        Context context = BaseApplication.getContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * The file's length in bytes, -1 when it is no file.
     */
    public static long getFileLength(File file) {
        return file != null && file.isFile() ? file.length() : -1;
    }
}
