/*
 * Share targets: the first five map to a Umeng SHARE_MEDIA value, and the rest carry null.
 */
package com.jd.healthy.commonmoudle.share

import com.umeng.socialize.bean.SHARE_MEDIA

enum class Type(val thirdPlatform: Any? = null) {
    QQ(SHARE_MEDIA.QQ),
    QZone(SHARE_MEDIA.QZONE),
    WeChat(SHARE_MEDIA.WEIXIN),
    WeChatCircle(SHARE_MEDIA.WEIXIN_CIRCLE),
    Sina(SHARE_MEDIA.SINA),
    Copy,
    Collect,
    ShareCar,
}
