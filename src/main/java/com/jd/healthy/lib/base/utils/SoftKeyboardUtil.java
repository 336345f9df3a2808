/*
 * Shows or hides the soft keyboard through the InputMethodManager taken from the given view or
 * context.
 */
package com.jd.healthy.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtil {
  /**
   * 开启软键盘
   *
   * @param editText  输入框
   */
  public static void openSoftKeyboard(final EditText editText) {
    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 0 asks for a plain show request. The view usually has to be focused for the keyboard to
    // appear.
    inputManager.showSoftInput(editText, 0);
  }

  /**
   * 关闭软键盘
   * 获取InputMethodManager，隐藏软键盘
   *
   * @param context   上下文
   */
  public static void closeSoftKeyboard(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // context must be an Activity, because it is cast to find the focused view. If nothing has
    // focus, the call does nothing.
    if (imm != null && ((Activity) context).getCurrentFocus() != null) {
      imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * 强制隐藏Input软键盘
   */
  public static void hideSoftInput(EditText view) {
    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // HIDE_NOT_ALWAYS does not hide a keyboard the user opened explicitly.
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

}
