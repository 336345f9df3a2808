/*
 * Tab host that swaps fragments into a separate container instead of using TabHost's own content
 * views. Call setup first, then addTab for each tab; fragments are created lazily the first time
 * their tab becomes current, and every later switch only hides the old fragment and shows the new
 * one in one transaction. mLastTab tracks the shown tab, and mAttached gates fragment work:
 * switches made before the view is attached are applied by onAttachedToWindow, which also adopts,
 * by tag, fragments the FragmentManager kept from an earlier instance.
 */
package com.jd.healthy.lib.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 首页底部的 Tab：每个 Tab 对应一个 Fragment。
 * 切换时只隐藏/显示 Fragment（onHiddenChanged），不销毁其视图，所以各页面的状态一直保留。
 * mTabs 公开，外部可以取到各 Tab 已创建的 Fragment。
 */
public class MainFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in the order tabs were added; entries are looked up by tag.
     */
    public final ArrayList<TabInfo> mTabs = new ArrayList<>();

    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * The caller's listener, stored apart because the host itself is registered as TabHost's
     * listener.
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab whose fragment is currently shown, or null before any switch or after switching to an
     * unknown tag.
     */
    private TabInfo mLastTab;
    /**
     * True only between attach and detach; fragment transactions are run only while it is set.
     */
    private boolean mAttached;

    public static final class TabInfo {
        public final String tag;
        public final Class<?> clss;
        public final Bundle args;
        /**
         * Made when the tab is first shown.
         */
        public Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * The tab's own content is an empty view; the fragment goes in the container.
     */
    private static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            // A zero-sized placeholder, since TabHost needs some content view for each tab.
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public MainFragmentTabHost(Context context) {
        super(context, null);
    }

    public MainFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId the view the tabs' fragments are put in
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // Must run before super.setup(), which looks up the tabs and tabcontent views and needs
        // them to exist.
        ensureHierarchy(context);
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Registered through super because this class's own override only stores the caller's
        // listener.
        super.setOnTabChangedListener(this);
    }

    /**
     * Without a TabWidget in the layout, the tab strip and an empty content view are made here.
     */
    private void ensureHierarchy(Context context) {
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            addView(ll, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            FrameLayout fl = new FrameLayout(context);
            fl.setId(android.R.id.tabcontent);
            // The content frame is sized 0 by 0, so the tab strip is all that shows; fragments go
            // into the container passed to setup.
            ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));

            TabWidget tw = new TabWidget(context);
            tw.setId(android.R.id.tabs);
            tw.setOrientation(TabWidget.HORIZONTAL);
            ll.addView(tw, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
        }
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Every tab gets the empty placeholder, so any content already set on tabSpec is replaced.
        tabSpec.setContent(new DummyTabFactory(mContext));
        final String tag = tabSpec.getTag();
        final TabInfo info = new TabInfo(tag, clss, args);
        if (mAttached) {
            // A fragment of this tab left from before stays hidden until its tab is chosen.
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                mFragmentManager.beginTransaction().hide(info.fragment).commitAllowingStateLoss();
            }
        }
        // Added to mTabs before TabHost learns of the tab, because adding the first tab makes it
        // current and calls onTabChanged, which must already find its TabInfo.
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-links each tab with a fragment left in the FragmentManager under its tag; any such
        // fragment still visible that is not the current tab is hidden, and a visible current one
        // becomes mLastTab so it is not added twice.
        final String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs) {
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isHidden()) {
                if (tab.tag.equals(currentTag)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.hide(tab.fragment);
                }
            }
        }
        mAttached = true;
        // Shows or creates the current tab's fragment in the same transaction as the hides;
        // executePendingTransactions then runs it at once so the fragment exists right after
        // attach.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Until the view is attached again, tab switches only notify the caller's listener.
        mAttached = false;
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attach the fragment swap is skipped, and onAttachedToWindow applies the current
        // tab later; the caller's listener is told either way, after the swap is committed.
        if (mAttached) {
            final FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * Builds, but never commits, the swap from mLastTab to the tab with this tag, reusing ft when
     * one is given. Example: moving from A, shown, to B, never shown, hides A, makes B's fragment
     * with the fragment factory from its class name, gives it B's args and adds it to the
     * container under tag B, which is how it is found again later. Returns null when nothing
     * changed and no ft came in.
     */
    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        final TabInfo newTab = getTabInfoForTag(tag);
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
            // An unknown tag only hides the previous fragment and leaves mLastTab null.
            if (newTab != null) {
                if (newTab.fragment == null) {
                    newTab.fragment = mFragmentManager.getFragmentFactory()
                            .instantiate(mContext.getClassLoader(), newTab.clss.getName());
                    newTab.fragment.setArguments(newTab.args);
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                } else {
                    ft.show(newTab.fragment);
                }
            }
            mLastTab = newTab;
        }
        return ft;
    }

    private TabInfo getTabInfoForTag(String tabId) {
        for (TabInfo info : mTabs) {
            if (info.tag.equals(tabId)) {
                return info;
            }
        }
        return null;
    }
}
