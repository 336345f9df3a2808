package com.jd.healthy.lib.base.recyclerview.entity;

import java.util.List;

/**
 * T is the element type of the children returned by getSubItems.
 */
public interface IExpandable<T> {
    /**
     * @return whether the item is expanded
     */
    boolean isExpanded();

    /**
     * @param expanded The Boolean expand value.
     */

    void setExpanded(boolean expanded);

    /**
     * @return this Expanded children's level
     */
    int getLevel();

    /**
     * @return the object of sub items.
     */
    List<T> getSubItems();
}
