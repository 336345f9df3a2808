/*
 * Null-tolerant View and Context extensions for toggling visibility, enabling views, detaching a
 * view from its parent and copying text to the clipboard. Every single-view visibility helper goes
 * through visibility(), which ignores a null receiver and writes only on change. The vararg, pair
 * and child-group helpers fan out to those same calls.
 */
package com.jd.healthy.lib.base.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Writes only when the value differs, so repeated calls with the same value never reach
 * setVisibility.
 */
fun View?.visibility(visibility: Int) {
    if (this != null) {
        if (this.visibility != visibility) {
            this.visibility = visibility
        }
    }
}

fun View?.gone() {
    this.visibility(View.GONE)
}

fun View?.visible() {
    this.visibility(View.VISIBLE)
}

fun View?.invisible() {
    this.visibility(View.INVISIBLE)
}

fun View?.visibleOrGone(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}

fun View?.visibleOrInvisible(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        invisible()
    }
}

/**
 * A view with no parent stays as it is; otherwise its parent is treated as a ViewGroup.
 */
fun View?.removeFromParent() {
    if (this != null) {
        parent?.let {
            (it as ViewGroup).removeView(this)
        }
    }
}

fun allVisible(vararg views: View) {
    views.forEach { it.visible() }
}

fun allInvisible(vararg views: View) {
    views.forEach { it.invisible() }
}

fun allGone(vararg views: View) {
    views.forEach { it.gone() }
}

fun visibleAndGone(v1: View?, v2: View?) {
    v1.visible()
    v2.gone()
}

/**
 * With recursive true, a child ViewGroup keeps its own visibility and only its direct children are
 * hidden; except is matched only against this group's direct children.
 */
fun ViewGroup?.childrenGone(recursive: Boolean = false, except: View? = null) {
    if (this != null) {
        for (index in 0 until childCount) {
            val v: View = getChildAt(index)
            if (except == null || except != v) {
                if (v is ViewGroup && recursive) {
                    v.childrenGone()
                } else {
                    v.gone()
                }
            }
        }
    }
}

fun ViewGroup?.childrenVisible(recursive: Boolean = false, except: View? = null) {
    if (this != null) {
        for (index in 0 until childCount) {
            val v: View = getChildAt(index)
            if (except == null || except != v) {
                if (v is ViewGroup && recursive) {
                    v.childrenVisible()
                } else {
                    v.visible()
                }
            }
        }
    }
}

/**
 * Shows exactly one view: v1 when visible is true, v2 when it is false.
 */
fun visibleOrGone(visible: Boolean, v1: View?, v2: View?) {
    v1.visibleOrGone(visible)
    v2.visibleOrGone(!visible)
}

fun TextView?.text(text: String) {
    this?.text = text
}

/**
 * 复制文本到剪切板
 * */
fun Context?.copy(text: String, toast: Boolean = true, toastText: String = "已复制到剪切板") {
    // Nothing happens for a null context; otherwise text becomes the primary clip, and toastText
    // is shown unless toast is false.
    if (this != null) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData: ClipData = ClipData.newPlainText("label", text)
        cm?.setPrimaryClip(clipData)
        if (toast) {
            ToastUtil.show(toastText)
        }
    }
}

fun enable(enable: Boolean, vararg views: View?) {
    views.forEach {
        it?.isEnabled = enable
    }
}

/**
 * Only VISIBLE counts, so INVISIBLE, GONE and a null view all give false.
 */
fun View?.isVisibility(): Boolean {
    if (this != null) {
        return this.visibility == View.VISIBLE
    } else {
        return false
    }
}

fun View?.isNotVisibility(): Boolean {
    if (this != null) {
        return this.visibility != View.VISIBLE
    } else {
        return true
    }
}
