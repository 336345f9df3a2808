/*
 * Message event that hands a web page's custom video view, an integer type code and the matching
 * WebChromeClient.CustomViewCallback to whichever subscriber shows or hides that view.
 */
package cn.britenor.kernel.newsdetail.event;

import android.view.View;
import android.webkit.WebChromeClient;

import cn.britenor.library.core.MessageEvent;

public class OnNewsVideoPlayEvent extends MessageEvent {

    public View view;

    public int type;

    /**
     * The receiver calls onCustomViewHidden on this callback once it has removed the view.
     */
    public WebChromeClient.CustomViewCallback callback;

    public OnNewsVideoPlayEvent(int type, View view, WebChromeClient.CustomViewCallback callback) {
        this.type = type;
        this.callback = callback;
        this.view = view;
    }

}
