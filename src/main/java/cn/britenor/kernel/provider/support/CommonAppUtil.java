/*
 * Builds a fresh random id on every call; removing the four hyphens from a UUID's 36-character
 * text leaves 32 hex digits.
 */
package cn.britenor.kernel.provider.support;

import android.content.Context;

import java.util.UUID;

/**
 * App-wide helpers.
 */
public class CommonAppUtil {

    /**
     * A new random id for this installation (32 hex digits); AppInfo stores it on first launch.
     */
    public static String generateDeviceId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
