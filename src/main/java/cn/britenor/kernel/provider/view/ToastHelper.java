/*
 * Shows short, centered toasts through one shared Toast that is created lazily from the
 * application context. Two views are inflated once and cached: a text-only view, and an icon view
 * shared by the three icon methods. Each call puts its view and text on the same Toast before
 * show(), so a new message reuses that instance instead of building another.
 */
package cn.britenor.kernel.provider.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.britenor.kernel.provider.R;
import cn.britenor.library.core.BaseApplication;

public class ToastHelper {
    /**
     * The one Toast instance that every show method reuses.
     */
    private static Toast toast;
    private static View normalView;
    private static View iconView;

    public static void showNormalToast(String tips) {
        if (toast == null) {
            createToast();
        }
        if (normalView == null) {
            // Inflated on first use only. Later calls just replace the text.
            normalView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.kernelcore_tips_normal, null);
        }
        // The layout must contain vTips, or the cast and setText fail.
        TextView vTips = (TextView) normalView.findViewById(R.id.vTips);
        vTips.setText(tips);
        toast.setView(normalView);
        toast.show();

    }

    public static void showIllegalityToast(String tips) {
        if (toast == null) {
            createToast();
        }
        if (iconView == null) {
            iconView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.kernelcore_tips_icon, null);
        }
        ImageView vIcon = (ImageView) iconView.findViewById(R.id.vIcon);
        // The icon is set on every call because iconView is shared. Skipping it would leave the
        // drawable from the previous call.
        vIcon.setImageResource(R.drawable.kernelcore_res_icon301);
        TextView vTips = (TextView) iconView.findViewById(R.id.vTips);
        vTips.setText(tips);
        toast.setView(iconView);
        toast.show();
    }

    public static void showErrorToast(String tips) {
        if (toast == null) {
            createToast();
        }
        if (iconView == null) {
            iconView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.kernelcore_tips_icon, null);
        }
        ImageView vIcon = (ImageView) iconView.findViewById(R.id.vIcon);
        // Same shared view as above; only the drawable differs.
        vIcon.setImageResource(R.drawable.kernelcore_res_icon302);
        TextView vTips = (TextView) iconView.findViewById(R.id.vTips);
        vTips.setText(tips);
        toast.setView(iconView);
        toast.show();
    }

    public static void showIconToast(String tips) {
        if (toast == null) {
            createToast();
        }
        if (iconView == null) {
            iconView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.kernelcore_tips_icon, null);
        }
        ImageView vIcon = (ImageView) iconView.findViewById(R.id.vIcon);
        // Same shared view again, with a third drawable.
        vIcon.setImageResource(R.drawable.kernelcore_res_icon303);
        TextView vTips = (TextView) iconView.findViewById(R.id.vTips);
        vTips.setText(tips);
        toast.setView(iconView);
        toast.show();
    }

    /**
     * A Toast built with new Toast(context) has no view of its own, so every show method sets one
     * before calling show(). Gravity is CENTER with zero x and y offsets.
     */
    private static void createToast(){
        toast = new Toast(BaseApplication.getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
    }
}
