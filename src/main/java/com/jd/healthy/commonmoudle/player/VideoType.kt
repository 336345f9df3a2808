package com.jd.healthy.commonmoudle.player

/**
 * Selects the controller in VideoManager.generateController. Local has no controller there.
 */
enum class VideoType {
    Http,                   // #. http视频
    Live,                   // #. 直播
    LiveBack,               // #. 直播回放
    LiveEdit,               // #. 直播剪辑
    VideoDtail,             // #. 视频详情页
    Custom,                 // #. 自定义
    Local,                  // #. 本地视频
}
