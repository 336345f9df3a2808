/*
 * Declares login-screen callbacks: starting a request or code fetch, reporting success or failure,
 * and forgot-password and login-mode navigation.
 */
package com.jd.healthy.commonmoudle

import cn.britenor.kernel.provider.user.LoginResponseBean

import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean

interface ILoginView {

    fun login(loginRequestBean: LoginRequestBean)

    fun getMobileCode(phoneNum : String)

    fun onLoginSuccess(t: LoginResponseBean)

    fun onLoginFailed()

    fun onForgetPw()

    fun onLoginByAccountClicked()

    fun onLoginByCodeClicked()
}
