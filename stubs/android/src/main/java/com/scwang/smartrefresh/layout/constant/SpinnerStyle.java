/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
 * written from the app's calls only.
 */
package com.scwang.smartrefresh.layout.constant;

/** How the header moves while pulled: Translate slides it down above the content. */
public enum SpinnerStyle {
    /**
     * SmartRefreshLayout also has Scale, FixedBehind, FixedFront and MatchLayout.
     */
    Translate
}
