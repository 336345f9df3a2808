/*
 * Builds styled text by appending segments to a StringBuilder and recording the range, type and
 * value of each span in spanList. end() turns the accumulated text into a SpannableStringBuilder
 * and applies every recorded span in the order it was added. Call end() only after all segments
 * are appended, because the ranges are character offsets into the accumulated text.
 */
package com.jd.healthy.lib.base.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

class SpanHelper(content: String? = null) {

    private val spanList = mutableListOf<SpanInfo>()
    /**
     * Any initial content is plain text with no span over it.
     */
    private val sb = StringBuilder(content ?: "")

    fun color(from: Int, to: Int, color: Int): SpanHelper {
        val colorSpan = ForegroundColorSpan(color)
        return this
    }

    fun size(from: Int, to: Int, size: Float): SpanHelper {
        val sizeSpan = RelativeSizeSpan(size)
        return this
    }

    /**
     * 增加一段颜色span
     */
    fun color(text: String, color: Int): SpanHelper {
        // Taking the current length as the start makes the span cover exactly the text appended
        // next.
        val from = sb.length
        sb.append(text)
        val spanInfo = SpanInfo(
            from, sb.length,
            Type.Color, color
        )
        spanList.add(spanInfo)
        return this
    }

    /**
     * 增加一段字体大小不同的span
     */
    fun size(text: String, size: Int): SpanHelper {
        // The size is a multiplier relative to the surrounding text, so 2 doubles the text size.
        val from = sb.length
        sb.append(text)
        spanList.add(
            SpanInfo(
                from, sb.length, Type.Size, size
            )
        )
        return this
    }

    /**
     * 在末尾追加一张图片
     */
    fun image(imgResId: Int): SpanHelper {
        val from = sb.length
        // The placeholder puts five characters into the text, and the image span recorded over
        // them draws the image in their place.
        sb.append(IMAGE_HOLDER)
        spanList.add(
            SpanInfo(
                from, sb.length, Type.Image, imgResId
            )
        )
        return this
    }

    /**
     * The context is passed only to image spans, and the color and size segments do not use it.
     */
    fun end(context: Context? = null): SpannableStringBuilder {
        val sbString = SpannableStringBuilder(sb)
        spanList.forEach {
            val span: CharacterStyle = when(it.type) {
                Type.Color -> ForegroundColorSpan(it.obj as Int)
                // The value is read as Number, so the Int stored by size() converts to a float
                // multiplier.
                Type.Size -> RelativeSizeSpan((it.obj as Number).toFloat())
                Type.Image -> CenteredImageSpan(context, it.obj as Int)
            }
            // With exclusive-exclusive flags, text inserted later at either edge of a span stays
            // outside it.
            sbString.setSpan(span, it.from, it.to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sbString
    }

    enum class Type {
        Color,
        Size,
        Image
    }

    /**
     * obj holds a colour int, a size multiplier or a drawable resource id, depending on type.
     */
    private class SpanInfo(
        var from: Int,
        var to: Int,
        var type: Type,
        var obj: Any
    )

    companion object {
        const val IMAGE_HOLDER = "image"
    }
}
