/*
 * Shows a follow button inflated from a layout: a background container holding a plus icon, a
 * label and a spinner. init stores the state and background flag, resets visibility and draws the
 * matching look. The public load and success methods let callers drive the display around their
 * own requests; this view sends nothing itself. isWhiteBg picks one of two palettes throughout,
 * and changeDrawable swaps the spinner drawable to match.
 */
package cn.britenor.kernel.common.widget.attention;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.britenor.kernel.common.R;

public class AttentionView extends RelativeLayout {

    private TextView tv_people_number_attention;
    private ImageView iv_people_number_add_;
    private RelativeLayout rl_attention_bg;
    private ProgressBar pb_progress_loading;
    /**
     * Set only by init, so calls made before init use the non-white palette.
     */
    private boolean isWhiteBg;
    /**
     * Set only by init; the public state methods do not update it, so isAttention() reports the
     * last value passed to init.
     */
    private boolean isAttention;

    public AttentionView(Context context) {
        this(context, null);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added, so layout parameters on the XML root are not
        // applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_attention_view, null,
                false);
        iv_people_number_add_ = inflate.findViewById(R.id.iv_people_number_add_);
        rl_attention_bg = inflate.findViewById(R.id.rl_attention_bg);
        tv_people_number_attention = inflate.findViewById(R.id.tv_people_number_attention);
        pb_progress_loading = inflate.findViewById(R.id.pb_progress_loading);
        addView(inflate);
    }

    public void init(boolean isAttention, boolean isWhiteBg) {
        this.isAttention = isAttention;
        this.isWhiteBg = isWhiteBg;
        rest();
        attentionUISwitch(isAttention);
    }

    public boolean isAttention() {
        return isAttention;
    }

    private void rest() {
        iv_people_number_add_.setVisibility(VISIBLE);
        tv_people_number_attention.setVisibility(VISIBLE);
        pb_progress_loading.setVisibility(GONE);
    }

    /**
     * Maps the flag pair to one of four public look methods; non-white unfollowed uses
     * cancelAttentionSuccessWhite.
     */
    private void attentionUISwitch(boolean isAttention) {
        if (isAttention) {
            if (!isWhiteBg) {
                attentionSuccessRed();
            } else {
                attentionSuccess();
            }
        } else {
            if (!isWhiteBg) {
                cancelAttentionSuccessWhite();
            } else {
                cancelAttentionSuccess();
            }
        }

    }

    /**
     * 加载处理(关注)
     */
    public void addAttentionLoad() {
        // Unlike cancelAttentionLoad, this also swaps the background: the pressed shape on white,
        // its red variant otherwise.
        pb_progress_loading.setVisibility(VISIBLE);
        tv_people_number_attention.setVisibility(GONE);
        iv_people_number_add_.setVisibility(GONE);
        if (isWhiteBg) {
            rl_attention_bg.setBackgroundResource(R.drawable.common_attention_btn_shape_pressed);
        } else {
            rl_attention_bg.setBackgroundResource(R.drawable.common_attention_btn_shape_pressed_red);
        }
    }

    /**
     * 加载处理(取消关注)
     */
    public void cancelAttentionLoad() {
        // Leaves the background untouched; only the spinner replaces the icon and label.
        iv_people_number_add_.setVisibility(GONE);
        tv_people_number_attention.setVisibility(GONE);
        pb_progress_loading.setVisibility(VISIBLE);

    }


    /**
     * 已关注状态(非白色背景)
     */
    public void attentionSuccessRed() {
        // Leaves the spinner drawable unchanged, so it keeps whichever drawable was set last.
        tv_people_number_attention.setVisibility(VISIBLE);
        iv_people_number_add_.setVisibility(GONE);
        pb_progress_loading.setVisibility(GONE);
        tv_people_number_attention.setText("已关注");
        tv_people_number_attention.setTextColor(getResources().getColor(R.color.C1));
        rl_attention_bg.setBackgroundResource(R.drawable.common_shape_next_btn_selected);
    }

    /**
     * Gives the same result as cancelAttentionSuccess with the white palette, except that the
     * spinner drawable is left alone.
     */
    public void cancelAttentionSuccessWhite() {
        tv_people_number_attention.setText("关注");
        iv_people_number_add_.setVisibility(VISIBLE);
        pb_progress_loading.setVisibility(GONE);
        tv_people_number_attention.setVisibility(VISIBLE);
        iv_people_number_add_.setImageResource(R.drawable.common_res_icon311);
        rl_attention_bg.setBackgroundResource(R.drawable.common_attention_btn_shape_pressed);
        tv_people_number_attention.setTextColor(getResources().getColor(R.color.C3));
    }

    /**
     * 已关注状态(白色背景)
     */
    public void attentionSuccess() {
        tv_people_number_attention.setVisibility(VISIBLE);
        iv_people_number_add_.setVisibility(GONE);
        pb_progress_loading.setVisibility(GONE);
        tv_people_number_attention.setText("已关注");
        tv_people_number_attention.setTextColor(getResources().getColor(R.color.C3));
        rl_attention_bg.setBackgroundResource(R.drawable.common_attention_btn_shape_pressed);
        changeDrawable(R.drawable.common_progress_gray);
    }

    /**
     * Copies the old drawable's bounds onto the new one so the spinner keeps its drawn size, then
     * keeps it in indeterminate mode.
     */
    private void changeDrawable(@DrawableRes int drawbleID){
        Drawable drawable = getResources().getDrawable(drawbleID);
        Rect rect = pb_progress_loading.getIndeterminateDrawable().getBounds();
        pb_progress_loading.setIndeterminateDrawable(drawable);
        pb_progress_loading.getIndeterminateDrawable().setBounds(rect);
        pb_progress_loading.setIndeterminate(true);
    }

    /**
     * 未关注状态
     */
    public void cancelAttentionSuccess() {
        tv_people_number_attention.setText("关注");
        iv_people_number_add_.setVisibility(VISIBLE);
        pb_progress_loading.setVisibility(GONE);
        tv_people_number_attention.setVisibility(VISIBLE);
        // Gray spinner for the white palette, the default progress drawable otherwise; only this
        // method and attentionSuccess change it.
        if (isWhiteBg) {
            iv_people_number_add_.setImageResource(R.drawable.common_res_icon311);
            rl_attention_bg.setBackgroundResource(R.drawable.common_attention_btn_shape_pressed);
            tv_people_number_attention.setTextColor(getResources().getColor(R.color.C3));
            changeDrawable(R.drawable.common_progress_gray);
        } else {
            iv_people_number_add_.setImageResource(R.drawable.icon102);
            rl_attention_bg.setBackgroundResource(R.drawable.common_attention_btn_shape_normal);
            tv_people_number_attention.setTextColor(getResources().getColor(R.color.C10));
            changeDrawable(R.drawable.common_progress);
        }
    }
}
