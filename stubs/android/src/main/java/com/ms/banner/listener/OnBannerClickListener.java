/*
 * Stand-in for com.ms.banner (a paging banner, 2.x), which no registry serves:
 * written from the app's calls only.
 */
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {

    /** A page was tapped: the banner's data and the page's position in it. */
    void onBannerClick(List datas, int position);
}
