/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a small
 * working paging banner (pages from a holder creator, indicator dots, turning, item clicks),
 * written from the app's calls. See the README.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Makes the holder of a page from the page's view, inflated from getLayoutId.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
