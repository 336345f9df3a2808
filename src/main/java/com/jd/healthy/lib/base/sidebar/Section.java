/*
 * Immutable record of one section: its start item index, title and number of items, all fixed at
 * construction. Nothing is checked, so a null title or a zero weight is kept as given.
 */
package com.jd.healthy.lib.base.sidebar;

/**
 * One section of a sectioned list: it starts at item index and covers weight items.
 */
public class Section {

    private final int index;
    private final String title;
    private final int weight;

    public Section(int index, String title, int weight) {
        this.index = index;
        this.title = title;
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }
}
