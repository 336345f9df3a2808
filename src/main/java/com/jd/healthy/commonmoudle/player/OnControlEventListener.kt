/*
 * Player event callbacks; each pre-hook returns false unless an implementer overrides it.
 */
package com.jd.healthy.commonmoudle.player

interface OnControlEventListener {
    // #. 视频播放出错
    fun onPreError(): Boolean {
        return false
    }

    // #. 视频已经播放完毕
    fun onPreCompletion(): Boolean {
        return false
    }

    fun onFirstStartClick() {}
}
