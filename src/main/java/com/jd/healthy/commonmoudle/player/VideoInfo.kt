/*
 * Mutable description of one video or stream: type picks the controller in
 * VideoManager.generateController, liveCount feeds the live viewer label and duration feeds the
 * custom duration label.
 */
package com.jd.healthy.commonmoudle.player

class VideoInfo {
    var type: VideoType = VideoType.Http    // #. 视频类型
    var title: String? = null               // #. 视频标题
    var belongName: String? = null          // #. 归属人名
    var videoUrl: String? = null            // #. 视频url
    var coverUrl: String? = null            // #. 视频封面url

    var liveCount: Int = 0                  // #. 直播人数
    var duration: Int = 0                   // #. 视频长度

    var shareUrl: String? = null            // #. 分享视频或者直播的url
    var shareText: String? = null           // #. 分享时的文字
    var shareCover: String? = null          // #. 分享封面
}
