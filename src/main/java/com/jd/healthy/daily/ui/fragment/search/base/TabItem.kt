/*
 * Pairs a tab label with its panel: selection marks the label's parent and shows or hides the
 * panel.
 */
package com.jd.healthy.daily.ui.fragment.search.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class TabItem(var tab: TextView, var content: View) {

    fun setSelected(select: Boolean) {
        (tab.parent as ViewGroup).isSelected = select
        content.visibility = if (select) View.VISIBLE else View.GONE
    }

}
