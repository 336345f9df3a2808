/*
 * Stand-in for com.ms.banner (a paging banner, 2.x), which no registry serves:
 * written from the app's calls only.
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/** Makes one banner page: the banner calls createView and at once onBind for each page. */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
