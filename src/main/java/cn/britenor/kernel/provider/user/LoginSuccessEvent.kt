/*
 * Data class wrapping one LoginResponseBean, compared and copied by value.
 */
package cn.britenor.kernel.provider.user

data class LoginSuccessEvent(val longinResponse: LoginResponseBean)
