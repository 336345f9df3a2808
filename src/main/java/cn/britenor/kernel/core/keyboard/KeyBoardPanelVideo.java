/*
 * A panel variant that inflates the video layout and adds a praise counter. After the base init it
 * looks up tvPraise; setPraiseCount adds to the inherited running total and shows the counter only
 * while the total is positive.
 */
package cn.britenor.kernel.core.keyboard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.britenor.kernel.R;

public class KeyBoardPanelVideo extends KeyBoardPanelArticle {

    private TextView tvPriase;

    public TextView getTvPriase() {
        return tvPriase;
    }

    public KeyBoardPanelVideo(Context context) {
        super(context);
    }

    public KeyBoardPanelVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardPanelVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected int layout() {
        return R.layout.layout_video_comment_input;
    }

    @Override
    public void init(Activity activity, KeyBoardCallback callback) {
        super.init(activity, callback);
        this.tvPriase = (TextView) findViewById(R.id.tvPraise);
    }

    /**
     * count is a delta, not a new total. Starting from 0, calls with 3 and then -1 display 2. A
     * total of 0 or less hides the counter but still sets its text. Nothing changes when
     * isShowPraise is false.
     */
    public void setPraiseCount(int count) {
        if (!isShowPraise) {
            return;
        }

        PraiseCount += count;
        if (tvPriase != null) {
            if (PraiseCount > 0) {
                tvPriase.setVisibility(View.VISIBLE);
            } else {
                tvPriase.setVisibility(View.GONE);
            }
            tvPriase.setText(String.valueOf(PraiseCount));
        }
    }
}
