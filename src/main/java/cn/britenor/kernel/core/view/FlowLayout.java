/*
 * Fills a wrapping flexbox with one styled text tag per string. Each setViews call clears and
 * rebuilds all tags, and each tag's click reports its own string to the listener from that call.
 */
package cn.britenor.kernel.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.britenor.kernel.R;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 流式标签：一行放不下时换行，每个词一个标签，点击回调该词（如搜索历史）
 */
public class FlowLayout extends FlexboxLayout {

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }

    /**
     * 用词列表重建全部标签
     */
    public void setViews(List<String> texts, OnItemClickListener listener) {
        removeAllViews();
        // A null list leaves the layout empty, because the old tags were already removed.
        if (texts == null) {
            return;
        }
        int padH = dp(12);
        int padV = dp(5);
        int margin = dp(5);
        for (final String text : texts) {
            TextView tag = new TextView(getContext());
            tag.setText(text);
            tag.setSingleLine();
            tag.setGravity(Gravity.CENTER);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(getResources().getColor(R.color.kernelcore_flow_tag_text));
            tag.setBackgroundResource(R.drawable.kernelcore_shape_flow_tag);
            tag.setPadding(padH, padV, padH, padV);
            // The listener is captured per call and checked at click time, so passing null gives
            // tags that ignore clicks.
            tag.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(text);
                }
            });
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins apply on all four sides, so neighbouring tags end up twice the margin apart.
            params.setMargins(margin, margin, margin, margin);
            addView(tag, params);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For example, 5 dp at density 2.75 is 13.75 + 0.5 = 14.25,
        // which is cast to 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
