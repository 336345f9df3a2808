/*
 * The shadow stands in for SoLoader.init(Context, int). When the application has no native library
 * folder it only switches SoLoader to test mode; otherwise it does nothing, so the real init never
 * runs under this shadow.
 */
package com.jd.healthy.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: Robolectric gives the app no native library directory, so Fresco's SoLoader.init
 * (called from BaseDailyApplication through Fresco.initialize) runs in SoLoader's own test mode.
 */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
        if (context.getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
    }
}
