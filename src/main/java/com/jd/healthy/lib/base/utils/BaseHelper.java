/*
 * Holds one loading dialog per activity, created lazily through DialogUtils and reused afterwards.
 */
package com.jd.healthy.lib.base.utils;

import android.app.Activity;
import android.app.Dialog;

public class BaseHelper {

    private Dialog mDialog = null;
    private Activity mActivity;
    public BaseHelper(Activity activity){
        this.mActivity = activity;
    }

    /**
     * 显示转圈等待框
     */
    public void showRequestDialog(String msg){
        // msg only sets the text when the dialog is created; later calls show the existing dialog
        // again. Creation returns null for a finishing activity, so nothing shows and the next
        // call tries again.
        if (mDialog != null ){
            mDialog.dismiss();
        }else {
            mDialog = DialogUtils.createRequestDialog(mActivity,msg);
        }
        if (mDialog!= null){
            mDialog.show();
            mDialog.setCancelable(false);
        }
    }

    /**
     * 隐藏等待框
     */
    public void dismissRequestDialog(){
        if (mDialog != null){
            mDialog.dismiss();
        }
    }
}
