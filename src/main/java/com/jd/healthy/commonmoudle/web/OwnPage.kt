package com.jd.healthy.commonmoudle.web

import android.net.Uri
import cn.britenor.kernel.provider.network.BaseRequest
import com.jd.healthy.commonmoudle.utils.CookieUtils
import com.tencent.smtt.sdk.WebView

/**
 * Whether [url] is one of the app's own pages: on the WAP or H5 host, or under a domain that gets
 * the token cookie. Only these pages get the JS bridges and the token.
 */
fun isOwnPage(url: String?): Boolean {
    val host = Uri.parse(url ?: return false).host ?: return false
    return host == Uri.parse(BaseRequest.BASE_URL_WAP).host || host == Uri.parse(BaseRequest.BASE_URL_JD_H5).host
            || CookieUtils.DOMAINS.any { ".$host".endsWith(it) }
}

/**
 * Gives the page that [url] loads the JS bridge [bridge] under [name] when it is an own page, and
 * takes it away otherwise; called before the page loads.
 */
fun exposeBridge(webView: WebView, url: String?, bridge: Any, name: String) {
    if (isOwnPage(url)) webView.addJavascriptInterface(bridge, name) else webView.removeJavascriptInterface(name)
}
