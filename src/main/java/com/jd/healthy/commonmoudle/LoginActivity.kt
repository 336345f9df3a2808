/*
 * Runs the login screen, where two presenters share this activity as their ILoginView: one drives
 * the SMS-code form and one the account form. Their callbacks send requests through LoginViewModel
 * and add each subscription to mDisPosable. Third-party sign-in uses the Umeng API to fetch a
 * profile, builds a LoginRequestBean and sends it through the same login request. Accounts with no
 * bound mobile first go through ForgetPwdActivity in bind mode. Every successful path ends in
 * onLoginSuccess, and contentInit must run before any callback because it fills the lateinit view
 * model and presenters.
 */
package com.jd.healthy.commonmoudle

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import cn.britenor.kernel.message.im.IMChatManager
import cn.britenor.kernel.provider.network.BaseRequest
import cn.britenor.kernel.provider.user.LoginResponseBean
import cn.britenor.kernel.provider.user.LoginSuccessEvent
import cn.britenor.kernel.provider.user.UserInfoSave

import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.model.AppData
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.commonmoudle.viewmodel.LoginViewModel
import com.jd.healthy.lib.base.http.StatusCode
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.utils.KeyboardStatusDetector
import com.jd.healthy.lib.base.utils.SoftKeyboardUtil
import com.jd.healthy.lib.base.utils.ToastUtil
import com.natewickstrom.rxactivityresult.RxActivityResult
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseTitleActivity(), ILoginView {

    /**
     * Assigned in initViewModel, which contentInit calls first; reading it earlier throws because
     * it is lateinit.
     */
    private lateinit var viewModel: LoginViewModel

    /**
     * Wraps the clLoginCode container; it is shown or hidden opposite to loginByAccountPresenter.
     */
    private lateinit var loginByCodePresenter: LoginByCodePresenter

    private lateinit var loginByAccountPresenter: LoginByAccountPresenter

    override fun useDark(): Boolean {
        return true
    }

    companion object {
        val RESULT_LOGIN_RESPONSE = "result_login_response"
        /**
         * Request code for the bind-mobile screen; thirdPartLogn accepts a result only when this
         * code matches and the result is OK.
         */
        val RESULT_CODE_BIND_MOBILE = 1000
        val MAX_TIME = 60L
        val PERMISSION_CODE = 1000
        /**
         * Keys read from the profile map that getPlatformInfo returns; UID is used for Weibo,
         * OPEN_ID for the other platforms.
         */
        var UID = "uid"
        val NAME = "name"
        val OPEN_ID = "openid"
        val AVATAR = "profile_image_url"
        /**
         * Must contain both protocol words exactly, because initLoginNotice finds them with
         * indexOf; a missing word gives -1 and a broken span range.
         */
        val LOGIN_NOTICE = "登录即代表您已阅读同意用户协议和隐私协议"
        val PRIVACY_PROTOCOL = "隐私协议"
        val USER_PROTOCOL = "用户协议"
        /**
         * Tells ClickSpannable which agreement page to open.
         */
        val USER_TYPE = 1 // 用户协议
        val PRIVACY_TYPE = 2  //隐私协议
    }

    override fun login(loginBean: LoginRequestBean) {
        // The subscription is kept in mDisPosable so it is released together with the activity;
        // errors fall back to DefaultErrorHandler's default handling.
        mDisPosable.add(viewModel.login(loginBean)
                .subscribe(Consumer { response ->
                    onLoginSuccess(response)
                }, object : DefaultErrorHandler() {

                }))
    }

    override fun onLoginFailed() {

    }

    /**
     * User info and token are stored before LoginSuccessEvent is posted, so subscribers already
     * see the saved login; finish comes last.
     */
    override fun onLoginSuccess(response: LoginResponseBean) {
        //保存登录信息
        UserInfoSave.putUserInfo(response)
        DeviceUtil.putToken(response.access_token)
        ToastUtil.show("登录成功", R.mipmap.login_success)
        EventBus.getDefault().post(LoginSuccessEvent(response))
        SoftKeyboardUtil.hideSoftInput(etPhoneNum)
        pushOpenInstallRegion(response)
        finish()
    }

    /**
     * Reports install attribution after login. If the OpenInstall data is a JSON object with a
     * non-empty string "userIdentification", that value is sent with the uid and originMobile.
     * Non-JSON data parses to null and non-string values cast to null, so in those cases nothing
     * is sent. The callback's result and errors are ignored.
     */
    private fun pushOpenInstallRegion(response: LoginResponseBean) {
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: AppData) {
                val channelCode = appData.getData()
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString())
                if (!TextUtils.isEmpty(channelCode)) {
                    val jsonObject = try { JSONObject(channelCode) } catch (e: JSONException) { null }
                    val userIdentification: String? = jsonObject?.opt("userIdentification") as? String
                    if (!TextUtils.isEmpty(userIdentification)) {
                        mDisPosable.add(viewModel.openInstallCallBack(
                                userIdentification!!,
                                response.userInfo.uid.toString(),
                                response.userInfo.originMobile)
                                .subscribe(Consumer {

                                }, Consumer {

                                }))
                    }
                }
            }

        })
    }

    /**
     * Only one form is visible at a time, so each toggle shows one presenter and hides the other.
     */
    override fun onLoginByCodeClicked() {
        loginByCodePresenter.show(true)
        loginByAccountPresenter.show(false)
    }

    override fun onLoginByAccountClicked() {
        loginByCodePresenter.show(false)
        loginByAccountPresenter.show(true)
    }

    override fun onForgetPw() {
        // ForgetPwdActivity is reused here in its forget mode; thirdPartLogn opens it in bind mode
        // instead.
        val intent = Intent(this, ForgetPwdActivity::class.java)
        intent.putExtras(
                bundleOf(ForgetPwdActivity.ACTIVITY_TYPE to ForgetPwdActivity.ACTIVITY_TYPE_FORGET)
        )
        startActivity(intent)
    }

    override fun getMobileCode(phoneNum: String) {
        // A non-empty server message takes priority over the default toast. The presenter is told
        // about success in either case.
        mDisPosable.add(viewModel.getMobileCode(phoneNum)
                .subscribe(Consumer { response ->
                    if (!TextUtils.isEmpty(response.msg)) {
                        ToastUtil.show(response.msg)
                    } else {
                        ToastUtil.show("验证码已发送")
                    }
                    loginByCodePresenter.onGetCodeSuccess()
                }, object : DefaultErrorHandler() {
                    override fun onCommonErrorHandler(statusCode: StatusCode, errorMsg: String?) {
                        // The default handler shows its error first, then the presenter can reset
                        // its code button.
                        super.onCommonErrorHandler(statusCode, errorMsg)
                        loginByCodePresenter.onGetCodeError()
                    }
                }))
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_login
    }

    override fun contentInit() {
        // The view model is created before the presenters, because presenter callbacks reach
        // methods that use it.
        initViewModel()
        initPresenters()
        registerKeyboardStatusListener()
        clickListener()
        setBg(com.jd.healthy.commonmoudle.R.mipmap.circle_bg)
        initLoginNotice()
        getPermission()
    }

    private fun initPresenters() {
        loginByCodePresenter = LoginByCodePresenter(findViewById(R.id.clLoginCode), mDisPosable, this)

        loginByAccountPresenter = LoginByAccountPresenter(findViewById(R.id.clLoginAccount), mDisPosable, this)
    }

    private fun getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d("devuser", "onPermissionsDenied $perms")
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Log.d("devuser", "onPermissionsGranted $perms")
    }

    private fun initLoginNotice() {
        // Example: in LOGIN_NOTICE, "用户协议" starts at index 11, so its span covers [11, 15), and
        // "隐私协议" covers [16, 20). EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text
        // inserted at their edges.
        val spannableString = SpannableStringBuilder(LOGIN_NOTICE)
        val userStart = LOGIN_NOTICE.indexOf(USER_PROTOCOL)
        val userEnd = userStart + USER_PROTOCOL.length
        val privacyStart = LOGIN_NOTICE.indexOf(PRIVACY_PROTOCOL)
        val privacyEnd = privacyStart + PRIVACY_PROTOCOL.length
        spannableString.setSpan(ClickSpannable(USER_TYPE), userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ClickSpannable(PRIVACY_TYPE), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan; the
        // transparent highlight hides the tint shown on press.
        loginNotice.movementMethod = LinkMovementMethod.getInstance()
        loginNotice.text = spannableString
        loginNotice.highlightColor = ContextCompat.getColor(this, R.color.transparent)
    }

    inner class ClickSpannable(val type: Int) : ClickableSpan() {
        override fun onClick(view: View) {
            // Fast repeated taps are dropped so only one web page opens; a type other than the two
            // constants does nothing.
            if (KeyBoardUtils.isFastDoubleClick()) {
                return
            }
            when (type) {
                USER_TYPE -> Navigater.gotoWeb(BaseRequest.BASE_URL_WAP + "/userAgreement?agreementId=FWXY201900001")
                PRIVACY_TYPE -> Navigater.gotoWeb(BaseRequest.BASE_URL_WAP + "/privacyAgreement?agreementId=FWXY201900004")
            }
        }

        /**
         * Replaces the default link colour and underline so the protocol words look like plain
         * dark text.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(ContextCompat.getColor(this@LoginActivity, R.color.FF333333))
            ds.isUnderlineText = false
        }
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back)
                .setLeftOnClickListener(View.OnClickListener {
                    finish()
                })
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }

    private fun clickListener() {
        // Each button shows the request dialog before handing off to the platform. The listener in
        // loginThird dismisses it, and onResume dismisses it again in case no callback arrives.
        ivLoginWeChat.setOnClickListener {
            helper.showRequestDialog(null)
            loginThird(SHARE_MEDIA.WEIXIN)
        }
        ivLoginQq.setOnClickListener {
            helper.showRequestDialog(null)
            loginThird(SHARE_MEDIA.QQ)
        }
        ivLoginWeiBo.setOnClickListener {
            helper.showRequestDialog(null)
            loginThird(SHARE_MEDIA.SINA)
        }
    }

    private fun loginThird(shareMedia: SHARE_MEDIA) {
        // On success the profile becomes a third-party login request, with loginType 2 and the IM
        // client id and push cid attached.
        UMShareAPI.get(application).getPlatformInfo(this, shareMedia, object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, userInfo: MutableMap<String, String>?) {
                helper.dismissRequestDialog()
                Log.d("devuser", userInfo.toString())
                val requestBean = LoginRequestBean()
                requestBean.loginType = 2
                requestBean.clientId = IMChatManager.getClientId()
                // 推送的cid
                requestBean.cid = DeviceUtil.getPushCid()
                // A null profile map leaves uid, name and avatar null rather than failing here.
                if (shareMedia == SHARE_MEDIA.SINA) {
                    requestBean.uid = userInfo?.get(UID)
                } else {
                    requestBean.uid = userInfo?.get(OPEN_ID)
                }
                requestBean.name = userInfo?.get(NAME)
                requestBean.avatar = userInfo?.get(AVATAR)
                // Any platform other than SINA or WEIXIN is sent as "qq".
                when (shareMedia) {
                    SHARE_MEDIA.SINA -> {
                        requestBean.platformType = "weibo"
                    }
                    SHARE_MEDIA.WEIXIN -> {
                        requestBean.platformType = "weixin"
                    }
                    else -> {
                        requestBean.platformType = "qq"
                    }
                }
                //发送给服务器
                thirdPartLogn(requestBean)
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                helper.dismissRequestDialog()
                ToastUtil.show("取消登录")
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                helper.dismissRequestDialog()
                ToastUtil.show("登录失败")
            }

            override fun onStart(platform: SHARE_MEDIA?) {
                Log.d("w", "开始登陆")
            }
        })
    }

    /**
     * Returning from a third-party app may not trigger any auth callback, so the pending dialog is
     * cleared here too.
     */
    override fun onResume() {
        super.onResume()
        helper.dismissRequestDialog()
    }

    /**
     * 第三放登录
     */
    private fun thirdPartLogn(loginRequestBean: LoginRequestBean) {
        // A response with mobileBind == 0 means the account has no bound phone. The original
        // request goes to ForgetPwdActivity in bind mode, and login only completes when that
        // screen returns the response under RESULT_LOGIN_RESPONSE. Any other value logs in
        // straight away.
        mDisPosable.add(viewModel.login(loginRequestBean).mySubscribe { responseBean ->
            if (responseBean.userInfo.mobileBind == 0) {
                var intent = Intent(this, ForgetPwdActivity::class.java)
                intent.putExtras(bundleOf(ForgetPwdActivity.ACTIVITY_TYPE to ForgetPwdActivity.ACTIVITY_TYPE_BIND
                        , ForgetPwdActivity.LOGIN_REQUEST to loginRequestBean))
                var bindPhoneObserver = RxActivityResult.getInstance(this)
                        .from(this)
                        .startActivityForResult(intent,
                                RESULT_CODE_BIND_MOBILE)
                bindPhoneObserver.subscribe { result ->
                    if (result.requestCode == RESULT_CODE_BIND_MOBILE && result.isOk) {
                        var responseBean = result.getData().getSerializableExtra(RESULT_LOGIN_RESPONSE) as LoginResponseBean
                        onLoginSuccess(responseBean);
                    }
                }
            } else {
                onLoginSuccess(responseBean)
            }
        })
    }


    private fun registerKeyboardStatusListener() {
        // Handler().post moves the constraint change out of the detector callback to a later
        // message. The current constraints are cloned so that only the logo and the two top
        // margins change, animated over 100 ms.
        KeyboardStatusDetector()
                .registerActivity(this)
                .setmVisibilityListener { visible ->
                    Handler().post {
                        val transition = AutoTransition()
                        transition.duration = 100
                        TransitionManager.beginDelayedTransition(constrainLayout, transition)
                        val set = ConstraintSet()
                        set.clone(constrainLayout)
                        if (visible) {
                            // With the keyboard up, the logo is hidden and both forms move to 50dp
                            // from the top so they stay above the keyboard; hiding the keyboard
                            // restores the logo and the 150dp margin.
                            val px = DpiUtils.dpToPx(this, 50f).toInt()
                            set.setVisibility(ivLogo.id, View.GONE)
                            set.setMargin(clLoginCode.id, ConstraintSet.TOP, px)
                            set.setMargin(clLoginAccount.id, ConstraintSet.TOP, px)
                        } else {
                            val px = DpiUtils.dpToPx(this, 150f).toInt()
                            set.setVisibility(ivLogo.id, View.VISIBLE)
                            set.setMargin(clLoginCode.id, ConstraintSet.TOP, px)
                            set.setMargin(clLoginAccount.id, ConstraintSet.TOP, px)
                        }
                        set.applyTo(constrainLayout)
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Umeng SDK needs this forwarding to deliver its auth screens' results to the listener
        // in loginThird.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
