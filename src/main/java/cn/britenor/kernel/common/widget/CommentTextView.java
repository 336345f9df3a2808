/*
 * Text view for comment content whose only addition is a setter that tolerates null.
 */
package cn.britenor.kernel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 评论内容，长按弹出评论操作
 */
public class CommentTextView extends AppCompatTextView {

    public CommentTextView(Context context) {
        super(context);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置评论内容，null 显示为空
     */
    public void setTexts(String text) {
        // Null is mapped to the empty string here, so callers can pass possibly-null values
        // straight through.
        setText(text == null ? "" : text);
    }
}
