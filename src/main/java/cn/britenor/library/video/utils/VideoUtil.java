/*
 * Stores playback positions per video url in one private SharedPreferences file. It also finds the
 * Activity behind a Context so it can hide or show the action bar and status bar for full screen.
 * Every method takes its Context as an argument, and the shared instance holds no state of its
 * own.
 */
package cn.britenor.library.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 播放进度的保存与读取，以及全屏时的界面处理
 */
public class VideoUtil {
    /**
     * 播放进度保存在此文件中，以视频地址为键
     */
    private static final String SP_PLAY_POSITION = "video_play_position";

    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static final VideoUtil INSTANCE = new VideoUtil();

    public static VideoUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 读取 url 上一次的播放位置（毫秒），没有时为 0
     */
    public long getSavedPlayPosition(Context context, String url) {
        // Keyed by the full url, so the same video under a different url starts again from 0.
        return context.getSharedPreferences(SP_PLAY_POSITION, Context.MODE_PRIVATE).getLong(url, 0);
    }

    /**
     * 保存 url 的播放位置（毫秒）
     */
    public void savePlayPosition(Context context, String url, long position) {
        // apply saves in the background without blocking the caller.
        context.getSharedPreferences(SP_PLAY_POSITION, Context.MODE_PRIVATE).edit().putLong(url, position).apply();
    }

    /**
     * 从 Context 找到所在的 Activity，找不到时为 null
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Unwraps wrapper chains recursively, for example a ContextThemeWrapper around an
            // Activity; it ends with null when no Activity is found.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 全屏时隐藏 ActionBar 与状态栏
     */
    public static void hideActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // The animation is turned off so the bar disappears at once when full screen
                // starts.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
        // FLAG_FULLSCREEN hides the status bar for this window.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏时恢复 ActionBar 与状态栏
     */
    public static void showActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setShowHideAnimationEnabled(false);
                // The animation is turned off here too, so the bar returns at once.
                actionBar.show();
            }
        }
        // Clearing the flag brings the status bar back.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
