package com.jd.healthy.lib.base.sidebar;

/**
 * Told where the user points on a {@link BubbleScroller}.
 */
public interface ScrollerListener {

    /**
     * A tap on the section.
     */
    void onSectionClicked(int sectionIndex);

    /**
     * A drag along the scroller.
     *
     * @param percentage the finger's place along the scroller, 0 at the top to 1 at the bottom
     * @param sectionIndex the section under the finger
     */
    void onScrollPositionChanged(float percentage, int sectionIndex);
}
