/*
 * Shows a row of clickable text tips in a popup positioned above an anchor view. show() inflates
 * the container and adds one TextView per Tip. It then creates a wrap-content,
 * outside-touch-dismissable PopupWindow and first places it at the anchor's screen position.
 * Because the popup's size is unknown until layout, a global-layout listener on its content
 * recentres it over the anchor. On dismissal that listener is removed and the event is forwarded
 * to onDismissListener.
 */
package com.jd.healthy.commonmoudle.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.jd.healthy.commonmoudle.R
import com.jd.healthy.lib.base.utils.dp2px

/**
 * 自定义popWindow，显示在指定view上面
 */
class TipPop(
    private val attachView: View,
    private val tipList: List<Tip>,
) {
    val context: Context = attachView.context
    var pop: PopupWindow? = null
    /**
     * Filled by getLocationOnScreen: index 0 is the anchor's screen x, index 1 its screen y.
     */
    val location = IntArray(2)
    private var vto: ViewTreeObserver? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var onDismissListener: PopupWindow.OnDismissListener? = null

    fun show() {
        val node = LayoutInflater.from(context).inflate(R.layout.view_tip_pop, null) as ViewGroup
        for ((index, tip) in tipList.withIndex()) {
            node.findViewById<LinearLayout>(R.id.llTipContainer)
                .addView(
                    generateTextView(
                        tip,
                        index == 0,
                        index == tipList.size - 1
                    )
                )
        }
        // 需要设置宽高才能显示
        pop = PopupWindow(
            node,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        pop!!.isOutsideTouchable = true
        pop!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Removal is attempted only while the observer is alive, since a dead one throws.
                if (vto?.isAlive == true)
                    vto?.removeOnGlobalLayoutListener(layoutListener)
                onDismissListener?.onDismiss()
            }
        })

        // 获取位置
        attachView.getLocationOnScreen(location)
        vto = node.viewTreeObserver
        // 因为view大小不确定，只能这样调整
        layoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                // Centres the popup on the anchor: an anchor 100 wide at x=50 with content 160
                // wide gives 50 - 80 + 50 = 20.
                val x = attachView.width / 2 - node.width / 2 + location[0]
                // Puts the popup's bottom on the anchor's top: an anchor at y=500 with content 40
                // high gives 460.
                val y = location[1] - node.height
                // Width and height of -1 leave the popup's current size unchanged.
                pop!!.update(x, y, -1, -1, false)
            }
        vto!!.addOnGlobalLayoutListener(layoutListener)

        pop!!.showAtLocation(attachView, Gravity.NO_GRAVITY, location[0], location[1])
    }

    private fun generateTextView(
        tip: Tip,
        isLeft: Boolean = false,
        isRight: Boolean = false,
    ): TextView {
        val tv = TextView(context)
        tv.text = tip.text
        tv.setTextColor(Color.WHITE)
        tv.setOnClickListener(tip.listener)
        // v (15dp) is applied left and right, h (8dp) top and bottom.
        val h = context.dp2px(8)
        val v = context.dp2px(15)
        tv.setPadding(v, h, v, h)
        tv.textSize = 14f
        // A lone tip gets corners on both sides, the first of several gets left corners, and every
        // other tip gets right corners.
        tv.setBackgroundResource(
            if (isLeft && isRight) {
                R.drawable.selector_black_corner_10dp
            } else if (isLeft) {
                R.drawable.selector_black_left_corner_10dp
            } else {
                R.drawable.selector_black_right_corner_10dp
            }
        )
        return tv
    }

    fun dismiss() {
        pop?.dismiss()
    }

    fun isShowing(): Boolean {
        // False until show() has created the popup.
        return pop?.isShowing ?: false
    }

    /**
     * Label and click handler for one tip; a click on the tip's TextView calls the listener.
     */
    class Tip(
        val text: String?,
        val listener: View.OnClickListener,
    )
}
