/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
 * written from the app's calls only.
 */
package com.scwang.smartrefresh.layout.constant;

/** Where a pull to refresh stands. */
public enum RefreshState {
    /**
     * SmartRefreshLayout's own enum has more states, such as PullUpToLoad and RefreshFinish.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    Loading
}
