/*
 * Tears down a WebView in a fixed order, and ignores a null view.
 */
package cn.britenor.kernel.newsdetail.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView 的释放：先从父布局移除，再停止加载、清空内容后销毁，避免页面销毁后 WebView 仍持有 Activity
 */
public class WebViewReleaseUtils {

    public static void releaseWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Detaching first keeps the parent from holding on to a view that is about to be
        // destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
