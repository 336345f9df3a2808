/*
 * A FrameLayout used as an input view. show resizes it to the given height and reveals both it and
 * its first child, hide collapses it with GONE, and isShowing reports whether it is visible. The
 * immediate flag is ignored in both directions.
 */
package cn.britenor.kernel.core.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardHeightFrameLayout extends FrameLayout implements InputAwareLayout.InputView {
    public KeyboardHeightFrameLayout(Context context) {
        super(context);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void show(int height, boolean immediate) {
        // Needs existing layout params, which the view has once it sits in a parent, and at least
        // one child, since getChildAt(0) is dereferenced.
        getLayoutParams().height = height;
        getChildAt(0).setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(boolean immediate) {
        setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
