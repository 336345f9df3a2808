/*
 * Stand-in for the Umeng share and third-party login SDK (com.umeng.socialize), which no registry
 * serves. Sharing and signing in are services of other apps and servers: this plain stand-in
 * reaches no server. A share hands its content to the platform app when that app is installed and
 * reports the outcome; a sign-in has no account on this machine and always reports an error, never
 * a success of its own. See the README.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
