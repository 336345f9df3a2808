/*
 * Shows a long, centred toast that uses a custom layout, built from the application context so
 * callers need no Context. Every show overload ends in toastProcess, which inflates the layout,
 * fills in the message and an optional icon, and shows a new Toast.
 */
package com.jd.healthy.lib.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jd.healthy.lib.R;
import com.jd.healthy.lib.base.BaseDailyApplication;

public class ToastUtil {

  /** 显示一个Toast
   */
  public static void show(String msg) {
    // -1 means no icon, because toastProcess shows the image only for positive resource ids.
    toastProcess(BaseDailyApplication.getContext(), msg, -1);
  }

  public static void show(String msg, int icon) {
    toastProcess(BaseDailyApplication.getContext(), msg, icon);
  }

  public static void show(int stringId) {
    String msg = BaseDailyApplication.getContext().getString(stringId);
    show(msg);
  }

  private static void toastProcess(Context context, String message, int iRes) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.toast, null);
    TextView text = (TextView) layout.findViewById(R.id.message);
    ImageView tagImage = (ImageView) layout.findViewById(R.id.image);
    // The simple break strategy exists only from API 23, so older versions keep the default line
    // breaking.
    if (Build.VERSION.SDK_INT >= 23) {
      text.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
    }
    // With no icon the image view keeps the visibility set in the layout.
    if (iRes > 0) {
      tagImage.setVisibility(View.VISIBLE);
      tagImage.setBackground(ContextCompat.getDrawable(context, iRes));
    }
    text.setText(message);
    // A new Toast is created on every call, so rapid calls queue up instead of replacing one
    // another.
    Toast toast = new Toast(context.getApplicationContext());
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(layout);
    toast.show();
  }
}
