/*
 * Renders a pull-to-refresh header for SmartRefreshLayout. It stacks an inflated layout, holding a
 * spinner image and a text label, over a hidden 32dp strip pinned to the bottom. The refresh
 * layout drives it through callbacks: onMoving shows the pull-down prompt while dragging,
 * onReleased shows the release prompt, onStartAnimator spins the image once, and onFinish hides
 * the image, shows the update info and returns the closing delay. onStateChanged hides the strip
 * again, while showBackAndMove reveals it and uses the kernel saved in onInitialized to move the
 * spinner. Texts given through the setters replace the string resources only when non-empty.
 */
package cn.britenor.kernel.core.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import cn.britenor.kernel.R;
import cn.britenor.library.core.utils.ScreenUtil;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SimpleHeader extends FrameLayout implements RefreshHeader {

    private String pulldown;
    private String releaseing;
    private String updateNum;
    private String info;
    private ImageView mProgressView;
    private TextView mTextView;
    /**
     * Returned by onFinish as the delay in milliseconds before the refresh layout closes the
     * header, so the info text stays visible for that long.
     */
    private int updateTextDealy = 500;
    private View backGroundView;
    /**
     * Stays null until onInitialized runs, which is why showBackAndMove checks it before use.
     */
    RefreshKernel refreshKernel;

    public SimpleHeader(Context context) {
        super(context);
        initView(context, null);
    }



    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context, attrs);
    }


    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }
    /**
     *  初始化布局组建信息
     * 1.初始化更新进度条圈圈
     * 2.初始化文字更新显示String
     */
    private void initView(Context context, AttributeSet attrs){

        // Inflated with a null root, so its own layout params are dropped and have to be set
        // explicitly below.
        View contentView = inflate(context, R.layout.kernelcore_layout_simple_header, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        contentView.setLayoutParams(params);

        //添加背景颜色块
        addBackground(context);

        // Added after the strip from addBackground, so this content is drawn on top of it.
        addView(contentView);
        mProgressView = (ImageView) contentView.findViewById(R.id.iv_progress_simple_header);
        mTextView = (TextView) contentView.findViewById(R.id.tv_progress_simple_header);

        setBackgroundColor(getResources().getColor(R.color.C9));

    }
    /**
     * 通过assets文件获取Typeface对象
     *
     * @param assetsPath assets后面的文件路径（例如Lobster-1.4.otf）
     * @return Typeface对象
     */
    private Typeface getTypeface(String assetsPath) {
        // A null or empty path falls back to the default normal typeface instead of reading an
        // asset.
        if (TextUtils.isEmpty(assetsPath)) {
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), assetsPath);
        return typeface;
    }
    /**
     *  添加更新信息显示的背景颜色块
     * 1.高度设置为32dp,宽度为match_parent,位于底部
     * 2.背景为浅红色
     * 3.默认为隐藏状态
     */
    private void addBackground(Context context){

        backGroundView = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(context,32.0F), Gravity.BOTTOM);
        backGroundView.setLayoutParams(layoutParams);

        backGroundView.setBackgroundColor(Color.parseColor("#FFE0E0"));
        // INVISIBLE rather than GONE keeps the strip in measurement, so getMeasuredHeight in
        // showBackAndMove still returns its 32dp height in pixels.
        backGroundView.setVisibility(View.INVISIBLE);
        addView(backGroundView);
    }


    public String getUpdateNum() {
        return updateNum;
    }
    public void setUpdateNum(String updateNum) {
        this.updateNum = updateNum;
    }
    public void setUpdateInfo(String info) {
        this.info = info;
    }
    public void setPulldown(String pulldown) {
        this.pulldown = pulldown;
    }
    public void setReleaseing(String releaseing) {
        this.releaseing = releaseing;
    }

    /**
     * 状态变为None或下拉刷新时重置头部
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only None and PullDownToRefresh reset the header; every other state leaves the text and
        // strip as they are.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                try {
                    reset();
                    mProgressView.setVisibility(VISIBLE);
                    mProgressView.clearAnimation();
                    // The update count is kept as a string, reset to "0" at the start of each
                    // pull.
                    updateNum = "0";
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style makes the header move down together with the content instead of staying
        // fixed behind it.
        return SpinnerStyle.Translate;
    }

    /**
     * 设置头部颜色，这里不做处理
     * @param colors
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    /**
     * SmartRefreshLayout初始化时保存RefreshKernel
     * @param kernel
     * @param height
     * @param maxDragHeight
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
    }

    /**
     * 监听下拉的过程中高度的变化
     * @param isDragging 手指是否拉着Header
     * @param percent  当前拖动高度/Header高度
     * @param offset  当前拖动高度
     * @param headerHeight  Header高度
     * @param maxDragHeight 最大拖动高度
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

        //手指没有拉着Header时不处理
        if (!isDragging) {
            // Skipping non-drag movement means the rebound after release does not overwrite the
            // release or info text with the pull-down prompt.
            return;
        }

        mTextView.setTextColor(Color.parseColor("#8D8F99"));
        mProgressView.setVisibility(VISIBLE);

        // A null or empty custom prompt falls back to the string resource, and so does the release
        // text below.
        if(TextUtils.isEmpty(pulldown)) {
            mTextView.setText(R.string.base_refresh_pulldown);
        }else {

            mTextView.setText(pulldown);

        }

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * 手指触碰屏幕，松开之后的高度
     *
     * @param refreshLayout
     * @param height
     * @param maxDragHeight
     */
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The release prompt is only shown when the pull went past the refresh threshold; a short
        // pull leaves the text unchanged.
        if (refreshLayout.getState() == RefreshState.ReleaseToRefresh) {


            mTextView.setTextColor(Color.parseColor("#8D8F99"));

            mProgressView.setVisibility(VISIBLE);

            if(TextUtils.isEmpty(releaseing)) {
                mTextView.setTextColor(Color.parseColor("#8D8F99"));
                mTextView.setText(R.string.base_refresh_releaseing);
            }else {
                mTextView.setText(releaseing);
            }


        }
    }

    /**
     * 调用以启动动画
     * 当前可忽略参数
     *
     * @param refreshLayout
     * @param height
     * @param maxDragHeight
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Turns the image once from 0 to 360 degrees over 800 ms with easing at both ends; it does
        // not repeat.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressView, "rotation", 0, 360);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(800);
        anim.start();
    }

    /**
     *  动画结束回调
     * 1.隐藏进度圈圈
     * 2.有更新信息的话显示更新信息
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        mTextView.setTextColor(Color.parseColor("#8D8F99"));

        if (mProgressView != null) {

            mProgressView.clearAnimation();
            mProgressView.setVisibility(INVISIBLE);

        }

        // When no info is set, the label keeps whatever text it last showed, normally the release
        // prompt.
        if(!TextUtils.isEmpty(info)){
            mTextView.setText(info);
        }

        return updateTextDealy;
    }

    /**
     * 重置属性
     * 1.隐藏背景颜色块
     */
    public void reset(){

        backGroundView.setVisibility(View.INVISIBLE);

    }

    /**
     * 开始拉取背景
     * 1.显示背景view
     * 2.放大动画
     * 3.背景View需要移动至该距离位置
     */
    public void showBackAndMove() {

        backGroundView.setVisibility(View.VISIBLE);
        // The pivot sits at the middle so the scaleX animation grows the strip outwards from the
        // centre; before the first layout the width is 0 and the pivot stays at the left edge.
        backGroundView.setPivotX(backGroundView.getWidth()/2);

        ValueAnimator anim = ObjectAnimator.ofFloat(backGroundView, "scaleX", 0, 1);
        anim.setDuration(250);
        anim.start();

        // Moves the spinner by the strip's measured height so the content shifts far enough to
        // reveal the strip. Nothing moves if onInitialized has not stored the kernel yet.
        if(refreshKernel!=null)
            refreshKernel.moveSpinner(backGroundView.getMeasuredHeight(),true);

    }
}
