/*
 * Answers a page's geolocation request through a modal dialog that offers allow or deny.
 */
package com.jd.healthy.commonmoudle.web

import android.app.AlertDialog
import android.content.Context
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback

/**
 * Asks the user whether the page's origin may read the location; the answer is given to the page
 * and not kept.
 */
fun askGeolocation(context: Context, origin: String, callback: GeolocationPermissionsCallback) {
    // The dialog is not cancelable, so back or outside taps cannot close it; one of the two
    // buttons must answer, and each invokes the callback once for the same origin.
    AlertDialog.Builder(context)
            .setMessage(origin + " 请求获取您的位置")
            .setPositiveButton("允许") { _, _ -> callback.invoke(origin, true, false) }
            .setNegativeButton("拒绝") { _, _ -> callback.invoke(origin, false, false) }
            .setCancelable(false)
            .show()
}
