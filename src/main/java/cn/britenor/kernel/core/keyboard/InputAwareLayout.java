/*
 * Plain LinearLayout subclass whose only addition is the InputView contract, for panels that are
 * shown in place of the soft keyboard.
 */
package cn.britenor.kernel.core.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 键盘区域的容器：键盘收起时，由一个 {@link InputView}（表情、更多面板等）占住键盘的高度。
 */
public class InputAwareLayout extends LinearLayout {

    public InputAwareLayout(Context context) {
        super(context);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 替代键盘显示的面板
     */
    public interface InputView {
        /**
         * @param height    键盘高度
         * @param immediate 是否立即显示
         */
        void show(int height, boolean immediate);

        void hide(boolean immediate);

        boolean isShowing();
    }
}
