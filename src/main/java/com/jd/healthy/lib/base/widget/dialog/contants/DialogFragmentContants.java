/*
 * Declares three string constants, one each for the share, comment and disease filter popups.
 */
package com.jd.healthy.lib.base.widget.dialog.contants;

public interface DialogFragmentContants {
    String ARTIVCAL_SHARE_POPU = "artical_share_popu";
    String ARTIVCAL_COMMENT_POPU = "artical_commnet_popu";
    String DISEASE_FILTER_POPU = "disease_filter_popu";
}
