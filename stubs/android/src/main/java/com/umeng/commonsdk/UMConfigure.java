/*
 * Stand-in for Umeng's common SDK (com.umeng.commonsdk), the statistics service that the app starts
 * after the privacy consent. Statistics are not rebuilt here: this plain stand-in records nothing,
 * sends nothing and shows nothing. As the real Umeng libraries share it, init hands the
 * application context to the other Umeng part here, the share stand-in's
 * com.umeng.socialize.utils.ContextUtil. See the README.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        ContextUtil.setContext(context);
    }
}
