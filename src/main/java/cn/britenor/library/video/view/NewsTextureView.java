package cn.britenor.library.video.view;

import android.content.Context;
import android.view.TextureView;

import cn.britenor.library.core.utils.AppLog;

/**
 * TextureView that sizes itself to the video aspect ratio unless a fixed size is set.
 */
public class NewsTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;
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
        // Layout is requested only when the size actually changes, which avoids repeated measure
        // passes.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }

    }

    @Override
    public void setRotation(float rotation) {
        // A new rotation needs a new layout because 90 and 270 degrees swap the width and height
        // measure specs.
        if (rotation != this.getRotation()) {
            super.setRotation(rotation);
            this.requestLayout();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both fixed sizes must be non-zero to override the aspect measuring; one zero falls back
        // to it.
        if (fixedWidth != 0 && fixedHeight != 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            this.defaultDimension(widthMeasureSpec, heightMeasureSpec);
        }
        AppLog.d("NewsTextureView", String.format("onMeasure, fixedWidth=%d,fixedHeight=%d", fixedWidth, fixedHeight));
    }


    private void defaultDimension(int widthMeasureSpec, int heightMeasureSpec) {
        // At quarter turns the view is drawn sideways, so the parent's width limit applies to its
        // height and the other way round.
        if (this.getRotation() == 90.0F || this.getRotation() == 270.0F) {
            int widthSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = widthSpec;
        }

        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        // Until the video size is known, the default sizes from getDefaultSize are used.
        if (this.videoWidth > 0 && this.videoHeight > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            width = widthSpecSize;
            height = heightSpecSize;
            // 1073741824 is MeasureSpec.EXACTLY and -2147483648 is MeasureSpec.AT_MOST.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                if (this.videoWidth * heightSpecSize < widthSpecSize * this.videoHeight) {
                    int fitWidth = heightSpecSize * this.videoWidth / this.videoHeight;
                    width = fitWidth;
                } else if (this.videoWidth * heightSpecSize > widthSpecSize * this.videoHeight) {
                    // Wider video than the box: keep the full width and shrink the height, e.g. a
                    // 1000x500 box with 1920x1080 video gives a height of 562.
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                    width = widthSpecSize;
                }

                // Portrait or square video is fitted to the height, so its width becomes height
                // times the video aspect ratio.
                if (this.videoWidth <= this.videoHeight) {
                    width = height * this.videoWidth / this.videoHeight;
                    height = this.videoHeight * width / this.videoWidth;
                }
            } else {
                int wf;
                if (widthSpecMode == 1073741824) {
                    // In this branch wf and height hold height and width swapped, so he is
                    // widthSpecSize times videoHeight divided by videoWidth.
                    wf = this.videoHeight;
                    height = this.videoWidth;
                    int he = widthSpecSize * wf / height;
                    if (heightSpecMode == -2147483648 && he > heightSpecSize) {
                        width = height * heightSpecSize / wf;
                        height = heightSpecSize;
                    } else {
                        width = widthSpecSize;
                        height = he;
                    }
                } else if (heightSpecMode == 1073741824) {
                    wf = this.videoWidth;
                    height = this.videoHeight;
                    int wgth = heightSpecSize * wf / height;
                    if (widthSpecMode == -2147483648 && wgth > widthSpecSize) {
                        width = widthSpecSize;
                        height = height * widthSpecSize / wf;
                    } else {
                        width = wgth;
                        height = heightSpecSize;
                    }
                } else {
                    wf = this.videoWidth;
                    height = this.videoHeight;
                    int viewHeight = height;
                    int wght = wf;
                    // With no exact side, the natural video size is used, scaled down to fit any
                    // AT_MOST limit while keeping the ratio.
                    if (heightSpecMode == -2147483648 && height > heightSpecSize) {
                        viewHeight = heightSpecSize;
                        wght = wf * heightSpecSize / height;
                    }

                    if (widthSpecMode == -2147483648 && wght > widthSpecSize) {
                        viewHeight = height * widthSpecSize / wf;
                        wght = widthSpecSize;
                    }

                    width = wght;
                    height = viewHeight;
                }
            }
        }

        this.setMeasuredDimension(width, height);
    }
}
