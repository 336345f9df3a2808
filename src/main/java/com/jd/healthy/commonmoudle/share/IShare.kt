/*
 * Contract for a share panel that builds its own view and per-platform views, shares to a chosen
 * Platform, shows or dismisses itself, and says which extra actions appear.
 */
package com.jd.healthy.commonmoudle.share

import android.view.View
import android.view.ViewGroup

interface IShare{

    fun getView(parent: ViewGroup?): View

    fun getPlatformView(platform: Platform):View

    fun getPlatformParentView(): ViewGroup

    fun share(platform: Platform)

    fun getPlatformList():List<Platform>

    fun show()

    fun dismiss()

    fun isCollected():Boolean

    fun willShowCopy(): Boolean

    fun willShowCollection(): Boolean

    fun willShowCar(): Boolean

    fun onCollectClick()

}
