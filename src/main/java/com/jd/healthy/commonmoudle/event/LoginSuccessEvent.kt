/*
 * Wraps a login response bean as a single-value event payload.
 */
package com.jd.healthy.commonmoudle.event

import com.jd.healthy.commonmoudle.http.bean.response.LoginResponseBean

data class LoginSuccessEvent(val longinResponse: LoginResponseBean)
