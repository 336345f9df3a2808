/*
 * Lets the user type a comment, or a reply when a nickname is passed, inside a parent dialog
 * fragment, and hands the result to an activity-scoped ArticleViewModel. init reads the arguments
 * and then, once the edit text has been laid out, opens the keyboard, wires listeners and builds a
 * two-page emoji pager whose cells call setEmojiText to insert or delete at the cursor. The emoji
 * pager and the soft keyboard replace each other: each switch asks the parent dialog to grow or
 * shrink by 180dp, and growth of the edit text is forwarded the same way. Publishing posts a type
 * and CommentContent pair to the view model and dismisses the dialog.
 */
package cn.britenor.kernel.newsdetail.comment

import android.graphics.Typeface
import android.os.Handler
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import cn.britenor.kernel.newsdetail.R
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel
import com.jakewharton.rxbinding3.widget.textChanges
import com.jd.healthy.commonmoudle.viewmodel.BaseDetailViewModel
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.EmojiRegexUtil
import com.jd.healthy.lib.base.utils.KeyboardStatusDetector
import com.jd.healthy.lib.base.utils.SoftKeyboardUtil
import com.jd.healthy.lib.base.widget.dialog.BaseJDDialogFragment
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import kotlinx.android.synthetic.main.detail_layout_fragment_article_comment.view.*

class ArticleCommentFragment : BaseFragment() {

    // Argument keys read in init; TYPE carries one of the int type constants, which is passed back
    // with the published comment.
    companion object {
        @JvmField
        var TYPE="type"
        @JvmField
        var COMMENT_INFO="comment_info"
        private var IS_LIVE="is_live"
        private var TARGET_ID="target_id"
        @JvmField
        var NICK_NAME="nickname"
        const val ARTICAL_TYPE=1
        const val COMMENT_TYPE=2
         /**
          * Page count for EmojiAdapter; it must not exceed the size of emojiData, since
          * instantiateItem indexes emojiData by position.
          */
         private var VIEWPAGER_NUM=2
        const val MESSAGE_ARTICAL_TYPE=3
        const val MESSAGE_COMMENT_TYPE=4
    }

    // Last measured edit-text height; the layout listener compares against it so that only the
    // change is sent to the parent dialog.
    var editTextHeight=0
    // ViewPager width captured after layout; each emoji cell is one seventh of it.
    var emojiWidth=0
     lateinit var normalType: Typeface


    // The final entry of each list is never shown as text, because its grid slot (index size - 1)
    // becomes the delete key. This list fills the 3x7 grid exactly: 20 emojis at 0..19 plus the
    // delete slot at 20.
    val emojiList = arrayListOf("\uD83D\uDE09", "\uD83D\uDE02", "\uD83D\uDE32", "\uD83D\uDE0D", "\uD83D\uDE0A",
            "\uD83D\uDE18", "\uD83D\uDE31", "\uD83D\uDE33","\uD83D\uDE2A","\uD83D\uDE25",
            "\uD83D\uDE1C","\uD83D\uDE1D","\uD83D\uDE12","\uD83D\uDE37","\uD83D\uDE0F","\uD83D\uDE06",
            "\uD83D\uDE35","\uD83D\uDE2D","\uD83D\uDE21","\uD83D\uDE1E","")
    // With 9 entries this page shows 8 emojis, the delete key at index 8, and indices 9..20 as
    // blank cells without click handlers.
    val emojiList2 = arrayListOf("\uD83D\uDE03","\uD83D\uDE0F","\uD83D\uDE06",
            "\uD83D\uDE35","\uD83D\uDE2D","\uD83D\uDE21","\uD83D\uDE1E","\uD83D\uDE03","")
    val emojiData = arrayListOf(emojiList,emojiList2)
    var type=-1
    var commnetInfo=""
    var targetId=""
    // Scoped to the activity, so whatever hosts the dialog observes the same commentLiveData and
    // commentInfoLiveData.
    private val viewmodel by lazy {
        ViewModelProviders.of(requireActivity()).get(ArticleViewModel::class.java)
    }
    override fun init() {
        // Runs after the edit text is laid out, so measuredHeight and the pager width are real
        // values. It also runs after the arguments block below, so commnetInfo already holds the
        // passed-in draft when it is set.
        mRootView.etComment.post {
            SoftKeyboardUtil.openSoftKeyboard(mRootView.etComment)
            editTextHeight=mRootView.etComment.measuredHeight
            setOnListener()
            emojiWidth=mRootView.viewPager.measuredWidth
            mRootView.viewPager.adapter=EmojiAdapter()
            registerKeyboardStatusListener()
            // Restores the draft and moves the cursor to its end.
            mRootView.etComment.setText(commnetInfo)
            mRootView.etComment.setSelection(commnetInfo.length)
        }

        //初始化数据
        arguments?.let {
            type= it.getInt(TYPE)
            commnetInfo= it.getString(COMMENT_INFO)?:""
            var nickName=it.getString(NICK_NAME)?:""
            // An empty nickname gives the plain comment hint; otherwise the hint names the user
            // being replied to.
            if (nickName.length==0){
                view!!.etComment.hint="说两句..."
            }else{
                view!!.etComment.hint="回复$nickName："
            }
            targetId=it.getString(TARGET_ID)?:""
        }
        mRootView.etComment.requestFocus()
    }



    private fun setOnListener() {
        // Fires on every layout pass, but only a real height change is forwarded: growing from
        // 120px to 170px asks the parent for +50px and stores 170.
        mRootView.etComment.viewTreeObserver.addOnGlobalLayoutListener {
            var height=mRootView.etComment.measuredHeight
            if (editTextHeight!=height){
                (parentFragment as BaseJDDialogFragment<*>).autoChangeHeight( height-editTextHeight)
                editTextHeight=height
            }
        }
        mRootView.tvPublish.setOnClickListener {


            // Leading and trailing whitespace is dropped before the text is sent together with
            // targetId from the arguments.
            val comment= mRootView.etComment.text.toString().trim()

            val info = BaseDetailViewModel.CommentContent(targetId,comment)
            // The type is paired with the content so the observer can tell which kind of comment
            // was published.
            viewmodel.commentLiveData.postValue( Pair(type,info))
            (parentFragment as? JDDialogFragment)?.dismiss()
        }

        view!!.ivEmoji.setOnClickListener {
            // Acts only when the pager is hidden, so repeated taps do not add 180dp again; the
            // keyboard listener reverses this height and hides the pager.
            if (mRootView.viewPager.visibility==View.INVISIBLE){
                (parentFragment as BaseJDDialogFragment<*>).autoChangeHeight(DpiUtils.dpToPx(activity,180f))
                mRootView.viewPager.visibility=View.VISIBLE
                SoftKeyboardUtil.hideSoftInput(mRootView.etComment)
            }
        }

        // textChanges emits the current text on subscribe, so the publish button state matches the
        // restored draft at once. Every non-empty edit also mirrors the text into
        // commentInfoLiveData.
        mDisPosable.add(mRootView.etComment.textChanges().subscribe {
            if (it.isNotEmpty()){
                viewmodel.commentInfoLiveData.postValue(it.toString())
                mRootView.tvPublish.isEnabled=true
                mRootView.tvPublish.background=ContextCompat.getDrawable(requireContext(),R.drawable.artical_comment_publish_red_bg)
            }else {
                mRootView.tvPublish.isEnabled=false
                mRootView.tvPublish.background=ContextCompat.getDrawable(requireContext(),R.drawable.artical_comment_publish_bg)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.detail_layout_fragment_article_comment

    private fun registerKeyboardStatusListener(){
        KeyboardStatusDetector().registerActivity(requireActivity()).setmVisibilityListener(object : KeyboardStatusDetector.KeyboardVisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                // Deferred to a later main-loop message; the null check skips the work when
                // mRootView is null.
                Handler().post {
                    if (visible &&mRootView!=null){
                        // Mirror of the emoji button: subtracting the same 180dp keeps the dialog
                        // height balanced when the keyboard takes over from the pager.
                        if (mRootView.viewPager.visibility==View.VISIBLE){
                            (parentFragment as BaseJDDialogFragment<*>).autoChangeHeight(DpiUtils.dpToPx(activity,-180f))
                            mRootView.viewPager.visibility=View.INVISIBLE
                        }
                    }
                }

            }
        })
    }



    // "-1" is the command sent by the delete key; any other value is inserted at the cursor.
    // Delete removes the char before the cursor, or both chars when checkEmoji matches the two
    // before it. For example, with "ab" followed by a two-char emoji and the cursor at 4, chars
    // 2..4 are removed.
    internal  fun setEmojiText(valuesID: CharSequence) {
        val start = mRootView.etComment.selectionStart
        val editable = mRootView.etComment.editableText
        if (valuesID == "-1"){
            val text= mRootView.etComment.text.toString()
            if(text!=""){
                // A one-char text cannot hold a two-char emoji, so only one char is removed.
                if (text.length<2){
                    if (start>0){
                        mRootView.etComment.text.delete(start-1,start)
                    }
                }else {
                    if (start>0){
                        // an emoji is two chars long, so it is deleted as a whole
                        if (start>1 && EmojiRegexUtil.checkEmoji(text.substring(start-2,start))){
                            mRootView.etComment.text.delete(start-2,start)
                        }else {
                            mRootView.etComment.text.delete(start-1,start)
                        }
                    }
                }
            }
        }else {
            // A cursor at or past the end, or -1 when there is no selection, appends; otherwise
            // the value is inserted at the cursor.
            if (start < 0 || start >= editable!!.length){
                editable.append(valuesID)
            }else{
                editable.insert(start,valuesID)
            }
        }
    }
    // Builds each page from plain views and returns that view as the page key, which is why
    // isViewFromObject compares the two directly and destroyItem removes it.
    inner class EmojiAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
        override fun getCount(): Int {
            return  VIEWPAGER_NUM
        }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ctx = context
            // Loaded again for every page and stored in normalType for the cells built below.
            val typeface= Typeface.createFromAsset(context?.assets,"fonts/FZBIAOYSK.ttf")
            normalType=typeface
            val currentEmojiData=emojiData[position]
            val mLLContent = LinearLayout(ctx)
            mLLContent.setPadding(DpiUtils.dpToPx(ctx,2f), DpiUtils.dpToPx(ctx,0f), DpiUtils.dpToPx(ctx,2f), DpiUtils.dpToPx(ctx,18f))
            mLLContent.orientation = LinearLayout.VERTICAL
            // 3 rows by 7 columns; index = row * 7 + column runs from 0 to 20, so row 2, column 6
            // is index 20.
            for (index1 in 0..2) {
                val mLLItem = LinearLayout(ctx)
                mLLContent.addView(mLLItem)
                val mLLItemParams = mLLItem.layoutParams as LinearLayout.LayoutParams
                mLLItemParams.weight = 1f
                mLLItem.orientation = LinearLayout.HORIZONTAL
                mLLItem.gravity= Gravity.CENTER
                for (index2 in 0..6) {
                    var index=(index1*7)+index2
                    // The slot of the list's last entry becomes the delete key, drawn as a
                    // background image in a centred container.
                    if (index==currentEmojiData.size-1){
                        val llContainer=LinearLayout(ctx)
                        mLLItem.addView(llContainer)
                        llContainer.layoutParams.width=emojiWidth/7
                        llContainer.layoutParams.height= LinearLayout.LayoutParams.MATCH_PARENT
                        llContainer.gravity=Gravity.CENTER

                        val mTvContent = TextView(ctx)
                        llContainer.addView(mTvContent)
                        val params=mTvContent.layoutParams as LinearLayout.LayoutParams
                        params.width=DpiUtils.dpToPx(ctx,28f)
                        params.height=DpiUtils.dpToPx(ctx,23f)
                        mTvContent.background=ContextCompat.getDrawable(requireContext(),R.drawable.article_emoji_delete)
                        mTvContent.typeface = normalType
                        llContainer.setOnClickListener {
                            setEmojiText("-1")
                        }
                    }else {
                        val mTvContent = TextView(ctx)
                        mLLItem.addView(mTvContent)
                        mTvContent.textSize = 26f
                        mTvContent.layoutParams.width = emojiWidth / 7
                        mTvContent.gravity = Gravity.CENTER
                        mTvContent.typeface = normalType

                        //处理空白区域下面可能不满两行的区域
                        if (index<currentEmojiData.size){
                            mTvContent.text = currentEmojiData[index]
                            //处理真正的点击情况
                            mTvContent.setOnClickListener {
                                setEmojiText(currentEmojiData[index])
                            }
                        }
                    }
                }
            }
            // ViewPager expects instantiateItem to add the page to the container itself.
            container.addView(mLLContent)
            return mLLContent
        }
    }
}
