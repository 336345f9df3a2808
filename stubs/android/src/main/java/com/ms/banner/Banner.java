/*
 * Stand-in for com.ms.banner (a paging banner, 2.x), which no registry serves:
 * written from the app's calls only.
 */
package com.ms.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pages that the user swipes and that turns by itself every delay while auto play is on,
 * from the last page back to the first. Dots at the bottom mark the current page (style 0: none).
 * A tap on a page goes to the click listener.
 */
public class Banner extends FrameLayout {

    /** Style without the dots. */
    public static final int NOT_INDICATOR = 0;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<View> mPages = new ArrayList<>();
    private List<?> mDatas = new ArrayList<>();
    private BannerViewHolder mHolder;
    private boolean mAutoPlay = true;
    private boolean mPlaying;
    private int mDelayTime = 2000;
    private int mBannerStyle = 1;
    private OnBannerClickListener mListener;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1 && mPlaying) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        mIndicator.setPadding(padding, padding, padding, padding);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setIndicatorGravity(Gravity.CENTER);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public Banner setPages(List<?> datas, BannerViewHolder holder) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        mHolder = holder;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** Where the dots sit along the bottom: Gravity.LEFT, CENTER or RIGHT. */
    public Banner setIndicatorGravity(int gravity) {
        mIndicator.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + transformer.getName(), e);
        }
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
        return this;
    }

    /** Style 0 shows no dots; any other style shows them. */
    public Banner updateBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        mIndicator.setVisibility(bannerStyle == NOT_INDICATOR ? GONE : VISIBLE);
        return this;
    }

    /** Makes the pages from the data and shows the first; turns them if auto play is on. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        mPages.clear();
        mIndicator.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            View page = mHolder.createView(getContext());
            mHolder.onBind(getContext(), position, mDatas.get(position));
            page.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onBannerClick(mDatas, position);
                }
            });
            mPages.add(page);
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicator.addView(dot, params);
        }
        mIndicator.setVisibility(mBannerStyle == NOT_INDICATOR || mPages.size() < 2 ? GONE : VISIBLE);
        mViewPager.setAdapter(new PagesAdapter());
        mViewPager.setCurrentItem(0, false);
        selectDot(0);
        if (mAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(mTurn);
        mPlaying = true;
        postDelayed(mTurn, mDelayTime);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        removeCallbacks(mTurn);
    }

    /** A finger on the banner holds the pages still until it lets go. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80888888);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = mPages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
