/*
 * Shows a comment input with an emoji keyboard and publishes the entered text through a shared
 * activity-scoped view model. init reads the fragment arguments and, once the layout is measured,
 * opens the soft keyboard, wires the listeners, fills the emoji ViewPager and restores the draft
 * text. The parent dialog fragment is resized whenever the input grows or shrinks, or when the
 * emoji panel and the soft keyboard replace each other. Publishing posts the trimmed text together
 * with the type and target id, then dismisses the parent dialog.
 */
package com.jd.healthy.daily.ui.fragment

import android.graphics.Typeface
import android.os.Handler
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.widget.textChanges
import com.jd.healthy.commonmoudle.viewmodel.BaseDetailViewModel
import com.jd.healthy.daily.R
import com.jd.healthy.daily.viewmodel.ArticalDetailViewModel
import com.jd.healthy.daily.viewmodel.LiveDetailViewModel
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.EmojiRegexUtil
import com.jd.healthy.lib.base.utils.KeyboardStatusDetector
import com.jd.healthy.lib.base.utils.SoftKeyboardUtil
import com.jd.healthy.lib.base.widget.dialog.BaseJDDialogFragment
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment

/**
 * 评论fragment
 */

class ArticleCommentFragment : BaseFragment() {
    /**
     * Last measured input height, the baseline for computing how much the parent dialog must grow
     * or shrink.
     */
    var editTextHeight = 0
    /**
     * Measured ViewPager width; each emoji cell takes one seventh of it.
     */
    var emojiWidth = 0
    var isLive = false
    lateinit var normalType: Typeface
    val emojiList = arrayListOf("\uD83D\uDE09", "\uD83D\uDE02", "\uD83D\uDE32", "\uD83D\uDE0D",
            "\uD83D\uDE0A", "\uD83D\uDE18", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE2A", "\uD83D\uDE25",
            "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE12", "\uD83D\uDE37", "\uD83D\uDE0F", "\uD83D\uDE06",
            "\uD83D\uDE35", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE1E", "")
    val emojiList2 = arrayListOf("\uD83D\uDE03", "\uD83D\uDE0F", "\uD83D\uDE06", "\uD83D\uDE35", "\uD83D\uDE2D",
            "\uD83D\uDE21", "\uD83D\uDE1E", "\uD83D\uDE03", "")
    /**
     * Indexed by pager position, so its size must match VIEWPAGER_NUM.
     */
    val emojiData = arrayListOf(emojiList, emojiList2)
    var type: Int = -1
    var commnetInfo: String = ""
    var targetId: String = ""
    /**
     * Chooses the view model class from isLive on first access, so isLive must already be set from
     * the arguments by then.
     */
    private val viewmodel: BaseDetailViewModel by lazy {
        if (isLive)
            ViewModelProviders.of(requireActivity()).get(LiveDetailViewModel::class.java)
        else
            ViewModelProviders.of(requireActivity()).get(ArticalDetailViewModel::class.java)
    }


    override fun init() {
        // Posting defers this block until after the arguments below are read and the views are
        // measured, so the heights, width and isLive are valid here.
        mRootView.findViewById<EditText>(R.id.etComment).post {

            SoftKeyboardUtil.openSoftKeyboard(mRootView.findViewById<EditText>(R.id.etComment))

            editTextHeight = mRootView.findViewById<EditText>(R.id.etComment).measuredHeight
            setOnListener()

            emojiWidth = mRootView.findViewById<ViewPager>(R.id.viewPager).measuredWidth
            mRootView.findViewById<ViewPager>(R.id.viewPager).adapter = EmojiAdapter()

            registerKeyboardStatusListener()
            // Setting the restored draft fires the text-change subscription, which enables or
            // disables the publish button to match.
            mRootView.findViewById<EditText>(R.id.etComment).setText(commnetInfo)
            mRootView.findViewById<EditText>(R.id.etComment).setSelection(commnetInfo.length)

        }
        arguments?.let {
            type = it.getInt(TYPE)

            commnetInfo = it.getString(COMMENT_INFO) ?: ""

            val nickName = it.getString(NICK_NAME) ?: ""
            isLive = it.getBoolean(IS_LIVE)
            if (nickName.isEmpty()) {
                // Without a nickname the hint is generic; otherwise it names the user being
                // replied to.
                view!!.findViewById<EditText>(R.id.etComment).hint = "说两句..."
            } else {
                view!!.findViewById<EditText>(R.id.etComment).hint = "回复${nickName}："
            }
            targetId = it.getString(TARGET_ID) ?: ""

        }
        mRootView.findViewById<EditText>(R.id.etComment).requestFocus()


    }

    private fun setOnListener() {
        // Runs on each layout pass; when the input height changes, only the difference goes to the
        // parent dialog, e.g. growing from 100 to 140 px grows the dialog by 40 px.
        mRootView.findViewById<EditText>(R.id.etComment).viewTreeObserver.addOnGlobalLayoutListener {

            val realHeight = mRootView.findViewById<EditText>(R.id.etComment).measuredHeight
            if (editTextHeight != realHeight) {
                (parentFragment as BaseJDDialogFragment<*>).autoChangeHeight((realHeight - editTextHeight))
                editTextHeight = realHeight
            }

        }
        mRootView.findViewById<TextView>(R.id.tvPublish).setOnClickListener {
            val content = mRootView.findViewById<EditText>(R.id.etComment).text.toString()
            // Whitespace is trimmed only here, at publish time, so the button can still be enabled
            // for whitespace-only input.
            val info = BaseDetailViewModel.CommentContent(targetId, content.trim())
            viewmodel.commentLiveData.postValue(Pair(type, info))
            // Safe cast, so dismissal is skipped when the parent is not a JDDialogFragment.
            val dialogFragment = parentFragment as? JDDialogFragment
            dialogFragment?.dismiss()
        }

        view!!.findViewById<ImageView>(R.id.ivEmoji).setOnClickListener {
            // Only opens the panel when it is hidden, growing the dialog by 180 dp for it; the
            // keyboard listener below undoes the same 180 dp when the keyboard comes back.
            if (mRootView.findViewById<ViewPager>(R.id.viewPager).visibility == View.INVISIBLE) {
                (parentFragment as BaseJDDialogFragment<*>).autoChangeHeight((DpiUtils.dpToPx(activity, 180f)))
                mRootView.findViewById<ViewPager>(R.id.viewPager).visibility = View.VISIBLE
                SoftKeyboardUtil.hideSoftInput(mRootView.findViewById<EditText>(R.id.etComment))
            }
        }

        // The subscription is added to mDisPosable and also emits the current text when
        // subscribed, so the button state is set straight away.
        mDisPosable.add(mRootView.findViewById<EditText>(R.id.etComment).textChanges().subscribe {

            // Only non-empty text is posted to commentInfoLiveData; clearing the field does not
            // post an empty value.
            if (it.isNotEmpty()) {
                viewmodel.commentInfoLiveData.postValue(it.toString())
                mRootView.findViewById<TextView>(R.id.tvPublish).isEnabled = true
                mRootView.findViewById<TextView>(R.id.tvPublish).background = ContextCompat.getDrawable(requireContext(), R.drawable.artical_comment_publish_red_bg)
            } else {
                mRootView.findViewById<TextView>(R.id.tvPublish).isEnabled = false
                mRootView.findViewById<TextView>(R.id.tvPublish).background = ContextCompat.getDrawable(requireContext(), R.drawable.artical_comment_publish_bg)
            }
        })

    }


    inner class EmojiAdapter() : PagerAdapter() {

        /**
         * instantiateItem returns the page view itself, so the key object and the view are the
         * same.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun getCount(): Int = VIEWPAGER_NUM

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Builds a page as a 3-row by 7-column grid of 21 cells, with rows weighted equally to
         * share the height.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The typeface is loaded again each time a page is created and is shared by all of
            // that page's cells.
            this@ArticleCommentFragment.normalType = Typeface.createFromAsset(context?.assets, "fonts/FZBIAOYSK.ttf")
            val emojiNum = emojiData[position]
            var mRootView = LinearLayout(context)

            mRootView.setPadding(DpiUtils.dpToPx(context, 2F), DpiUtils.dpToPx(context, 0F), DpiUtils.dpToPx(context, 2F), DpiUtils.dpToPx(context, 18F))
            mRootView.orientation = LinearLayout.VERTICAL
            for (i in 0..2) {
                var itemRow = LinearLayout(context)
                mRootView.addView(itemRow)

                (itemRow.layoutParams as LinearLayout.LayoutParams).weight = 1f
                itemRow.orientation = LinearLayout.HORIZONTAL
                itemRow.gravity = Gravity.CENTER

                for (j in 0..6) {
                    // Flat list index for this cell, e.g. row 2, column 6 gives 20.
                    var index = i * 7 + j

                    // the last cell of a page is the delete key
                    if (j + i * 7 == emojiNum.size - 1) {
                        var value = LinearLayout(context)
                        itemRow.addView(value)
                        value.layoutParams.width = emojiWidth / 7
                        value.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        value.gravity = Gravity.CENTER
                        var textView = TextView(context)
                        value.addView(textView)
                        (textView.layoutParams as LinearLayout.LayoutParams).width = DpiUtils.dpToPx(context, 28F)
                        (textView.layoutParams as LinearLayout.LayoutParams).height = DpiUtils.dpToPx(context, 23F)
                        textView.background = ContextCompat.getDrawable(requireContext(), R.drawable.article_emoji_delete)
                        textView.typeface = normalType
                        value.setOnClickListener {
                            // The text "-1" tells setEmojiText to delete rather than insert.
                            setEmojiText("-1")
                        }
                    } else {

                        var textView = TextView(context)
                        itemRow.addView(textView)
                        textView.textSize = 26F
                        textView.layoutParams.width = emojiWidth / 7
                        textView.gravity = Gravity.CENTER
                        textView.typeface = normalType
                        // Cells past the end of a shorter list get no text and no click listener,
                        // but still take up their width so the grid stays aligned.
                        if (index < emojiNum.size) {
                            textView.text = emojiNum[index]
                            var info = emojiNum[index]

                            textView.setOnClickListener {
                                setEmojiText(info)
                            }

                        }
                    }
                }
            }

            container.addView(mRootView)
            return mRootView

        }

    }

    /**
     * Inserts the tapped emoji at the cursor, or handles the delete key, which removes either one
     * emoji of two UTF-16 units or a single character.
     */
    internal fun setEmojiText(text: CharSequence) {
        var selectionStart = mRootView.findViewById<EditText>(R.id.etComment).selectionStart.toInt()
        var editable = mRootView.findViewById<EditText>(R.id.etComment).editableText

        // "-1" deletes the character or emoji before the cursor
        if (text == "-1") {
            var content = mRootView.findViewById<EditText>(R.id.etComment).text.toString()
            if (content != "") {
                if (content.length < 2) {
                    if (selectionStart > 0) {
                        mRootView.findViewById<EditText>(R.id.etComment).text.delete(selectionStart - 1, selectionStart)
                    }
                } else {
                    if (selectionStart > 0) {
                        // An emoji outside the Basic Multilingual Plane takes two chars, so the
                        // two chars before the cursor are checked; e.g. "ab" plus such an emoji
                        // with the cursor at 4 checks chars 2 to 4 and deletes both.
                        var emoj = if (selectionStart >= 2) content.substring(selectionStart - 2, selectionStart) else ""
                        // A cursor at position 1 can only have one char before it, so it skips the
                        // check and deletes one char.
                        var isEmojj = selectionStart >= 2 && EmojiRegexUtil.checkEmoji(emoj)
                        if (isEmojj) {
                            mRootView.findViewById<EditText>(R.id.etComment).text.delete(selectionStart - 2, selectionStart)
                        } else {
                            mRootView.findViewById<EditText>(R.id.etComment).text.delete(selectionStart - 1, selectionStart)

                        }
                    }
                }
            }

            return
        }
        // A cursor at the end or with no selection (-1) appends instead, which gives the same
        // result as inserting at the end.
        if (selectionStart >= 0 && selectionStart < editable.length) {
            editable.insert(selectionStart, text)
        } else {
            editable.append(text)
        }
    }


    /**
     * Keys for the argument bundle read in init, plus page count and type values.
     */
    companion object {
        var TYPE = "type"
            private set
        var COMMENT_INFO = "comment_info"
            private set
        var IS_LIVE = "is_live"
            private set
        var TARGET_ID = "target_id"
            private set
        var NICK_NAME = "nickname"
            private set
        var ARTICAL_TYPE = 1
            private set
        var COMMENT_TYPE = 2
            private set
        /**
         * Page count of the emoji pager; it must not exceed the size of emojiData, which
         * instantiateItem indexes by position.
         */
        var VIEWPAGER_NUM = 2
            private set
    }

    override fun getLayoutId() = R.layout.fragment_article_comment

    /**
     * When the soft keyboard reappears while the emoji panel is showing, the panel is hidden and
     * the dialog shrinks by the 180 dp that opening it added.
     */
    private fun registerKeyboardStatusListener() {
        KeyboardStatusDetector()
                .registerActivity(requireActivity())
                .setmVisibilityListener(object : KeyboardStatusDetector.KeyboardVisibilityListener {
                    override fun onVisibilityChanged(keyboardVisible: Boolean) {
                        // Posting defers the check to a later pass of the main thread's message
                        // loop, after the keyboard state change has been delivered.
                        Handler().post {

                            if (keyboardVisible && mRootView != null) {
                                if (mRootView.findViewById<ViewPager>(R.id.viewPager).visibility == View.VISIBLE) {
                                    (parentFragment as BaseJDDialogFragment<*>).autoChangeHeight((DpiUtils.dpToPx(activity, -180f)))
                                    mRootView.findViewById<ViewPager>(R.id.viewPager).visibility = View.INVISIBLE
                                }
                            }


                        }
                    }
                })

    }
}
