/*
 * Routes every level through log, which joins the arguments with single spaces and writes them at
 * the given priority with Log.println. Throwables are rendered as their full stack trace and other
 * values with String.valueOf, so null prints as "null". A null tag falls back to the default tag.
 */
package cn.britenor.library.core.utils;

import android.util.Log;

/**
 * Log helper: AppLog.d(TAG, a, b, c) writes "a b c" under TAG; a single argument (a message or an
 * exception) goes under the default tag.
 */
public class AppLog {
    private static final String DEFAULT_TAG = "AppLog";

    public static void v(Object msg) {
        log(Log.VERBOSE, DEFAULT_TAG, msg);
    }

    public static void v(String tag, Object... msg) {
        log(Log.VERBOSE, tag, msg);
    }

    /**
     * Java picks a fixed-arity overload before a varargs one, which is why d("text") lands here
     * and logs "text" under the default tag.
     */
    public static void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object... msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(Object msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(Object msg) {
        log(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object... msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(Object msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void a(Object msg) {
        log(Log.ASSERT, DEFAULT_TAG, msg);
    }

    public static void a(String tag, Object... msg) {
        log(Log.ASSERT, tag, msg);
    }

    private static void log(int priority, String tag, Object... msg) {
        StringBuilder sb = new StringBuilder();
        // A null array, as from d(tag, (Object[]) null), logs an empty line.
        if (msg != null) {
            for (Object o : msg) {
                // A space goes before every item but the first, so ("a", null) yields "a null".
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
            }
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, sb.toString());
    }
}
