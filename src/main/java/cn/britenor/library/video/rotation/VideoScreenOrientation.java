/*
 * Turns raw sensor angles into one of three screen orientations. It reports an orientation only
 * when it differs from the last one reported. Angles between the zones keep the current
 * orientation, which avoids flicker near the boundaries. start enables the listener and stop
 * disables it and forgets the last orientation.
 */
package cn.britenor.library.video.rotation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 由重力感应判断手机的朝向，朝向变化（竖屏与左右两种横屏之间）时回调
 */
public class VideoScreenOrientation {

    public interface OnScreenOrientationChang {
        /**
         * @param isPortrait  是否竖屏
         * @param orientation 对应的屏幕方向 ActivityInfo.SCREEN_ORIENTATION_*
         */
        void onChanged(boolean isPortrait, int orientation);
    }

    /**
     * Created on the first start and reused by later starts.
     */
    private OrientationEventListener orientationListener;
    private OnScreenOrientationChang onScreenOrientationChang;
    /**
     * 上一次回调的方向，-1 为尚未回调
     */
    private int lastOrientation = -1;

    public void setOnScreenOrientationChang(OnScreenOrientationChang onScreenOrientationChang) {
        this.onScreenOrientationChang = onScreenOrientationChang;
    }

    public void start(Activity activity) {
        if (orientationListener == null) {
            // Uses the application context so the listener does not keep the Activity alive.
            orientationListener = new OrientationEventListener(activity.getApplicationContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    onDegreesChanged(degrees);
                }
            };
        }
        orientationListener.enable();
    }

    public void stop() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Forgetting the last orientation makes the first orientation after the next start get
        // reported again.
        lastOrientation = -1;
    }

    /**
     * 角度在各方向前后 30 度以内才算转到该方向，其间的角度保持原方向
     */
    void onDegreesChanged(int degrees) {
        // Reported when the device lies flat; no change is made.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        // Example: 10 and 180 count as portrait (upside down is treated as portrait), 90 is
        // reverse landscape, 270 is landscape, and 45 falls in a gap, so nothing changes.
        if (degrees >= 330 || degrees <= 30 || (degrees >= 150 && degrees <= 210)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 60 && degrees <= 120) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 240 && degrees <= 300) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        // Repeated readings in the same zone give no callback.
        if (orientation == lastOrientation) {
            return;
        }
        lastOrientation = orientation;
        if (onScreenOrientationChang != null) {
            onScreenOrientationChang.onChanged(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation);
        }
    }
}
