/*
 * A bottom comment bar built from a comment input, share, collection, praise and comment-count
 * views, styled through XML attributes. The constructors only read those attributes. The views
 * exist only after init inflates layout() into this view and looks them up, so subclasses swap the
 * layout by overriding layout() and can add their own lookups after super.init. Clicks are
 * forwarded to a KeyBoardCallback. The comment, praise, collection and small-comment views are
 * looked up only when the attributes or the layout provide them, so code using them must allow for
 * null.
 */
package cn.britenor.kernel.core.keyboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.britenor.kernel.R;
import cn.britenor.library.core.utils.OnMultiClickListener;

import java.lang.ref.WeakReference;

public class KeyBoardPanelArticle extends ConstraintLayout {
    protected int resBgCommentsLayout;
    protected int resCommentInt;
    protected int resCommentCountInt;
    protected int resShareInt;
    protected int resCollectionInt;
    protected int resPriseInt;
    protected int resBgCommentsInputLayout;
    protected int resBgtvArtical;
    /**
     * These three flags come from attributes; praise is off by default and both comment flags
     * default to true.
     */
    protected boolean isCommentCountShow;
    protected boolean isCommentLayoutShow;
    protected boolean isShowPraise;
    protected TextView tvComment, tvArtical;
    protected ImageView ivComment, ivShare, ivPriase, ivCollection;
    protected KeyBoardCallback keyBoardCallback;
    protected WeakReference<Activity> activityWeakReference;
    protected boolean isInputAvailable = true;
    /**
     * A running total rather than a last value; KeyBoardPanelVideo.setPraiseCount adds each delta
     * to it.
     */
    protected int PraiseCount = 0;
    /**
     * Both getCommentGroup and setStyle change this group's visibility.
     */
    Group group;
    private TextView mSmallVideoComment;

    ConstraintLayout cl_comment_input_root;

    public KeyBoardPanelArticle(Context context) {
        super(context);
        obtainAttributes(context, null);
    }

    public KeyBoardPanelArticle(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributes(context, attrs);
    }

    public KeyBoardPanelArticle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
    }

    public void setKeyBoardCallback(KeyBoardCallback keyBoardCallback) {
        this.keyBoardCallback = keyBoardCallback;
    }

    public ImageView getIvCollection() {
        return ivCollection;
    }

    public ImageView getIvShare() {
        return ivShare;
    }

    /**
     * Despite the name, this sets the group's visibility and returns nothing. VISIBLE restores the
     * input hint; INVISIBLE or GONE clears it.
     */
    public void getCommentGroup(int visible) {
        if (visible == View.VISIBLE) {
            tvComment.setHint("说两句...");
        } else {
            tvComment.setHint("");
        }
        group.setVisibility(visible);
    }

    public TextView getTvArtical() {
        // tvArtical is always looked up in init, but callers only get it when the comment layout
        // flag is set.
        if (isCommentLayoutShow) {
            return tvArtical;
        } else {
            return null;
        }
    }

    public ImageView getIvComment() {

        return ivComment;
    }

    public ImageView getIvPrise() {

        return this.ivPriase;
    }

    /**
     * Needs isShowPraise, because ivPriase is only looked up when that flag is true.
     */
    public void setPriseImageRes(int imageRes) {
        //清除内存
        this.ivPriase.setImageDrawable(null);
        this.ivPriase.setImageResource(imageRes);

    }

    /**
     * Needs a layout that contains ivCollection; otherwise the field stays null.
     */
    public void setCollectionImageRes(int imageRes) {
        //清除内存
        this.ivCollection.setImageDrawable(null);
        //设置
        this.ivCollection.setImageResource(imageRes);


    }

    /**
     * 获取attrs
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every getResourceId and
        // getBoolean below returns its fallback argument. The TypedArray must be recycled once the
        // reads are done.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.kernel_KeyBoardPannelAttr);
        resBgCommentsLayout = array.getResourceId(R.styleable.kernel_KeyBoardPannelAttr_resBgCommentsLayout, R.color.C1);
        resBgCommentsInputLayout = array.getResourceId(R.styleable.kernel_KeyBoardPannelAttr_resBgCommentsInputLayout, R.drawable.kernelcore_shape_sf5_c18);
        resCollectionInt = array.getResourceId(R.styleable.kernel_KeyBoardPannelAttr_resCollectionInt, R.drawable.article_collection);
        resPriseInt = array.getResourceId(R.styleable.kernel_KeyBoardPannelAttr_resPriseInt, R.drawable.article_praise);
        resCommentInt = array.getResourceId(R.styleable.kernel_KeyBoardPannelAttr_resComment, R.drawable.article_comment);
        resShareInt = array.getResourceId(R.styleable.kernel_KeyBoardPannelAttr_resShare, R.drawable.article_share);
        resCommentCountInt = array.getResourceId(R.styleable.kernel_KeyBoardPannelAttr_resCommentCount, R.color.FF333333);
        resBgtvArtical = array.getResourceId(R.styleable.kernel_KeyBoardPannelAttr_resBgtvArtical, R.color.C1);
        isShowPraise = array.getBoolean(R.styleable.kernel_KeyBoardPannelAttr_isShowPraise, false);
        isCommentLayoutShow = array.getBoolean(R.styleable.kernel_KeyBoardPannelAttr_isCommentLayoutShow, true);
        isCommentCountShow = array.getBoolean(R.styleable.kernel_KeyBoardPannelAttr_isCommentLayoutShow, true);
        array.recycle();
    }

    /**
     * 获取view
     */
    public void init(Activity activity) {
        // Clearing the callback means every null-checked click handler does nothing.
        setKeyBoardCallback(null);
        init(activity, null);
    }

    /**
     * Subclasses override this to inflate a different layout with the same view ids.
     */
    protected int layout() {
        return R.layout.layout_article_comment_input;
    }

    /**
     * 获取view
     */
    public void init(Activity activity, KeyBoardCallback callback) {
        this.keyBoardCallback = callback;
        activityWeakReference = new WeakReference<>(activity);
        // attachToRoot is true, so the layout's children become children of this panel. This is
        // why the findViewById calls that follow search this view.
        LayoutInflater.from(getContext()).inflate(layout(), this, true);
        // etComment, ivShare, tvArtical, cl_comment_input_root and group are used without null
        // checks, so every layout returned by layout() must contain them.
        tvComment = (TextView) findViewById(R.id.etComment);
        tvComment.setHint("说两句...");
        ivShare = (ImageView) findViewById(R.id.ivShare);
        try {
            ivCollection = (ImageView) findViewById(R.id.ivCollection);
            // Layouts without ivCollection leave the field null, and the later click setup and
            // setEnabled call check for that.
            if (ivCollection != null) {
                ivCollection.setImageResource(resCollectionInt);
            }
        } catch (Exception e) {

        }

        tvArtical = (TextView) findViewById(R.id.tvArtical);
        tvArtical.setBackgroundResource(resBgtvArtical);
        tvArtical.setTextColor(getResources().getColor(resCommentCountInt));
        tvArtical.setVisibility(isCommentCountShow ? View.VISIBLE : View.GONE);
        cl_comment_input_root = (ConstraintLayout) findViewById(R.id.cl_comment_input_root);
        group = (Group) findViewById(R.id.group);
        cl_comment_input_root.setBackgroundResource(resBgCommentsLayout);
        tvComment.setBackgroundResource(resBgCommentsInputLayout);
        tvComment.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Like share and collect, this does nothing while no callback is set.
                if (keyBoardCallback != null) {
                    keyBoardCallback.inputComment();
                }

            }
        });
        try { //为视频详情的新加布局控件，可能会找不到
            // Only some layouts have smallComment, so the field can stay null and its listener is
            // attached only when the view is found.
            mSmallVideoComment = findViewById(R.id.smallComment);
        } catch (Exception e) {

        }
        if (mSmallVideoComment != null) {
            mSmallVideoComment.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (keyBoardCallback != null) {
                        keyBoardCallback.inputComment();
                    }

                }
            });
        }
        // When isCommentLayoutShow is false, ivComment is never looked up and getIvComment returns
        // null.
        if (isCommentLayoutShow) {
            ivComment = (ImageView) findViewById(R.id.ivComment);
            ivComment.setImageResource(resCommentInt);
        }
        if (isShowPraise) {
            ivPriase = (ImageView) findViewById(R.id.ivPriase);
            ivPriase.setImageResource(resPriseInt);
            ivPriase.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The callback is reported first, then the button plays its pulse animation.
                    keyBoardCallback.inputPraise();
                    priseAnim();
                }
            });
        }
        ivShare.setImageResource(resShareInt);
        ivShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (keyBoardCallback != null) {
                    keyBoardCallback.inputShare();
                }
            }
        });
        if (ivCollection != null) {
            ivCollection.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (keyBoardCallback != null) {
                        keyBoardCallback.inputCollect();
                    }
                }
            });
        }
    }

    /**
     * The pulse runs in two 180 ms phases with accelerate-decelerate easing. The first set scales
     * both axes together from 1.0 to 1.2. When it ends, the listener starts the second set, which
     * scales from 1.2 back to 1.0, for about 360 ms in total.
     */
    public void priseAnim() {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(180);
        ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(ivPriase, "scaleX", 1.0f, 1.2f);
        ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(ivPriase, "scaleY", 1.0f, 1.2f);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.play(scaleXAnim1).with(scaleYAnim1);
        animSet.start();

        AnimatorSet animSet2 = new AnimatorSet();
        animSet2.setDuration(180);
        ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(ivPriase, "scaleX", 1.2f, 1.0f);
        ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(ivPriase, "scaleY", 1.2f, 1.0f);
        animSet2.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet2.play(scaleXAnim2).with(scaleYAnim2);

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 设置分享按钮是否显示
     *
     * @param b 设置分享按钮是否显示
     */
    public void setShowShare(boolean b) {
        // The null checks make this a no-op if it is called before init has looked up ivShare.
        if (b) {
            if (ivShare != null) {
                ivShare.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivShare != null) {
                ivShare.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 设置不可用
     *
     * @param available true 可用输入
     */
    public void setInputAvailable(boolean available) {
        // The optional buttons are null-checked, but ivShare is not, so init must have run before
        // this is called.
        this.isInputAvailable = available;
        // these views are only created depending on the attributes and layout
        if (ivComment != null) {
            ivComment.setEnabled(available);
        }
        if (ivCollection != null) {
            ivCollection.setEnabled(available);
        }
        if (ivPriase != null) {
            ivPriase.setEnabled(available);
        }
        ivShare.setEnabled(available);
    }

    public void collapseInput() {
        restInput();

    }

    private void restInput() {
        // Clears the text and focus so the input returns to its empty, unfocused state.
        tvComment.setText(null);
        tvComment.clearFocus();
        tvComment.requestLayout();
    }

    /**
     * Each method corresponds to one click in the bar: praise, share, collection, and either
     * comment input view.
     */
    public interface KeyBoardCallback {
        void inputPraise();

        void inputShare();

        void inputCollect();

        void inputComment();
    }

    public void setStyle(int style) {
        // Only style 1 is handled, and other values leave the panel unchanged. Style 1 swaps the
        // comment group for smallComment, so the layout must contain that view.
        switch (style) {
            case 1:
                mSmallVideoComment.setVisibility(VISIBLE);
                group.setVisibility(View.GONE);
                mSmallVideoComment.setHint("说两句...");
                break;
        }
    }

    public void showSoftInputBoard() {

    }
}
