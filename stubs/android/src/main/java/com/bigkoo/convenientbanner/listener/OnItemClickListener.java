/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a small
 * working paging banner (pages from a holder creator, indicator dots, turning, item clicks),
 * written from the app's calls. See the README.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /**
     * @param position index of the clicked page in the list given to setPages
     */
    void onItemClick(int position);
}
