/*
 * Events reported by detail content: page and state changes, deep links, follow status, user-home
 * jumps, returned values and audio shutdown.
 */
package cn.britenor.kernel.newsdetail.callback;

public interface OnContentChangeListener {
    void closeAppAudio();

    void onContentChange();

    void jumpToUserHome(String newsId);

    void onPageFinish(int id);

    void getContentReturnValue(String str);

    void onContentDeepLink(String deepLink);

    void updateIsFollow(int follow);

    void onStateChange();
}
