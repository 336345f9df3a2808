package com.jd.healthy.daily.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信接受分享的回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
