/*
 * Shows a short toast through the application context, so the toast keeps no activity alive.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
