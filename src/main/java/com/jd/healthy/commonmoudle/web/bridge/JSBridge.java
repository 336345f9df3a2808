/*
 * Lets JavaScript in the hosted WebView call back into the app. Page scripts can read the device
 * token, device id and a user-agent string from DeviceUtil, and can mark or close the hosting
 * WebActivity. They can also open another web page or the login screen through Navigater.
 */
package com.jd.healthy.commonmoudle.web.bridge;

import android.webkit.JavascriptInterface;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.web.WebActivity;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.tencent.smtt.sdk.WebView;

public class JSBridge {
  private WebView mWebView;
  private WebActivity mWebActivity;

  public JSBridge(WebActivity mWebActivity, WebView mWebView) {
    this.mWebActivity = mWebActivity;
    this.mWebView = mWebView;
  }

  @JavascriptInterface
  public String getToken() {
    return DeviceUtil.getToken();
  }

  @JavascriptInterface
  public String getDeviceId() {
    return DeviceUtil.getDeviceId();
  }

  @JavascriptInterface
  public String getUA() {
    // Plain concatenation with no separators, so the four values run together in one string.
    return DeviceUtil.getClientType() + DeviceUtil.getOSModel() + DeviceUtil.getOSVersion() + DeviceUtil.getAppName();
  }

  @JavascriptInterface
  public void setSkipWeb() {
    // With no activity given at construction the call does nothing.
    if(mWebActivity != null) {
      mWebActivity.setSkipWeb(true);
    }
  }

  @JavascriptInterface
  public void skipWeb() {
    if(mWebActivity != null) {
      mWebActivity.finish();
    }
  }

  @JavascriptInterface
  public void gotoWeb(String url) {
    // Returns early whenever KeyBoardUtils.isFastDoubleClick() reports true, so such calls open
    // nothing.
    if(KeyBoardUtils.isFastDoubleClick()) return;
    Navigater.gotoWeb(url);
  }

  @JavascriptInterface
  public void userLogin() {
    Navigater.gotoLogin();
  }
}
