/*
 * Ties the host's lifecycle to the shared NewsVideoPlayerManager, depending on whether Home was
 * pressed. onViewCreated must run first: it builds the HomeKeyWatcher, whose callback sets
 * pressedHome, and it starts watching, while onStart and onStop use the watcher without a null
 * check. onStop suspends the player and calls onPressHome after a Home press. Otherwise it
 * suspends if VideoConstant.isNeedPause(), or releases if isNeedRelease is set, and then stops
 * watching. onStart watches again and, after a Home press, resumes the player unless
 * VideoConstant.isManualPause() is true and calls onResumeHome.
 */
package cn.britenor.library.video.homekey;

import android.app.Activity;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.utils.VideoConstant;

public class CompatHomeKey {

    private HomeKeyWatcher mHomeKeyWatcher;
    private boolean pressedHome;

    /**
     * Used only by onStop, and only when Home was not pressed and no pause is needed; then the
     * player is released instead of suspended.
     */
    private boolean isNeedRelease = false;

    public interface HomeListener{
        void onPressHome();
        void onResumeHome();
    }

    HomeListener homeListener;
    public CompatHomeKey(HomeListener homeListener) {
        this.homeListener = homeListener;
    }

    public boolean isNeedRelease() {
        return isNeedRelease;
    }

    public void setNeedRelease(boolean needRelease) {
        isNeedRelease = needRelease;
    }

    public void onViewCreated(Activity activity) {
        mHomeKeyWatcher = new HomeKeyWatcher(activity);
        mHomeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                pressedHome = true;
            }
        });
        // Starts each new view with no Home press recorded.
        pressedHome = false;
        mHomeKeyWatcher.startWatch();
    }

    public void onStart() {
        // startWatch unregisters before it registers, so calling it here after onViewCreated still
        // leaves a single registration.
        mHomeKeyWatcher.startWatch();
        AppLog.d("CompatHomeKey","onStart pressedHome "+pressedHome);
        AppLog.d("CompatHomeKey","onStart !Constans.isManualPause "+!VideoConstant.isManualPause());
        if (pressedHome) {
            if (!VideoConstant.isManualPause()) {
                NewsVideoPlayerManager.instance().resumeNewsVideoPlayer();
            }
            homeListener.onResumeHome();
        }
        // Cleared on every start, so a Home press counts for only one stop/start cycle.
        pressedHome = false;
    }

    public void onStop() {
        AppLog.d("CompatHomeKey","onStop Constans.isNeedPause "+ VideoConstant.isNeedPause());
        AppLog.d("CompatHomeKey","onStop pressedHome "+pressedHome);
        // The branches are exclusive in this order. After a Home press the player is always
        // suspended, even when isNeedRelease is true.
        if (pressedHome) {
            AppLog.d("CompatHomeKey","onStop suspendNewsVideoPlayer ");
            NewsVideoPlayerManager.instance().suspendNewsVideoPlayer("CompatHomekey");
            homeListener.onPressHome();
        } else if (VideoConstant.isNeedPause()) {
            NewsVideoPlayerManager.instance().suspendNewsVideoPlayer("CompatHomekey");
        }else if(isNeedRelease){
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        }

        // Home broadcasts are not watched while stopped. pressedHome keeps its value until the
        // next onStart reads it.
        mHomeKeyWatcher.stopWatch();
    }


}
