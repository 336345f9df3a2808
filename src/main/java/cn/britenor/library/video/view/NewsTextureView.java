/*
 * Sizes a TextureView so the video fills the space its parent offers while keeping the video's
 * width-to-height ratio, unless both fixed sizes are set. adaptVideoSize and setRotation store
 * their input and request a layout only when the value changes. onMeasure then uses either the
 * fixed size or defaultDimension, which swaps the parent's specs for a view turned 90 or 270
 * degrees before fitting.
 */
package cn.britenor.library.video.view;

import android.content.Context;
import android.view.TextureView;

import cn.britenor.library.core.utils.AppLog;

public class NewsTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;
    /**
     * Zero means unset, and the fixed size is used only when both values are non-zero. The setters
     * do not request a layout, so a change takes effect at the next measure pass.
     */
    private int fixedWidth;
    private int fixedHeight;

    public int getFixedWidth() {
        return fixedWidth;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public NewsTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }

    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != this.getRotation()) {
            super.setRotation(rotation);
            this.requestLayout();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth != 0 && fixedHeight != 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            this.defaultDimension(widthMeasureSpec, heightMeasureSpec);
        }
        AppLog.d("NewsTextureView", String.format("onMeasure, fixedWidth=%d,fixedHeight=%d", fixedWidth, fixedHeight));
    }


    private void defaultDimension(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact 90 or 270 swaps the specs, so the unrotated box measured here ends up
        // upright after rotation. Other angles are measured without the swap.
        if (this.getRotation() == 90.0F || this.getRotation() == 270.0F) {
            int widthSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = widthSpec;
        }

        // These values are kept while either video dimension is 0, such as before adaptVideoSize
        // is called. They take the spec size under AT_MOST or EXACTLY and the video size under
        // UNSPECIFIED.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            width = widthSpecSize;
            height = heightSpecSize;
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // Compares aspect ratios by cross-multiplying. For example, video 1920x1080 in an
                // exact 1080x1920 gives 3,686,400 > 1,166,400, so the height becomes
                // 1080*1080/1920 = 607 and the width stays 1080.
                if (this.videoWidth * heightSpecSize < widthSpecSize * this.videoHeight) {
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                } else if (this.videoWidth * heightSpecSize > widthSpecSize * this.videoHeight) {
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                    width = widthSpecSize;
                }

                // For portrait or square video, the pair is worked out again from the height. For
                // example, video 720x1280 in an exact 1080x1080 first gets width 607, then height
                // 1280*607/720 = 1079 after integer rounding.
                if (this.videoWidth <= this.videoHeight) {
                    width = height * this.videoWidth / this.videoHeight;
                    height = this.videoHeight * width / this.videoWidth;
                }
            } else {
                int wf;
                if (widthSpecMode == MeasureSpec.EXACTLY) {
                    // In this branch wf and height hold height and width swapped, so fitHeight is
                    // widthSpecSize times videoHeight divided by videoWidth.
                    wf = this.videoHeight;
                    height = this.videoWidth;
                    int fitHeight = widthSpecSize * wf / height;
                    // For example, an exact width of 1080 with video 1920x1080 gives fitHeight
                    // 607. Under an AT_MOST height of 500, the height is capped and the width
                    // becomes 1920*500/1080 = 888.
                    if (heightSpecMode == MeasureSpec.AT_MOST && fitHeight > heightSpecSize) {
                        width = height * heightSpecSize / wf;
                        height = heightSpecSize;
                    } else {
                        width = widthSpecSize;
                        height = fitHeight;
                    }
                } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                    wf = this.videoWidth;
                    height = this.videoHeight;
                    int fitWidth = heightSpecSize * wf / height;
                    // Mirrors the branch above: the width follows the exact height and is capped
                    // by an AT_MOST width, with the height scaled down to match.
                    if (widthSpecMode == MeasureSpec.AT_MOST && fitWidth > widthSpecSize) {
                        width = widthSpecSize;
                        height = height * widthSpecSize / wf;
                    } else {
                        width = fitWidth;
                        height = heightSpecSize;
                    }
                } else {
                    // With neither side exact, the video's own size is shrunk to fit an AT_MOST
                    // height and then an AT_MOST width. For example, 1920x1080 under 1000x1000
                    // becomes 1777x1000 and then 1000x562. UNSPECIFIED sets no limit.
                    wf = this.videoWidth;
                    height = this.videoHeight;
                    int viewHeight = height;
                    int viewWidth = wf;
                    if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                        viewHeight = heightSpecSize;
                        viewWidth = wf * heightSpecSize / height;
                    }

                    if (widthSpecMode == MeasureSpec.AT_MOST && viewWidth > widthSpecSize) {
                        viewHeight = height * widthSpecSize / wf;
                        viewWidth = widthSpecSize;
                    }

                    width = viewWidth;
                    height = viewHeight;
                }
            }
        }

        this.setMeasuredDimension(width, height);
    }
}
