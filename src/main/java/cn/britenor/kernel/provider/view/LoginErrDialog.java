/*
 * Centered dialog that shows a single message and closes when its confirm view is tapped. The text
 * passed to the constructor is applied in onCreate, and setTips only changes the text after the
 * view exists.
 */
package cn.britenor.kernel.provider.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.britenor.kernel.provider.R;

public class LoginErrDialog extends Dialog {
    private Context mContext;
    private                 TextView vTips;
    private                  String  tips;


    public LoginErrDialog(Context context, String tip) {
        super(context, R.style.common_shareStyles);
        mContext = context;
        tips=tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then set as the content view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_user_login_err_dialog, null);
        vTips=view.findViewById(R.id.vTips);
        vTips.setText(tips);

        view.findViewById(R.id.vSure).setOnClickListener(view1 -> {
            dismiss();
        });
        setContentView(view);
        initWindow();
    }

    /**
     * Before onCreate, vTips is null and the call is ignored. The tips field is not updated
     * either, so the constructor's text is shown.
     */
    public void setTips(String str){
        if(vTips!=null)
        vTips.setText(str);
    }

    /**
     * Keeps the soft keyboard hidden, pans rather than resizes when it appears, and centers the
     * dialog in its window.
     */
    private void initWindow() {
        Window window = getWindow();
        // getWindow() can return null, in which case the window setup is skipped.
        if (window == null) return;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
