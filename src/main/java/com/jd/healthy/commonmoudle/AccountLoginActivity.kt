/*
 * Drives a phone-number and password login screen, where text-change streams keep the clear icons
 * and login button in step with the two fields. Validated clicks build a LoginRequestBean and send
 * it through AccountLoginViewModel. A success is stored through UserInfoSave and DeviceUtil, and
 * failures go to DefaultErrorHandler. Rx subscriptions are collected in the inherited mDisPosable,
 * while the visibility and forgot-password handlers are plain listeners. A keyboard detector
 * re-lays the constraint layout so the fields move up while the keyboard shows.
 */
package com.jd.healthy.commonmoudle

import android.content.Intent
import android.os.Handler
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import cn.britenor.kernel.message.im.IMChatManager
import cn.britenor.kernel.provider.user.UserInfoSave

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.viewmodel.AccountLoginViewModel
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.KeyboardStatusDetector
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.utils.isMobile
import com.jd.healthy.lib.base.utils.isPwdCorrect

import kotlinx.android.synthetic.main.activity_account_login.*

import java.util.concurrent.TimeUnit

class AccountLoginActivity : BaseTitleActivity() {


    /**
     * True while the password is shown in plain text; it starts false to match the masked field,
     * and each tap on ivPwdVisible flips it after swapping the transformation.
     */
    var eyeOpen = false

    private lateinit var viewModel: AccountLoginViewModel

    override fun getLayoutContentId(): Int {
        return R.layout.activity_account_login
    }

    /**
     * The view model is assigned before any listener is wired, so no click can reach login while
     * the lateinit field is still unset.
     */
    override fun contentInit() {
        initViewModel()
        registerKeyboardStatusListener()
        editTextChangeListener()
        clickListener()
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back)
                .setLeftOnClickListener {
                    finish()
                }
    }


    private fun initViewModel() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(AccountLoginViewModel::class.java)
    }


    private fun clickListener() {

        // 输入框清空
        mDisPosable.add(ivPhoneNumDelete.clicks()
                .subscribe {
                    etPhoneNum.text.clear()
                })

        // 输入框清空
        mDisPosable.add(ivPwdDelete.clicks()
                .subscribe {
                    etPwd.text.clear()
                })

        // 登录
        mDisPosable.add(btnLogin.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // The throttle above passes only the first tap per second, so a quick double
                    // tap sends one request; the phone check runs first, so with both fields
                    // invalid only the phone message shows.
                    if (!etPhoneNum.text.toString().isMobile()) {
                        ToastUtil.show("请输入正确手机号")
                        return@subscribe
                    }
                    if (!etPwd.text.toString().isPwdCorrect()) {
                        ToastUtil.show("密码格式有误")
                        return@subscribe
                    }
                    login()
                })

        // 验证码登录
        mDisPosable.add(verifyCodeLogin.clicks()
                .subscribe {
                    // Closing this screen is the whole action of the verification-code option; no
                    // other screen is started here.
                    this.finish()
                })

        // 登录密码(明文/密文)
        ivPwdVisible.setOnClickListener {
            // HideReturnsTransformationMethod only hides carriage returns, so switching to it
            // reveals the typed characters; the icon is changed to match the new state.
            if (eyeOpen) {
                etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                ivPwdVisible.setImageResource(R.mipmap.pwd_invisible)
            } else {
                etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivPwdVisible.setImageResource(R.mipmap.pwd_visible)
            }
            this.eyeOpen = !eyeOpen
        }

        // 忘记密码
        tvForgetPwd.setOnClickListener {
            val intent = Intent(this, ForgetPwdActivity::class.java)
            // The extra tells ForgetPwdActivity which of its modes to open in, here the
            // forget-password one.
            intent.putExtras(bundleOf(ForgetPwdActivity.ACTIVITY_TYPE to ForgetPwdActivity.ACTIVITY_TYPE_FORGET))
            startActivity(intent)
        }
    }

    private fun login() {
        val loginRequestBean = LoginRequestBean()
        // The literal 3 is the login type sent with this password request; clientId and cid come
        // from the IM and push helpers.
        loginRequestBean.loginType = 3
        loginRequestBean.clientId = IMChatManager.getClientId()
        loginRequestBean.cid = DeviceUtil.getPushCid()
        loginRequestBean.account = etPhoneNum.text.toString()
        loginRequestBean.password = etPwd.text.toString()

        // The subscription joins mDisPosable; on success the response is saved and its
        // access_token stored, but this activity is not closed here.
        mDisPosable.add(viewModel.login(loginRequestBean)
                .subscribe({ t ->
                    UserInfoSave.putUserInfo(t)
                    DeviceUtil.putToken(t.access_token)
                    ToastUtil.show("登录成功", R.mipmap.login_success)
                }, object : DefaultErrorHandler() {}))
    }


    private fun editTextChangeListener() {
        // 监听账户
        mDisPosable.add(etPhoneNum.textChanges().subscribe {
            // textChanges emits the current text on subscribe, so icon and button state are also
            // set at startup; typing "1" with an empty password shows the delete icon but leaves
            // btnLogin disabled.
            if (it.isNotEmpty()) {
                ivPhoneNumDelete.visibility = View.VISIBLE
                btnLogin.isEnabled = etPwd.text.isNotEmpty()
            } else {
                btnLogin.isEnabled = false
                ivPhoneNumDelete.visibility = View.GONE
            }

        })

        // 监听密码
        mDisPosable.add(etPwd.textChanges().subscribe {
            // Each field checks the other's text, so the button is enabled only while both are
            // non-empty, whichever changed last.
            if (it.isNotEmpty()) {
                ivPwdDelete.visibility = View.VISIBLE
                btnLogin.isEnabled = etPhoneNum.text.isNotEmpty()
            } else {
                btnLogin.isEnabled = false
                ivPwdDelete.visibility = View.GONE
            }
        })
    }

    private fun registerKeyboardStatusListener() {
        KeyboardStatusDetector().registerActivity(this)
                .setmVisibilityListener { visible ->
                    Handler().post {
                        // The relayout is posted through a Handler rather than done in the
                        // callback, then animated over 100 ms by the delayed transition on
                        // constrainLayout.
                        val transition = AutoTransition().apply { setDuration(100) }
                        TransitionManager.beginDelayedTransition(constrainLayout, transition)
                        // Cloning copies the current constraints, so only the logo visibility and
                        // the phone field's top margin differ when applied.
                        val set = ConstraintSet().apply { clone(constrainLayout) }
                        // With the keyboard shown the logo is gone and the phone field's top
                        // margin is 50 dp; hidden restores the logo and 150 dp, both converted to
                        // pixels.
                        if (visible) {
                            set.setVisibility(ivLogo.id, View.GONE)
                            set.setMargin(etPhoneNum.id, ConstraintSet.TOP, DpiUtils.dpToPx(this, 50f))
                        } else {
                            set.setVisibility(ivLogo.id, View.VISIBLE)
                            set.setMargin(etPhoneNum.id, ConstraintSet.TOP, DpiUtils.dpToPx(this, 150f))
                        }
                        set.applyTo(constrainLayout)
                    }
                }
    }

    companion object {
        /**
         * Readable from anywhere but settable only inside this class.
         */
        var LIMIT_PWD_MUM = 6
            private set
    }

    override fun useDark(): Boolean {
        return true
    }
}
