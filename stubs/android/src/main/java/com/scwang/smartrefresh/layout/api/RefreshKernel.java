/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
 * written from the app's calls only.
 */
package com.scwang.smartrefresh.layout.api;

/** What a header may ask of the layout that holds it. */
public interface RefreshKernel {

    /** Moves the header (and the content with it) to {@code spinner} pixels down. */
    RefreshKernel moveSpinner(int spinner, boolean animated);
}
