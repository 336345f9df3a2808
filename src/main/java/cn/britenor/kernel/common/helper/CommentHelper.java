/*
 * Process-wide singleton that shows a popup of comment actions anchored to a comment view and
 * copies text to the clipboard, alongside report, praise, comment and reply entry points.
 * showClickDialog takes indices into cellStr, sorts them, and fills the popup's cell slots in that
 * order, each wired to dismiss the popup and report its index to the listener. mCommentPop holds
 * the open popup and is cleared on dismiss; the textViews and lineViews arrays are reused across
 * calls.
 */
package cn.britenor.kernel.common.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.britenor.kernel.common.R;
import cn.britenor.kernel.common.widget.CommentClickListener;
import cn.britenor.kernel.common.comment.CommentListener;
import cn.britenor.kernel.common.widget.CommentTextView;
import cn.britenor.kernel.common.widget.EasyPopup;
import cn.britenor.kernel.common.widget.TriangleDrawable;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class CommentHelper {
    private EasyPopup mCommentPop;
    /**
     * Labels picked by the indices passed to showClickDialog, so valid indices are 0 to 4.
     */
    private String[] cellStr = {"回复", "分享", "复制", "删除", "举报"};
    /**
     * Only four cell slots exist, so at most four actions can be shown in one popup.
     */
    private final int[] textIds = {R.id.comment_popup_cell_1, R.id.comment_popup_cell_2,
            R.id.comment_popup_cell_3, R.id.comment_popup_cell_4,};
    private final int[] lineIds = {R.id.comment_popup_cell_line_1,
            R.id.comment_popup_cell_line_2, R.id.comment_popup_cell_line_3};

    private TextView[] textViews = new TextView[4];
    private View[] lineViews = new View[3];

    private CommentHelper() {
    }

    public static CommentHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final CommentHelper instance = new CommentHelper();
    }

    /**
     * 点击评论弹窗
     */
    public void showClickDialog(Activity activity, CommentTextView bindView, CommentClickListener listener, int
            ... cellArray) {
        // Sorts the caller's array in place, so cells always appear in index order: (3, 0) shows
        // reply before delete.
        Arrays.sort(cellArray);
        mCommentPop = EasyPopup.create()
                .setContentView(activity, R.layout.layout_popup_comment_click_show)
                .setOnViewListener((contentView, popupWindow) -> {
                    //将箭头绘制重设
                    contentView.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(13,
                            Color.parseColor("#333333")));
                    //设置点击内容
                    int length = cellArray.length;
                    for (int i = 0; i < length; i++) {
                        // The captured value is the label index, not the slot position: for {1,
                        // 3}, slot 0 shows share and reports 1, slot 1 shows delete and reports 3.
                        final int ii = cellArray[i];
                        TextView mTextView = contentView.findViewById(textIds[i]);
                        TextView textView = textViews[i] = mTextView;
                        textView.setText(cellStr[cellArray[i]]);
                        textView.setVisibility(View.VISIBLE);
                        textView.setOnClickListener(v -> {
                            // The popup is dismissed before the listener runs.
                            mCommentPop.dismiss();
                            if (listener != null)
                                listener.click(ii);
                        });
                    }
                    //-1为分割线
                    for (int ii = 0; ii < length - 1; ii++) {
                        View lineView = contentView.findViewById(lineIds[ii]);
                        lineViews[ii] = lineView;
                        lineViews[ii].setVisibility(View.VISIBLE);
                    }
                })
                .setOnDismissListener(new EasyPopup.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dropping the reference marks that no popup is open.
                        mCommentPop = null;
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        mCommentPop.showAtAnchorView(bindView, 1, 0,
                ScreenUtil.dp2px(0), ScreenUtil.dp2px(0));
    }

    public void copy(String content) {
        // Uses the application context, so copying does not depend on a live activity.
        ClipboardManager cmb = (ClipboardManager) BaseApplication.getContext().getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(mClipData);
    }

    public void report(Activity activity, String commentID) {
        // An empty or null id returns at once.
        if (TextUtils.isEmpty(commentID)) {
            return;
        }
    }

    /**
     * Returns true for any input.
     */
    public boolean checkUser(Object loginResult) {

        return true;
    }

    public void praise(String articleId, int commentId, String articleTag, String articleSecondTag) {
    }

    /**
     * 评论
     */
    public boolean commitComment(Activity activity, String comment, String targetId, String contentTag, String
            targetType, CommentListener listener) {
        // Returns true for any arguments.
        return true;
    }

    /**
     * 评论结果
     */
    private void commentResult(WeakReference<Activity> activity, String content, String targetId, Object o, final
    CommentListener listener) {

    }

    /**
     * 回复结果
     */
    private void replyResult(WeakReference<Activity> activity, String content, String targetId, Object o, final
    CommentListener listener) {
    }

    /**
     * 回复评论
     */
    public boolean replyComment(Activity activity, String reply, String commentId, String articleId, String commentType,
                                String toId, String toUname, String contentTag, final CommentListener listener) {
        // Returns true for any arguments.
        return true;
    }
}
