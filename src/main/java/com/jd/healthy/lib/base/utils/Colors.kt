/*
 * Colour ints parsed once from hex strings when the object is first used.
 */
package com.jd.healthy.lib.base.utils

import android.graphics.Color

/**
 * 统一存储一些常用的颜色
 */
object Colors {
    /** #333 */
    val _333 = color("#333333")

    /** #999 */
    val _999 = color("#999999")

    /** 项目统一的橙色 */
    val orange = color("#FF8A16")

    val f0 = color("#F0F0F0")

    /**
     * Color.parseColor throws IllegalArgumentException on malformed input.
     */
    fun color(c: String) = Color.parseColor(c)
}
