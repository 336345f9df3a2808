/*
 * One share target with its display name, image resource id and Type.
 */
package com.jd.healthy.commonmoudle.share

class Platform(val name: String, val imgResId: Int, val type: Type)
