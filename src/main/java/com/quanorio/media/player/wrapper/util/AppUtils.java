/*
 * Reads the package name from a Context, returning an empty string instead of failing when the
 * context is null.
 */
package com.quanorio.media.player.wrapper.util;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {
    /**
     * 包名；context 为空时返回空串
     */
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
