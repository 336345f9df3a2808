/*
 * Runs a phone-number and SMS-code login form inside the given root view, with the actual code
 * request and login delegated to the ILoginView callbacks. The constructor binds the text-change
 * and click listeners at once. The login button is enabled only while both fields hold text. After
 * a code request, the owner must call onGetCodeSuccess or onGetCodeError to set the state of the
 * send button. Most subscriptions and any running countdown go into the shared
 * CompositeDisposable, so disposing it stops them, but the two plain click listeners stay
 * attached.
 */
package com.jd.healthy.commonmoudle

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.britenor.kernel.message.im.IMChatManager

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.lib.base.utils.Colors
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.utils.isMobile
import com.jd.healthy.lib.base.utils.visibleOrGone

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class LoginByCodePresenter constructor(private val view: View,private val mDisPosable: CompositeDisposable,private val loginView: ILoginView){
    init {
        // The presenter is usable as soon as it is built because the listeners are bound here;
        // calling contentInit again would add a second set of subscriptions.
        contentInit()
    }

    fun contentInit(){
        editTextChangeListener()
        clickListener()
    }


    // Emits the remaining seconds once per second and re-enables the send button when finished
    private fun countDown(){
        // The take count reads time before any map call, so it is 60 ticks. The map returns time
        // and then decrements it, so the label shows 60, 59, … down to 1, with the first tick at
        // zero delay.
        var time = MAX_TIME
        mDisPosable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time.toLong())
                .map{time--}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({t ->
                    view.findViewById<TextView>(R.id.sendVerifyCode).text = "${t}秒后重发"
                    // The button is disabled on every tick, so it cannot request another code
                    // until onComplete re-enables it.
                    view.findViewById<TextView>(R.id.sendVerifyCode).isEnabled = false
                    view.findViewById<TextView>(R.id.sendVerifyCode).setTextColor(Colors.color("#A9A9A9"))
                },{},{
                    // After the last tick, the label depends on the phone field. If it is empty,
                    // the label returns to its initial text; otherwise it shows the resend text in
                    // the dark color. Errors are ignored.
                    if (view.findViewById<EditText>(R.id.etPhoneNum).text.isEmpty()){
                        view.findViewById<TextView>(R.id.sendVerifyCode).text = "获取验证码"
                    }else{
                        view.findViewById<TextView>(R.id.sendVerifyCode).text = "重新发送"
                        view.findViewById<TextView>(R.id.sendVerifyCode).setTextColor(Colors._333)
                    }
                    view.findViewById<TextView>(R.id.sendVerifyCode).isEnabled = true
                }))
    }

    private fun clickListener(){
        mDisPosable.add(view.findViewById<ImageView>(R.id.ivPhoneNumDelete).clicks().subscribe {
            view.findViewById<EditText>(R.id.etPhoneNum).text.clear()
            // While a countdown is running the button is disabled, so its "N秒后重发" label is left
            // alone.
            if (view.findViewById<TextView>(R.id.sendVerifyCode).isEnabled){
                view.findViewById<TextView>(R.id.sendVerifyCode).text = "获取验证码"
            }
        })

        mDisPosable.add(view.findViewById<ImageView>(R.id.ivVerifyCodeDelete).clicks().subscribe {
            view.findViewById<EditText>(R.id.etVerifyCode).text.clear()
        })

        // A code is requested only for a non-empty number that passes isMobile; anything else only
        // shows a toast.
        view.findViewById<TextView>(R.id.sendVerifyCode).setOnClickListener {
            if (!TextUtils.isEmpty(view.findViewById<EditText>(R.id.etPhoneNum).text.toString()) && view.findViewById<EditText>(R.id.etPhoneNum).text.toString().isMobile()){
                getMobileCode()
            }else{
                ToastUtil.show("请输入正确手机号")
            }
        }

        view.findViewById<TextView>(R.id.accountLogin).setOnClickListener {
            loginView.onLoginByAccountClicked()
        }

        // throttleFirst lets the first tap through and drops further taps for one second. If
        // either field is empty, the tap does nothing.
        mDisPosable.add(view.findViewById<Button>(R.id.btnLogin).clicks().throttleFirst(1L,TimeUnit.SECONDS).mySubscribe {
            if (!TextUtils.isEmpty(view.findViewById<EditText>(R.id.etPhoneNum).text.toString())){
                if(!TextUtils.isEmpty(view.findViewById<EditText>(R.id.etVerifyCode).text.toString())){
                    login()
                }
            }
        })
    }

    private fun getMobileCode() {
        loginView.getMobileCode(view.findViewById<EditText>(R.id.etPhoneNum).text.toString())
    }

    /**
     * The request is built from the current field text plus the IM client id and push cid. The
     * view, not this presenter, sends it.
     */
    private fun login(){
        val bean = LoginRequestBean()
        bean.loginType = 1
        bean.clientId = IMChatManager.getClientId()
        bean.cid = DeviceUtil.getPushCid()
        bean.mobile = view.findViewById<EditText>(R.id.etPhoneNum).text.toString()
        bean.mobileCode = view.findViewById<EditText>(R.id.etVerifyCode).text.toString()
        loginView.login(bean)
    }

    private fun editTextChangeListener(){
        mDisPosable.add(view.findViewById<EditText>(R.id.etPhoneNum).textChanges()
                .subscribe { t ->
                    if (t.isNotEmpty()) {
                        view.findViewById<ImageView>(R.id.ivPhoneNumDelete).visibility =
                                View.VISIBLE
                        // Each field's listener checks the other field, so the button state is
                        // right whatever order the user types in. Because textChanges emits the
                        // current text on subscribe, the state is also set once at construction.
                        view.findViewById<Button>(R.id.btnLogin).isEnabled = view.findViewById<EditText>(R.id.etVerifyCode).text.isNotEmpty()
                        // The dark color is applied only when the button is enabled, so a running
                        // countdown keeps its grey.
                        if (view.findViewById<TextView>(R.id.sendVerifyCode).isEnabled) {
                            view.findViewById<TextView>(R.id.sendVerifyCode)
                                    .setTextColor(Colors._333)
                        }
                    } else {
                        view.findViewById<Button>(R.id.btnLogin)
                                .isEnabled = false
                        view.findViewById<ImageView>(R.id.ivPhoneNumDelete).visibility =
                                View.GONE
                        view.findViewById<TextView>(R.id.sendVerifyCode)
                                .setTextColor(Colors.color("#A9A9A9"))
                    }
                })

        mDisPosable.add(view.findViewById<EditText>(R.id.etVerifyCode).textChanges()
                .subscribe { t ->

                    if (t.isNotEmpty()) {
                        view.findViewById<ImageView>(R.id.ivVerifyCodeDelete).visibility = View.VISIBLE
                        view.findViewById<Button>(R.id.btnLogin)
                                .isEnabled = view.findViewById<EditText>(R.id.etPhoneNum).text.isNotEmpty()
                    } else {
                        view.findViewById<Button>(R.id.btnLogin).isEnabled = false
                        view.findViewById<ImageView>(R.id.ivVerifyCodeDelete).visibility = View.GONE
                    }
                })
    }

    fun onGetCodeSuccess(){
        // Each call starts a new countdown; two calls would run two countdowns that write to the
        // same label.
        countDown()
    }

    fun onGetCodeError(){
        // On failure the button is re-enabled at once, with no countdown.
        view.findViewById<TextView>(R.id.sendVerifyCode).text = "重新发送"
        view.findViewById<TextView>(R.id.sendVerifyCode).isEnabled = true
    }

    fun show(show:Boolean){
        // Shows or hides the whole root view, not just the form fields.
        view.visibleOrGone(show)
    }


    companion object{
        /**
         * Countdown length in seconds, used both as the take count and as the first displayed
         * number.
         */
        val MAX_TIME = 60L
        val NAME = "name"
    }
}
