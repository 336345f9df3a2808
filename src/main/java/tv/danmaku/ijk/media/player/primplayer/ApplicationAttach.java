/*
 * Keeps one Application in a static field. Each call to attach replaces the one before.
 */
package tv.danmaku.ijk.media.player.primplayer;

import android.app.Application;

/**
 * 持有 Application，供播放器取用应用级 Context
 */
public class ApplicationAttach {
    private static Application sApplication;

    public static void attach(Application application) {
        sApplication = application;
    }
}
