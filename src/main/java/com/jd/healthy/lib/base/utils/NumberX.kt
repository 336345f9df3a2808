/*
 * Unit and colour helpers that return 0 instead of failing when the context is null.
 */
package com.jd.healthy.lib.base.utils

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context?.color(colorResId: Int): Int = when(this) {
    null -> 0
    else -> ContextCompat.getColor(this, colorResId)
}

/**
 * dp转px
 */
fun Context?.dp2px(dp: Int): Int {
    return when(this) {
        null -> 0
        else -> (dp * this.resources.displayMetrics.density + 0.5f).toInt()
    }
}

fun Context?.sp2px(sp: Int): Int {
    return when(this) {
        null -> 0
        else -> (sp * this.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }
}

/**
 * A fragment with no attached context also yields 0, through the Context? overload.
 */
fun Fragment?.dp2px(dp: Int) = when (this) {
    null -> 0
    else -> this.context.dp2px(dp)
}
