/*
 * Runs the account-and-password login panel inside the given view and reports user actions to
 * ILoginView. Construction wires RxBinding text-change and click streams, plus plain click
 * listeners for the code-login, eye and forgot-password controls. Text changes show or hide each
 * clear icon and enable the login button only while both fields hold text. A login tap passes a
 * one-second throttle and format checks before a LoginRequestBean goes to loginView.login. The
 * caller's CompositeDisposable owns the Rx subscriptions and must be disposed to release them; the
 * plain listeners are not in it.
 */
package com.jd.healthy.commonmoudle

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.britenor.kernel.message.im.IMChatManager

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.utils.isMobile
import com.jd.healthy.lib.base.utils.isPwdCorrect
import com.jd.healthy.lib.base.utils.visibleOrGone

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class LoginByAccountPresenter(
    private val view: View,
    private val mDisPosable: CompositeDisposable,
    private val loginView: ILoginView
) {
    /**
     * False means the password is masked; each eye click swaps the mask and icon, then flips this
     * flag.
     */
    var eyeOpen = false

    init {
        // Subscriptions start at construction, so calling contentInit again would add a second set
        // of subscriptions and replace the plain listeners.
        contentInit()
    }

    fun contentInit() {
        editTextChangeListener()
        clickListener()
    }

    private fun clickListener() {
        //删除手机号
        mDisPosable.add(
            view.findViewById<ImageView>(R.id.ivPhoneNumDelete).clicks()
                .subscribe {
                    view.findViewById<EditText>(R.id.etPhoneNum).text.clear()
                })
        //删除密码
        mDisPosable.add(
            view.findViewById<ImageView>(R.id.ivPwdDelete).clicks()
                .subscribe {
                    view.findViewById<EditText>(R.id.etPwd).text.clear()
                })
        //登录
        mDisPosable.add(
            view.findViewById<Button>(R.id.btnLogin).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // throttleFirst lets one tap through per second, so a double tap sends one
                    // request. The phone check runs first, and the first failed check shows a
                    // toast and stops before login.
                    if (!view.findViewById<EditText>(R.id.etPhoneNum).text.toString().isMobile()) {
                        ToastUtil.show("请输入正确手机号")
                        return@subscribe
                    }
                    if (!view.findViewById<EditText>(R.id.etPwd).text.toString().isPwdCorrect()) {
                        ToastUtil.show("密码格式有误")
                        return@subscribe
                    }
                    login()
                }
        )
        //验证码登录
        view.findViewById<TextView>(R.id.verifyCodeLogin).setOnClickListener {
            loginView.onLoginByCodeClicked()
        }
        view.findViewById<ImageView>(R.id.ivPwdVisible).setOnClickListener {
            // When open, restore the masking method and closed-eye icon; otherwise show plain text
            // and the open-eye icon.
            if (eyeOpen) {//隐藏
                view.findViewById<EditText>(R.id.etPwd).transformationMethod = PasswordTransformationMethod.getInstance()
                view.findViewById<ImageView>(R.id.ivPwdVisible).setImageResource(R.mipmap.pwd_invisible)
            } else {
                view.findViewById<EditText>(R.id.etPwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                view.findViewById<ImageView>(R.id.ivPwdVisible).setImageResource(R.mipmap.pwd_visible)
            }
            eyeOpen = !eyeOpen
        }
        //忘记密码
        view.findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener {
            loginView.onForgetPw()
        }
    }

    private fun login() {
        val requestBean = LoginRequestBean().apply {
            loginType = 3
            clientId = IMChatManager.getClientId()
            cid = DeviceUtil.getPushCid()
            account = view.findViewById<EditText>(R.id.etPhoneNum).text.toString()
            password = view.findViewById<EditText>(R.id.etPwd).text.toString()
        }
        // No request is sent here; loginView decides how to perform the login.
        loginView.login(requestBean)
    }

    private fun editTextChangeListener() {
        mDisPosable.add(
            view.findViewById<EditText>(R.id.etPhoneNum).textChanges()
                .subscribe {
                    if (it.isNotEmpty()) {
                        view.findViewById<ImageView>(R.id.ivPhoneNumDelete).visibility = View.VISIBLE
                        // The button needs both fields filled: typing a phone number while the
                        // password is empty keeps it disabled until the password listener sees
                        // text.
                        view.findViewById<Button>(R.id.btnLogin).isEnabled = view.findViewById<EditText>(R.id.etPwd).text.isNotEmpty()
                    } else {
                        view.findViewById<Button>(R.id.btnLogin).isEnabled = false
                        view.findViewById<ImageView>(R.id.ivPhoneNumDelete).visibility = View.GONE
                    }
                })
        mDisPosable.add(view.findViewById<EditText>(R.id.etPwd).textChanges()
            .subscribe {
                if (it.isNotEmpty()) {
                    view.findViewById<ImageView>(R.id.ivPwdDelete).visibility = View.VISIBLE
                    // Mirrors the phone listener, so the field edited last decides the button
                    // state from the other field's current text.
                    view.findViewById<Button>(R.id.btnLogin).isEnabled = view.findViewById<EditText>(R.id.etPhoneNum).text.isNotEmpty()
                } else {
                    view.findViewById<Button>(R.id.btnLogin).isEnabled = false
                    view.findViewById<ImageView>(R.id.ivPwdDelete).visibility = View.GONE
                }
            })
    }

    fun show(show: Boolean) {
        // Hiding uses GONE, so the panel gives up its layout space.
        view.visibleOrGone(show)
    }

}
