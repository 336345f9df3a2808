/*
 * Two-button confirmation dialog built from a layout, with an optional title section. Each
 * constructor chains into the full one, which stores texts and colours and then builds the views
 * at once in initialize, so all fields must be set before that call. With a title the titled
 * section is shown; otherwise only the no-title section's content view is used. Button clicks only
 * forward to an optional OnDialogClickListener, so closing the dialog is left to that listener.
 */
package cn.britenor.kernel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.britenor.kernel.common.R;
import cn.britenor.library.core.utils.OnMultiClickListener;

/**
 * Description: 确定取消弹窗, 无标题传入标题为空值即可
 */
public class ConfirmDialog extends Dialog {
    private boolean hasTitle = true;
    private String title; //标题
    private String content; //内容
    private String rightText;
    private String leftText;
    private int leftTextColor;
    private int rightTextColor;
    private Context mContext;

    private OnDialogClickListener dialogClickListener;

    public ConfirmDialog(Context context, boolean hasTitle, String title, String content, String leftText,
            String rightText, int leftTextColor, int rightTextColor) {
        super(context);
        mContext = context;
        this.title = title;
        this.hasTitle = hasTitle;
        this.content = content;
        this.rightText = rightText;
        this.leftText = leftText;
        this.leftTextColor = leftTextColor;
        this.rightTextColor = rightTextColor;
        // Runs last because it reads every field assigned above; moving it earlier would build the
        // views with null texts and zero colours.
        initialize();
    }

    /**
     * No title and colours of 0, so the layout's own button colours are kept.
     */
    public ConfirmDialog(Context context, String content, String leftText, String rightText) {
        this(context,
                false,
                null,
                content,
                leftText, rightText,
                0, 0);
    }

    public ConfirmDialog(Context context, String content) {
        this(context, null, content);
    }

    public ConfirmDialog(Context context, String title, String content) {
        // The title section is used only when the title is non-empty; a null or "" title falls
        // back to the no-title layout.
        this(context,
                !TextUtils.isEmpty(title),
                title,
                content,
                null, null,
                0, 0);
    }

    private void initialize() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.common_confirm_dialog, null));
        initWindow();
        if (hasTitle) {
            findViewById(R.id.titleView).setVisibility(View.VISIBLE);
            findViewById(R.id.noTitleView).setVisibility(View.GONE);
            TextView title = findViewById(R.id.title);
            TextView content = findViewById(R.id.content);
            title.setText(this.title);
            content.setText(this.content);
        } else {
            findViewById(R.id.titleView).setVisibility(View.GONE);
            findViewById(R.id.noTitleView).setVisibility(View.VISIBLE);
            TextView content = findViewById(R.id.contentNoTitle);
            content.setText(this.content);
        }
        TextView left = findViewById(R.id.left);
        TextView right = findViewById(R.id.right);
        // An empty or null text keeps whatever text the layout defines for the button.
        if (!TextUtils.isEmpty(leftText)) {
            left.setText(leftText);
        }
        // The colour is a resource id, not a colour value; 0 means none was given and the layout
        // colour stays.
        if (leftTextColor > 0) {
            left.setTextColor(mContext.getResources().getColor(leftTextColor));
        }
        if (rightTextColor > 0) {
            right.setTextColor(mContext.getResources().getColor(rightTextColor));
        }
        if (!TextUtils.isEmpty(rightText)) {
            right.setText(rightText);
        }
        right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The listener is read at click time, so setOnDialogClickListener still works when
                // called after construction.
                if (dialogClickListener != null) {
                    dialogClickListener.onRightClick();
                }
            }
        });
        left.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (dialogClickListener != null) {
                    dialogClickListener.onLeftClick();
                }
            }
        });

    }

    private void initWindow() {
        Window window = getWindow();
        // Without a window no sizing is applied and the dialog keeps the default window settings.
        if (window == null) {
            return;
        }
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog takes three quarters of the screen width, for example 810 px on a 1080 px
        // wide screen.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.75);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setOnDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * Passing true shows the left button and its divider, and false hides both.
     */
    public void setLeftVisible(boolean visible) {
        this.findViewById(R.id.left).setVisibility(visible ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.view).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnDialogClickListener {

        void onLeftClick();

        void onRightClick();
    }
}
