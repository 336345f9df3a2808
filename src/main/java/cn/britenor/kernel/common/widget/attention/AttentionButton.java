/*
 * Provides a follow toggle: a framed icon that switches between followed and not-followed looks
 * once initAttention gives it an id and a starting state. A tap shows a spinner and asks
 * AttentionNetUtil to follow or unfollow. Results return through the package-level
 * AttentionListener methods success and fail; these update attentionStatus, notify the optional
 * nested listener and redraw. A white-background flag selects alternate icon, frame and spinner
 * colours.
 */
package cn.britenor.kernel.common.widget.attention;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.britenor.kernel.common.R;
import cn.britenor.library.core.utils.ScreenUtil;

public class AttentionButton extends FrameLayout implements cn.britenor.kernel.common.widget.attention.AttentionListener {

    private ImageView imageView;

    /**
     * Changes only when a request reports success, never on tap, so a failed or rejected request
     * leaves the state as it was.
     */
    private boolean attentionStatus;
    private String govId;
    private String mSource;

    private boolean isWhiteBg = false;
    private ProgressBar progressBar;
    private AttentionNetUtil attentionNetUtil;
    /**
     * Optional caller listener; it is distinct from the package-level AttentionListener this class
     * implements to receive network results.
     */
    private AttentionButton.AttentionListener attentionListener;

    public interface AttentionListener {
        void attentionSuccess(String govId);

        void cancelAttentionSuccess(String govId);
    }

    public AttentionButton(Context context) {
        super(context);
        _init(context);
    }

    public AttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init(context);
    }

    public AttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _init(context);
    }

    private void _init(Context context) {
        progressBar = new ProgressBar(context);
        // Tinting an indeterminate spinner needs API 21, so older devices keep the default spinner
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.common_color_C1));
        }
        progressBar.setVisibility(View.GONE);
        // The spinner gets a centred 15dp square; the icon is added with default frame layout
        // params.
        int ivWH = ScreenUtil.dp2px(15);
        LayoutParams layoutParams = new LayoutParams(ivWH, ivWH);
        layoutParams.gravity = Gravity.CENTER;
        imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.common_icon_313);
        setBackgroundResource(R.drawable.common_shape_not_attention);
        addView(imageView);
        addView(progressBar, layoutParams);
        attentionNetUtil = new AttentionNetUtil();
        attentionNetUtil.setAttentionListener(this);

    }

    private void showLoading() {
        // With a white background, the spinner colour follows the state being left: C5 while
        // unfollowing and C1 while following.
        if (isWhiteBg && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (attentionStatus) {
                progressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.common_color_C5));
            } else {
                progressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.common_color_C1));
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    private void loadComplete() {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner first, so every outcome, including failure, brings the icon back.
     */
    private void UI_Attention() {
        loadComplete();
        if (attentionStatus) {
            if (isWhiteBg) {
                imageView.setImageResource(R.mipmap.common_icon_347);
                setBackgroundResource(R.drawable.common_shape_already_attention_black);
            } else {
                imageView.setImageResource(R.mipmap.common_icon_330);
                setBackgroundResource(R.drawable.common_shape_already_attention);
            }
        } else {
            imageView.setImageResource(R.mipmap.common_icon_313);
            setBackgroundResource(R.drawable.common_shape_not_attention);
        }
    }

    public void initAttention(String govId, boolean isAttention) {
        initAttention(govId, isAttention, false);
    }

    /**
     * Must run before taps do anything. It stores the id, draws the state and puts the click
     * listener on the icon rather than the whole frame.
     */
    public void initAttention(String govId, boolean isAttention, boolean isWhiteBg) {
        this.isWhiteBg = isWhiteBg;
        this.govId = govId;
        this.attentionStatus = isAttention;
        UI_Attention();
        // Runs after UI_Attention; showLoading may replace this tint later.
        if (isWhiteBg && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.common_color_C5));
        }
        imageView.setOnClickListener(view -> {
            attention();
        });
    }

    public void setAttentionListener(AttentionListener listener) {
        attentionListener = listener;
    }


    public void statisticsToAttention(String source) {
        mSource = source;
    }

    public void attention() {

        // An empty or unset id makes this a no-op, so a tap before initAttention neither shows the
        // spinner nor sends a request.
        if (TextUtils.isEmpty(govId)) {
            return;
        }
        showLoading();
        // The current state decides direction: a followed id sends an unfollow, anything else
        // sends a follow.
        if (attentionStatus) {
            cancelNetAttention();
        } else {
            netAttention();
        }
    }

    private void netAttention() {
        attentionNetUtil.attention(AttentionType.attention, govId);
    }

    private void cancelNetAttention() {
        attentionNetUtil.attention(AttentionType.cancelAttention, govId);
    }

    @Override
    public void success(int type, String status, String msg, Object data) {
        if ("0".equals(status)) {
            if (type == AttentionType.cancelAttention) {
                attentionStatus = false;
                if (attentionListener != null) {
                    attentionListener.cancelAttentionSuccess(data != null ? data.toString() : "");
                }
            } else {
                attentionStatus = true;
                if (attentionListener != null) {
                    attentionListener.attentionSuccess(data != null ? data.toString() : "");
                }
            }
            UI_Attention();
        } else if ("1".equals(status) && type == AttentionType.attention) { // 已关注
            attentionStatus = true;
            if (attentionListener != null) {
                attentionListener.attentionSuccess(data != null ? data.toString() : "");
            }
            UI_Attention();
        } else {
            UI_Attention();
        }
    }

    @Override
    public void fail(int type, String msg) {
        UI_Attention();
    }
}
