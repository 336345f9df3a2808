/*
 * BubbleScroller reads the count and weights only in notifySectionsChanged, each weight twice, and
 * reads the titles at every draw.
 */
package com.jd.healthy.lib.base.sidebar;

/**
 * Supplies the sections a {@link BubbleScroller} shows. A section's share of the scroller's length
 * follows its weight.
 */
public interface SectionScrollAdapter {

    int getSectionCount();

    String getSectionTitle(int index);

    int getSectionWeight(int index);
}
