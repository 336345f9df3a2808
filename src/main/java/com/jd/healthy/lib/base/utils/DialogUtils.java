/*
 * Builds the app's dialogs: a custom title, content and two-button alert, a non-cancelable loading
 * dialog, and the privacy agreement dialog. The caller shows each dialog itself. The two Dialog
 * factories return null when the context is a BaseActivity that is finishing. On the agreement
 * dialog, accepting records in preferences that the first-install prompt is done and posts
 * AgreeOpenApp. Rejecting finishes every tracked activity through ActivityHistoryManager.
 */
package com.jd.healthy.lib.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.lib.R;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.AgreeOpenApp;
import com.jd.healthy.lib.base.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {


  /**
   * 自定义题目警告框
   */
  public static MaterialDialog getCustomPnDialog(final Context context, final String title,
                                                 final String content, String negStr, String posStr, View.OnClickListener dialogLeftLis,
                                                 View.OnClickListener dialogRightLis) {

    // The custom view is inflated on build, so the lookups below can find its children.
    final MaterialDialog dialog = new MaterialDialog.Builder(context)
            .customView(R.layout.dialog_custom_pn, false).build();

    TextView titleTextView = (TextView) dialog.getCustomView()
            .findViewById(R.id.dialog_custom_title);
    // The title and content views are made visible only when text is given. With empty text they
    // keep the visibility set in the layout.
    if (!TextUtils.isEmpty(title)) {
      titleTextView.setVisibility(View.VISIBLE);
      titleTextView.setText(title);
    }

    // 设置Content
    final TextView contentTextView = (TextView) dialog.getCustomView()
            .findViewById(R.id.dialog_custom_content);
    if (!TextUtils.isEmpty(content)) {
      contentTextView.setVisibility(View.VISIBLE);
      contentTextView.setText(content);
    }
    TextView tvPositive = ((TextView) dialog.getCustomView()
            .findViewById(R.id.dialog_custom_positive_tv));
    tvPositive.setText(posStr);

    TextView tvNegative = ((TextView) dialog.getCustomView()
            .findViewById(R.id.dialog_custom_negative_tv));
    tvNegative.setText(negStr);

    // The positive button is always wired to dialogRightLis, whatever posStr holds.
    dialog.getCustomView().findViewById(R.id.positive).setOnClickListener(dialogRightLis);

    View leftView = dialog.getCustomView().findViewById(R.id.negative);
    // An empty negStr hides the left button and leaves a single-button dialog.
    if (TextUtils.isEmpty(negStr)) {
      leftView.setVisibility(View.GONE);
    }
    leftView.setOnClickListener(dialogLeftLis);

    return dialog;
  }

  /**
   * 创建请求等待框
   */
  public static Dialog createRequestDialog(final Context context, String msg) {
    if ((context instanceof BaseActivity) && (((BaseActivity) context))
            .isFinishing()) {
      return null;
    }
    // Only touches outside the dialog are blocked here. BaseHelper also turns off back-key cancel
    // when it shows the dialog.
    final Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(R.layout.dialog_custom_load);
    TextView dialogLoadingTV = (TextView) dialog
            .findViewById(R.id.dialog_loading_tv);
    // Without msg, the layout's own loading text stays.
    if (!TextUtils.isEmpty(msg)) {
      dialogLoadingTV.setText(msg);
    }
    return dialog;
  }

  /**
   * 同意隐私协议与退出
   */
  public static Dialog privacyAgreementDialog(final Context context, int contentId, final
      ClickableSpan clickableSpan1, final ClickableSpan clickableSpan2) {
    if ((context instanceof BaseActivity) && (((BaseActivity) context)
        .isFinishing())) {
      return null;
    }
    final Dialog dialog = new Dialog(context, R.style.CustomAgreementDialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(R.layout.dialog_privacy_agreement);
    TextView dialogKnowTv = dialog
        .findViewById(R.id.dialog_know_tv);
    TextView dialogLoadingTV = dialog
        .findViewById(R.id.dialog_content_tv);
    TextView rejectTV = dialog
        .findViewById(R.id.dialog_reject);
    dialogKnowTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The preference is saved only when the context is a live BaseActivity and the dialog is
        // showing. AgreeOpenApp is posted in every case.
        if ((context instanceof BaseActivity) && (!((BaseActivity) context)
            .isFinishing())) {
          if (dialog.isShowing()) {
            dialog.dismiss();
            SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit()
                .putBoolean(SharePreferenceUtil.KEY_IS_FIRST_INSTALL, false)
                .apply();
          }
        }
        //通知已同意隐私协议
        EventBus.getDefault().post(new AgreeOpenApp());
      }
    });
    rejectTV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Rejecting closes every activity ActivityHistoryManager still holds, without dismissing
        // the dialog first.
        ActivityHistoryManager.finishAll();
      }
    });

    //设置部分文字点击事件
    String content = context.getString(contentId);
    // The string needs at least one 《…》 pair. Without one, indexOf returns -1 and setSpan rejects
    // the range.
    SpannableString spannableString = new SpannableString(content);
    SpannableStringBuilder style = new SpannableStringBuilder();
    // The first span covers the first 《…》 and the second covers the last one, brackets included.
    // In "请阅读《用户协议》和《隐私政策》" the spans are [3,9) and [10,16). With only one pair, both spans cover
    // the same range.
    spannableString.setSpan(clickableSpan1, content.indexOf("《"), content.indexOf("》") + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(clickableSpan2, content.lastIndexOf("《"),
        content.lastIndexOf("》") + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.append(spannableString);
    dialogLoadingTV.setText(style);
    // LinkMovementMethod is needed for the ClickableSpans to receive taps. The transparent
    // highlight hides the press colour.
    dialogLoadingTV.setMovementMethod(LinkMovementMethod.getInstance());
    dialogLoadingTV.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
    return dialog;
  }

  public void firstInit() {

  }
}
