/*
 * Keeps a multi-line TextView from starting a wrapped line with closing punctuation or certain
 * symbols. Before each text change, the text watcher registers a pre-draw listener. Each pre-draw
 * pass checks the first character of every line after the first. When one is in invalidSymbols,
 * the pass inserts a space to the left of the preceding run of digits or letters, so the next
 * layout moves that run onto the new line. The listener detaches itself once a pass finds nothing,
 * the view is single-line, or there is no layout yet.
 */
package com.jd.healthy.commonmoudle.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.TextView

import com.jd.healthy.lib.base.utils.LogUtils

class SymbolTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextView(context, attrs, defStyleAttr) {

    /**
     * Observer the pre-draw listener was last added to, kept so the listener can be detached from
     * it even after the view's own observer has changed.
     */
    private var curVto: ViewTreeObserver? = null

    /**
     * Returns true so the frame still draws, even when this pass is about to replace the text.
     */
    private var preDrawListener = ViewTreeObserver.OnPreDrawListener {
        handleOnPreDraw()
        true
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Detach from the previous observer first so the listener never stays on a stale
                // one.
                curVto?.apply {
                    if (isAlive) {
                        removeOnPreDrawListener(preDrawListener)
                    }
                }
                viewTreeObserver?.apply {
                    if (isAlive) {
                        LogUtils.d(TAG, "beforeTextChanged")
                        // Removing before adding keeps exactly one registration, however many
                        // changes arrive before the next draw.
                        removeOnPreDrawListener(preDrawListener)
                        addOnPreDrawListener(preDrawListener)
                    }
                }
                curVto = viewTreeObserver
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * 检查标点符号
     */
    private fun handleOnPreDraw() {
        // A single-line view never wraps, so there is nothing to check.
        if (maxLines == 1) {
            removeOnPreDraw()
            return
        }
        layout?.apply {
            if (lineCount > 1) {
                LogUtils.d(TAG, "handleOnPreDraw")
                val builder = StringBuilder(text)
                var hasMatch = false
                for (i in 1 until lineCount) {
                    val start = getLineStart(i)
                    if (start >= 0 && start <= builder.length - 1) {
                        val code = builder[start]
                        if (invalidSymbols.contains(code)) {
                            // 行首是标点时，向左找一个合适的位置插入空格
                            builder.insert(findAvailablePosition(start - 1, builder), " ")
                            // Only the first offending line is fixed per pass; the next pre-draw
                            // re-checks the new layout for further ones.
                            hasMatch = true
                            LogUtils.d(TAG, "insert handleOnPreDraw")
                            break
                        }
                    } else {
                        hasMatch = false
                        break
                    }
                }
                if (hasMatch) {
                    // Assigning the text runs beforeTextChanged again, which re-registers the
                    // listener for another check after relayout.
                    this@SymbolTextView.text = builder
                } else {
                    removeOnPreDraw()
                }
            } else {
                removeOnPreDraw()
            }
        } ?: removeOnPreDraw()
    }

    /**
     * 找一个合适的落脚点
     */
    private fun findAvailablePosition(pos: Int, str: StringBuilder): Int {
        // Walks left from pos, classing each character as digit (0), ASCII letter (1) or other
        // (2), and returns the start of the same-class run ending at pos. Example: "x ab12" with
        // pos 5 ('2') passes '2' and '1', stops at 'b' and returns 4, so the space lands before
        // "12". If pos itself is class 2, pos is returned, so only that one character moves down.
        // If the run reaches index 0, pos is returned.
        var tempPos = pos
        var result = pos
        var charType = -1
        while (tempPos >= 0) {
            val currentChar = str[tempPos]
            val currentType =
                if (('0'..'9').contains(currentChar)) {
                    0
                } else if (('A'..'Z').contains(currentChar) || ('a'..'z').contains(currentChar)) {
                    1
                } else {
                    2
                }

            if (currentType == 2) {
                // 非字母数字和英文
                result = if (charType != -1)
                    tempPos + 1
                else
                    tempPos
                break
            }
            if (charType != -1) {
                if (charType != currentType) {
                    result = tempPos + 1
                    break
                }
            }
            charType = currentType
            tempPos--
        }
        return result
    }

    /**
     * 移除监听
     */
    private fun removeOnPreDraw() {
        LogUtils.d(TAG, "removeOnPreDraw")
        if (curVto?.isAlive == null) {
            curVto!!.removeOnPreDrawListener(preDrawListener)
        }
        // Detach from the view's current observer only while it is alive; a dead observer throws
        // on removal.
        viewTreeObserver?.apply {
            if (isAlive) {
                removeOnPreDrawListener(preDrawListener)
            }
        }
    }

    /**
     * invalidSymbols holds closing punctuation, dashes, ellipses, bullets and similar symbols that
     * trigger the line-start fix.
     */
    companion object {
        const val TAG = "Feng@SymbolTextView"

        /**
         * 标点
         */
        private val invalidSymbols = hashSetOf(
            '。',
            '？',
            '！',
            '，',
            '、',
            '；',
            '：',
            '”',
            '’',
            '）',
            '」',
            ']',
            '}',
            '—',
            '…',
            '-',
            '\u2014',
            '·',
            '\u2022',
            '》',
            '>',
            '*',
            '/',
            '\uFF5E',
            '→'
        )
    }
}
