/*
 * notifySectionsChanged turns the adapter's weights into cumulative end fractions in mSectionEnds,
 * and every later step reads only that array: onTouchEvent maps the finger's y to a fraction of
 * the padded track and then to a section, and onDraw places each title at its section's middle. A
 * touch counts as a tap until it moves past the system touch slop; from then on it is a drag until
 * the next down. The highlighted section is shared state: drags and taps set it,
 * showSectionHighlight lets the list set it, and onDraw colours its title and writes it in the
 * bubble.
 */
package com.jd.healthy.lib.base.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.jd.healthy.lib.base.sidebar.util.Geometry;

/**
 * Side index of a sectioned list. The sections stand one below the other along the right edge,
 * each as long as its weight's share; their titles are written where there is room. A tap on a
 * section reports it as clicked; a drag reports the place and section under the finger and shows
 * that section's title in a bubble beside the finger.
 */
public class BubbleScroller extends View {

    /**
     * The colours are fixed; the constructor reads no attributes for them.
     */
    private static final int TRACK_COLOR = Color.parseColor("#FFEEEEEE");
    private static final int TEXT_COLOR = Color.parseColor("#FF666666");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFD9222A");

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private final float mTrackWidth;
    private final float mBubbleRadius;
    private final int mTouchSlop;

    private ScrollerListener mScrollerListener;
    private SectionScrollAdapter mSectionScrollAdapter;

    /**
     * Where each section ends, as a fraction of the scroller's length.
     */
    private float[] mSectionEnds = new float[0];
    /**
     * -1 means no section is marked.
     */
    private int mHighlightSection = -1;

    /**
     * mTouching lasts from down to up or cancel; mDragging turns on once the finger passes the
     * slop and stays on until the next down, so moving back near the start does not turn a drag
     * into a tap.
     */
    private boolean mTouching;
    private boolean mDragging;
    /**
     * Where the touch started, kept for the slop test.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The latest finger y, where onDraw centres the bubble.
     */
    private float mTouchY;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleScroller(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp and sp once, here, so they follow the display metrics at
        // creation time.
        mTrackWidth = dp(18);
        mBubbleRadius = dp(24);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextSize(sp(11));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTrackPaint.setColor(TRACK_COLOR);
        mBubblePaint.setColor(HIGHLIGHT_COLOR);
        mBubbleTextPaint.setColor(Color.WHITE);
        mBubbleTextPaint.setTextSize(sp(18));
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        mBubbleTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setScrollerListener(ScrollerListener scrollerListener) {
        this.mScrollerListener = scrollerListener;
    }

    public void setSectionScrollAdapter(SectionScrollAdapter sectionScrollAdapter) {
        // The sections are rebuilt at once, so passing null clears them and stops both drawing and
        // touch handling.
        this.mSectionScrollAdapter = sectionScrollAdapter;
        notifySectionsChanged();
    }

    /**
     * Reads the sections from the adapter again.
     */
    public void notifySectionsChanged() {
        // Each weight is read twice, once for the total and once for the running sum, so the two
        // loops assume the adapter returns the same weight for an index both times.
        int count = mSectionScrollAdapter == null ? 0 : mSectionScrollAdapter.getSectionCount();
        float total = 0;
        for (int i = 0; i < count; i++) {
            total += mSectionScrollAdapter.getSectionWeight(i);
        }
        mSectionEnds = new float[count];
        float end = 0;
        for (int i = 0; i < count; i++) {
            end += mSectionScrollAdapter.getSectionWeight(i);
            // Example: weights 2, 1, 1 give a total of 4 and ends 0.5, 0.75, 1.0. If every weight
            // is 0 the sections share the length equally, three of them ending at 1/3, 2/3 and 1,
            // and no division by zero happens.
            mSectionEnds[i] = total == 0 ? (i + 1f) / count : end / total;
        }
        // Keeps the mark inside the new range; with no sections count - 1 is -1, meaning none.
        if (mHighlightSection >= count) {
            mHighlightSection = count - 1;
        }
        invalidate();
    }

    /**
     * Marks the section the list shows now.
     */
    public void showSectionHighlight(int sectionIndex) {
        // Redraws only on a change, so repeated calls with the same index cost nothing.
        if (mHighlightSection != sectionIndex) {
            mHighlightSection = sectionIndex;
            invalidate();
        }
    }

    private float trackTop() {
        return getPaddingTop();
    }

    private float trackLength() {
        // At least 1, so percentageAt never divides by zero before layout or when the padding
        // fills the height.
        return Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private float percentageAt(float y) {
        // Clamped to 0..1, so a finger dragged above or below the view still maps to the first or
        // last section.
        float percentage = (y - trackTop()) / trackLength();
        return Math.max(0f, Math.min(1f, percentage));
    }

    private int sectionAt(float percentage) {
        // With ends 0.5, 0.75, 1.0 a fraction of 0.6 gives section 1, the first end above it.
        for (int i = 0; i < mSectionEnds.length; i++) {
            if (percentage < mSectionEnds[i]) {
                return i;
            }
        }
        // Reached when the fraction is exactly 1, which is not below the last end, so the bottom
        // picks the last section; with an empty array this would be -1, which onTouchEvent rules
        // out.
        return mSectionEnds.length - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no sections the view keeps the platform's default touch handling and reports
        // nothing.
        if (mSectionEnds.length == 0) {
            return super.onTouchEvent(event);
        }
        float percentage = percentageAt(event.getY());
        int section = sectionAt(percentage);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors from intercepting the rest of the gesture, so a parent that
                // scrolls cannot take over once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                mTouching = true;
                mDragging = false;
                mDownX = event.getX();
                mDownY = event.getY();
                mTouchY = event.getY();
                invalidate();
                // Returning true on down is what makes the view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                mTouchY = event.getY();
                // Measured against the down point rather than the previous move, so slow movement
                // still adds up to a drag.
                if (!mDragging && Geometry.distance(mDownX, mDownY, event.getX(), event.getY()) > mTouchSlop) {
                    mDragging = true;
                }
                // During a drag every move reports, even when the section is unchanged, so the
                // listener sees each new fraction.
                if (mDragging) {
                    showSectionHighlight(section);
                    if (mScrollerListener != null) {
                        mScrollerListener.onScrollPositionChanged(percentage, section);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that never passed the slop counts as a tap on the section under the lift
                // point, not the down point.
                if (!mDragging) {
                    showSectionHighlight(section);
                    if (mScrollerListener != null) {
                        mScrollerListener.onSectionClicked(section);
                    }
                }
                mTouching = false;
                invalidate();
                return true;
            // Cancel ends the touch without reporting a tap, even when the finger had not moved.
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mSectionEnds.length;
        if (count == 0) {
            return;
        }
        // The track is mTrackWidth wide against the right padding; the space to its left holds the
        // bubble.
        float right = getWidth() - getPaddingRight();
        float left = right - mTrackWidth;
        float top = trackTop();
        float length = trackLength();
        mRect.set(left, top, right, top + length);
        // A corner radius of half the width makes both ends full semicircles.
        canvas.drawRoundRect(mRect, mTrackWidth / 2, mTrackWidth / 2, mTrackPaint);

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // Starts far above any title, so the first title is always drawn.
        float lastBottom = -Float.MAX_VALUE;
        float start = 0;
        for (int i = 0; i < count; i++) {
            // The middle between the previous end and this one: on a track from 0 with length 400
            // and ends 0.5, 0.75, section 0 centres at 100 and section 1 at 250.
            float centerY = top + length * (start + mSectionEnds[i]) / 2;
            start = mSectionEnds[i];
            boolean highlight = i == mHighlightSection;
            // A title that would overlap the one above is left out, unless it is the highlighted one.
            if (!highlight && centerY - textHeight / 2 < lastBottom) {
                continue;
            }
            mTextPaint.setColor(highlight ? HIGHLIGHT_COLOR : TEXT_COLOR);
            mTextPaint.setFakeBoldText(highlight);
            // Moving the baseline by half of ascent plus descent centres the glyphs on centerY
            // instead of setting them on top of it.
            canvas.drawText(title(i), left + mTrackWidth / 2,
                    centerY - (metrics.ascent + metrics.descent) / 2, mTextPaint);
            // Only drawn titles move lastBottom, so each title is tested against the last one
            // drawn, not against a skipped one.
            lastBottom = centerY + textHeight / 2;
        }

        // Both flags are needed, so the bubble appears only after the slop is passed and goes away
        // on up or cancel; a tap never shows it.
        if (mTouching && mDragging && mHighlightSection >= 0) {
            float cx = left - mBubbleRadius - dp(8);
            // Follows the finger but is clamped so the whole circle stays within the track's
            // height, its centre at least one radius inside the top and bottom.
            float cy = Math.max(top + mBubbleRadius, Math.min(top + length - mBubbleRadius, mTouchY));
            canvas.drawCircle(cx, cy, mBubbleRadius, mBubblePaint);
            Paint.FontMetrics bubbleMetrics = mBubbleTextPaint.getFontMetrics();
            canvas.drawText(title(mHighlightSection), cx,
                    cy - (bubbleMetrics.ascent + bubbleMetrics.descent) / 2, mBubbleTextPaint);
        }
    }

    private String title(int section) {
        // A null title becomes empty text, so drawText always gets a string.
        String title = mSectionScrollAdapter.getSectionTitle(section);
        return title == null ? "" : title;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        // Sp also follows the user's font size setting, so the titles and bubble text scale with
        // it while the track width and bubble radius do not.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
