/*
 * A panel variant that only swaps in the message layout. All attribute handling, view lookups and
 * click forwarding come from KeyBoardPanelArticle, so that layout must contain the view ids the
 * base init requires.
 */
package cn.britenor.kernel.core.keyboard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import cn.britenor.kernel.R;

public class  KeyBoardPanelMessage extends KeyBoardPanelArticle {
    public KeyBoardPanelMessage(Context context) {
        super(context);
    }

    public KeyBoardPanelMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardPanelMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layout() {
        return R.layout.layout_message_comment_input;
    }

    @Override
    public void init(Activity activity, KeyBoardCallback callback) {
        super.init(activity, callback);
    }
}
