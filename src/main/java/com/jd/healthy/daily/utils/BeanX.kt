/*
 * Builds a new VideoCommonEntity from a possibly null ArticleBean, returning null for a null
 * receiver. Most fields are copied across unchanged, while the cover image, video URL, comment
 * count, duration and collected flag are derived.
 */
package com.jd.healthy.daily.utils

import cn.britenor.kernel.provider.model.ArticleBean
import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity

// 将文章转换为视频实体
fun ArticleBean?.convertToVideoEntity(): VideoCommonEntity? {
    if (this == null) return null

    val entity = VideoCommonEntity()
    entity.shareUrl = this.shareUrl
    entity.shareTxt = this.shareTxt
    entity.contentType = this.contentType
    entity.sourceUrl = this.sourceUrl
    entity.link = this.link
    entity.isPraise = this.isPraise
    entity.contentId = this.contentId
    // Uses the image at index 0 of abridgePictures as the video cover.
    entity.videoImgUrl = BaseDailyRecyclerAdapter.getImageUrl(this.abridgePictures, 0)

    entity.videoUrl = this.videoUrl
    // Falls back to the URL of the first entry in videos when videoUrl is null or blank, leaving
    // null if that list is null or empty.
    if (entity.videoUrl.isNullOrBlank()) {
        entity.videoUrl = this.videos?.getOrNull(0)?.url
    }

    entity.goodCount = this.praiseCount
    entity.titleName = this.title
    entity.commentCount = OperationUtils.getCommentCount(this.commentCount)
    // Scales duration by 1000, so 15 becomes 15000.
    entity.duration = this.duration * 1000
    // Only the value 1 counts as collected, and any other value gives false.
    entity.isCollected = this.isCollection == 1
    entity.shareCover = this.shareCover

    return entity
}
