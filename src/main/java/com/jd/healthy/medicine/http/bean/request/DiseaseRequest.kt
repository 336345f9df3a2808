/*
 * Request payload that holds only a numeric disease id.
 */
package com.jd.healthy.medicine.http.bean.request

data class DiseaseRequest(
    val id      : Int

)
