/*
 * A code and value option that carries a mutable selection flag.
 */
package com.jd.healthy.daily.http.bean.response

data class ParamBaseDTO(
    val code: Int,
    val value: String,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var selected: Boolean = false
}
