/*
 * Declares a callback that receives the fragment being dismissed.
 */
package com.jd.healthy.lib.base.widget.dialog.listener;

import androidx.fragment.app.Fragment;

public interface OnDismissListener {
    void onDismiss(Fragment fragment);
}
