/*
 * A numeric range choice with a description and a selection flag.
 */
package com.jd.healthy.daily.http.bean.response

data class NumberRangeQueryParamDTO(
    val min: Double,
    val max: Double,
    val desc: String,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var selected: Boolean = false
}
