package com.jd.healthy.lib.base.bar;

/**
 * @desc : 键盘变化
 */
public interface OnKeyboardListener {
    /**
     * 键盘变化回调
     *
     * @param isPopup        是否弹出，true 弹出，false 收起
     * @param keyboardHeight 键盘高度
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
