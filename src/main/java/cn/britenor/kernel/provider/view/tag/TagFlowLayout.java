/*
 * Rebuilds its children from a TagAdapter on each setAdapter call and gives every tag its own
 * click handler, which reports that tag's index. The listener is looked up at click time, so it
 * can be set before or after the adapter, and a null listener makes taps do nothing.
 */
package cn.britenor.kernel.provider.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FlowLayout} filled from a {@link TagAdapter}; a tap on a tag goes to the
 * OnTagClickListener with the tag's position.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all tags with the adapter's views.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Old tags are dropped first, so a second call replaces the tags instead of appending to
        // them; later changes to the adapter's list show only after another setAdapter.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A per-iteration copy, so each click handler keeps its own index.
            final int position = i;
            View tagView = adapter.getView(this, position, adapter.getItem(position));
            tagView.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    // The boolean returned by onTagClick is not used here.
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }
}
