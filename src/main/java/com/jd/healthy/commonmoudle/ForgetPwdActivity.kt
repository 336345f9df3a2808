/*
 * Runs a screen where the user enters a phone number and an SMS verification code, either to
 * recover a password or to bind a phone number to a pending login. contentInit reads the mode and
 * an optional login request from the intent, then sets up the view model, keyboard handling, text
 * watchers, click handlers and heading text. Sending a code calls the view model and, on success,
 * starts a countdown that keeps the send button disabled. Submitting either checks the code and
 * opens the new-password screen, or completes the login and returns its response as the activity
 * result. Rx subscriptions are collected in mDisPosable.
 */
package com.jd.healthy.commonmoudle

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.commonmoudle.viewmodel.ForgetPwdViewModel
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.KeyboardStatusDetector
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.utils.isMobile

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseTitleActivity() {
    private lateinit var viewModel: ForgetPwdViewModel
    // Defaults to forget mode; a value matching neither constant leaves the heading unchanged and
    // makes submit do nothing.
    var activityType: Int = ACTIVITY_TYPE_FORGET
    // Used only in bind mode; when it is null, the phone and code are not stored and
    // viewModel.login receives null.
    var loginRequestBean: LoginRequestBean? = null

    override fun getLayoutContentId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun useDark(): Boolean {
        return true
    }

    override fun contentInit() {
        intent?.run {
            activityType = getIntExtra(ACTIVITY_TYPE, ACTIVITY_TYPE_FORGET)
            val data = getSerializableExtra(LOGIN_REQUEST)
            // The type check turns an extra of any other type, or a missing one, into null instead
            // of throwing.
            loginRequestBean = if (data is LoginRequestBean) data else null
        }

        // The view model is created before any listener is registered, so the lateinit field is
        // set before a click can reach it.
        initViewModel()
        registerKeyboardStatusListener()
        editTextChangeListener()
        clickListener()
        setAcrivityInfo()
    }

    private fun setAcrivityInfo() {
        if (activityType == ACTIVITY_TYPE_FORGET) {
            tvFindBack.setText("找回密码")
        } else if (activityType == ACTIVITY_TYPE_BIND) {
            tvFindBack.setText("绑定手机号")
        }
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back)
            .setLeftOnClickListener(View.OnClickListener { finish() })
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ForgetPwdViewModel::class.java)
    }


    private fun countDown() {
        // map decrements this captured counter, so interval ticks 0 to 59 become 60, 59 … 1. The
        // first label, at 0 s, reads 60 and the last, at 59 s, reads 1. take(MAX_TIME) then
        // completes.
        var time = MAX_TIME
        // Each tick emits the remaining seconds, counting down from MAX_TIME
        mDisPosable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time)
            .map { time-- }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendVerifyCode.text = "$it" + "秒后重发"
                sendVerifyCode.isEnabled = false
                sendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.FFA9A9A9))
            }, {

            }, {
                // An emptied phone field gets the initial label, and its gray color is kept.
                // Otherwise the button offers a resend in the dark color.
                if (etPhoneNum.text.isEmpty()) {
                    sendVerifyCode.text = "获取验证码"
                } else {
                    sendVerifyCode.text = "重新发送"
                    sendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.FF333333))
                }
                sendVerifyCode.isEnabled = true
            })
        )
    }

    private fun clickListener() {
        mDisPosable.add(ivPhoneNumDelete.clicks().subscribe {
            etPhoneNum.text.clear()
            // The label is reset only when no countdown is running, so a live countdown label is
            // not overwritten.
            if (sendVerifyCode.isEnabled) {
                sendVerifyCode.text = "获取验证码"
            }
        })

        mDisPosable.add(ivVerifyCodeDelete.clicks().subscribe {
            etVerifyCode.text.clear()
        })

        sendVerifyCode.setOnClickListener {
            if (!etPhoneNum.text.toString().isMobile()) {
                ToastUtil.show("请输入正确手机号")
                return@setOnClickListener
            }
            // Disabling here blocks repeat taps while the request is pending. The error handler or
            // the end of the countdown enables the button again.
            sendVerifyCode.isEnabled = false
            getMobileCode()
        }

        // throttleFirst drops further taps for one second after an accepted tap, so a double tap
        // sends only one request.
        mDisPosable.add(btnSubmit.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // This matches the enabled state kept by the text watchers. It guards against a tap
            // that arrives while a field is empty.
            if (TextUtils.isEmpty(etPhoneNum.text.toString()) || TextUtils.isEmpty(etVerifyCode.text.toString())) {
                return@subscribe
            }

            if (activityType == ACTIVITY_TYPE_FORGET) {
                mDisPosable.add(viewModel.checkMobileCode(etPhoneNum.text.toString(), etVerifyCode.text.toString()).mySubscribe {
                    Navigater.gotoSetNewPwd(this, etPhoneNum.text.toString(), etVerifyCode.text.toString())
                })

            } else if (activityType == ACTIVITY_TYPE_BIND) {
                // Safe calls skip the assignment when no login request was passed in.
                loginRequestBean?.mobile = etPhoneNum.text.toString()
                loginRequestBean?.mobileCode = etVerifyCode.text.toString()
                mDisPosable.add(viewModel.login(loginRequestBean).mySubscribe {
                    val intent = Intent()
                    // The login response goes back to the caller under LoginActivity's result key,
                    // and the activity closes with RESULT_OK.
                    intent.putExtras(bundleOf(LoginActivity.RESULT_LOGIN_RESPONSE to it))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                })
            }

        })
    }

    private fun getMobileCode() {
        mDisPosable.add(viewModel.getMobileCode(etPhoneNum.text.toString())
        .subscribe({
            if (!TextUtils.isEmpty(it.msg)) {
                ToastUtil.show(it.msg)
            } else {
                ToastUtil.show("验证码已发送")
            }
            // The countdown starts only after the server accepts the request; after any error,
            // network ones included, the button is re-enabled at once instead.
            countDown()
        }, object : DefaultErrorHandler() {
            // Sets the resend label whatever the phone field holds, making the button usable again
            // for another attempt.
            override fun onErrorCompleted() {
                sendVerifyCode.text = "重新发送"
                sendVerifyCode.isEnabled = true
            }
        }))
    }

    private fun editTextChangeListener() {
        mDisPosable.add(etPhoneNum.textChanges().subscribe {
            if (it.isNotEmpty()) {
                ivPhoneNumDelete.visibility = View.VISIBLE
                // Each watcher checks the other field, so submit is enabled only while both fields
                // have text.
                btnSubmit.isEnabled = etVerifyCode.text.isNotEmpty()
                // The dark color is applied only when the button is enabled, so the gray of a
                // running countdown stays.
                if (sendVerifyCode.isEnabled) {
                    sendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.FF333333))
                }
            } else {
                btnSubmit.isEnabled = false
                ivPhoneNumDelete.visibility = View.GONE
                // This only grays the text and leaves the button enabled. A tap then fails the
                // isMobile check and shows a toast.
                sendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.FFA9A9A9))
            }
        })

        mDisPosable.add(etVerifyCode.textChanges().subscribe {
            if (it.isNotEmpty()) {
                ivVerifyCodeDelete.visibility = View.VISIBLE
                btnSubmit.isEnabled = etPhoneNum.text.isNotEmpty()
            } else {
                btnSubmit.isEnabled = false
                ivVerifyCodeDelete.visibility = View.GONE
            }
        })
    }

    private fun registerKeyboardStatusListener() {
        val detector = KeyboardStatusDetector()
        detector.registerActivity(this).setmVisibilityListener { visibility ->
            Handler().post {
                val autoTransition = AutoTransition()
                autoTransition.duration = 100
                // The transition starts before the constraints change, so the margin change
                // animates over 100 ms.
                TransitionManager.beginDelayedTransition(
                    constrainLayout as ConstraintLayout,
                    autoTransition
                )
                val set = ConstraintSet()
                set.clone(constrainLayout as ConstraintLayout?)
                // The heading's top margin shrinks to 10 dp while the keyboard is shown and
                // returns to 60 dp when it hides.
                if (visibility) {
                    //键盘展示
                    set.setMargin(tvFindBack.id, ConstraintSet.TOP, DpiUtils.dpToPx(this, 10f))
                } else {
                    set.setMargin(tvFindBack.id, ConstraintSet.TOP, DpiUtils.dpToPx(this, 60f))
                }
                set.applyTo(constrainLayout as ConstraintLayout?)
            }
        }
    }

    companion object {
        /**
         * Serves as both the number of countdown ticks and the first number shown.
         */
        val MAX_TIME: Long = 60
        val ACTIVITY_TYPE = "activity_type"
        val ACTIVITY_TYPE_FORGET = 1
        val ACTIVITY_TYPE_BIND = 2
        val LOGIN_REQUEST = "login_request"
    }

}
