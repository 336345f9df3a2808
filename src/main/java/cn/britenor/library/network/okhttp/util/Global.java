/*
 * Shows a short toast with the context PDOKHttp holds, so PDOKHttp must be initialised before the
 * first call.
 */
package cn.britenor.library.network.okhttp.util;

import android.widget.Toast;

import cn.britenor.library.network.okhttp.PDOKHttp;

public class Global {

    /**
     * A short toast through the context given to PDOKHttp.initialize.
     */
    public static void showToast(String msg) {
        Toast.makeText(PDOKHttp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
