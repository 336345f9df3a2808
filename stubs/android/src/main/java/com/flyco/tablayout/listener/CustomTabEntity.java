/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves in the variant the app
 * uses: the tab entry interface, with the bitmap icon getters the app's TabEntity implements. See
 * the README.
 */
package com.flyco.tablayout.listener;

import android.graphics.Bitmap;

/**
 * One tab of a tab layout: its title and its selected and unselected icons, as resource ids or as
 * bitmaps.
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    Bitmap getTabSelected();

    Bitmap getTabUnselected();
}
