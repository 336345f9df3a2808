/*
 * Watches the system auto-rotate setting and, while it is on, runs a VideoScreenOrientation helper
 * whose callback posts a VideoFullScreenEvent on the default EventBus, with landscape events
 * carrying the reported orientation. The setting is applied in the constructor, again in
 * startObserver after registration, and on every onChange, and each of these reads the setting
 * afresh. stopObserver unregisters the observer and stops the helper.
 */
package cn.britenor.library.video.rotation;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.event.VideoFullScreenEvent;

import org.greenrobot.eventbus.EventBus;

public class RotationObserver extends ContentObserver {
    ContentResolver mResolver;
    Activity activity;
    String TAG = RotationObserver.class.getSimpleName();

    public VideoScreenOrientation screenOrientationUtil;

    /**
     * Optional; when it is null, onChange skips the notification but still reapplies the setting.
     */
    RotationChangeListener rotationChangeListener;

    public RotationChangeListener getRotationChangeListener() {
        return rotationChangeListener;
    }

    public void setRotationChangeListener(RotationChangeListener rotationChangeListener) {
        this.rotationChangeListener = rotationChangeListener;
    }

    public interface RotationChangeListener {
        void isRotationOpen(boolean isOpen);
    }

    public RotationObserver(Activity activity, Handler handler) {
        // ContentObserver delivers onChange through this handler, so the listener and the event
        // posting run on the handler's thread.
        super(handler);
        this.activity = activity;
        mResolver = activity.getContentResolver();
        screenOrientationUtil = new VideoScreenOrientation();
        AppLog.d(TAG, "isOpenScreenOrientation " + isOpenScreenOrientation());
        // Because the setting is applied here, the helper may already be running before
        // startObserver registers for changes.
        changeOrientation();
    }

    //返回屏幕是否开启了自动旋转
    private boolean isOpenScreenOrientation() {
        try {
            int value = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            return value == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // A missing setting is treated as auto-rotate off, and so is any stored value other than
        // 1.
        return false;
    }

    //自动旋转设置变化时调用此方法
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AppLog.d(TAG, "onChange " + selfChange);
        if (null != rotationChangeListener) {
            rotationChangeListener.isRotationOpen(isOpenScreenOrientation());
        }
        AppLog.d(TAG, "isOpenScreenOrientation " + isOpenScreenOrientation());
        changeOrientation();
    }

    private void changeOrientation() {
        // While auto-rotate is on, each call starts the helper and installs a new callback. While
        // it is off, the call stops the helper and sets the callback to null.
        if (isOpenScreenOrientation()) {//开启了旋转
            screenOrientationUtil.start(activity);
            screenOrientationUtil.setOnScreenOrientationChang(
                    new VideoScreenOrientation.OnScreenOrientationChang() {
                        @Override
                        public void onChanged(boolean isPortrait, int orientation) {
                            if (isPortrait) {
                                AppLog.d(TAG, "PORTRAIT");
                                // Portrait events carry only the landscape flag, with no
                                // orientation set.
                                EventBus.getDefault().post(new VideoFullScreenEvent().setLANDSCAPE(false));
                            } else {
                                EventBus.getDefault().post(new VideoFullScreenEvent().setLANDSCAPE(true).setOrientation(orientation));
                                AppLog.d(TAG, "LANDSCAPE");
                            }

                        }
                    }
            );
        } else {
            if (null != screenOrientationUtil) {
                screenOrientationUtil.stop();
            }
            screenOrientationUtil.setOnScreenOrientationChang(null);
        }
    }

    public void startObserver() {
        // notifyForDescendants is false, so only this exact setting URI triggers onChange.
        mResolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
                , false
                , this
        );
        // Reapplies the setting in case it changed between construction and registration.
        changeOrientation();
    }

    public void stopObserver() {
        // Unregisters the observer and stops the helper whatever the setting is, but leaves the
        // helper's callback in place.
        mResolver.unregisterContentObserver(this);
        screenOrientationUtil.stop();
    }


}
