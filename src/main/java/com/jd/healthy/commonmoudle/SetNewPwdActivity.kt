/*
 * Lets the user type a new password twice and submits it together with the mobile and mobileCode
 * extras from the launching intent. contentInit reads the extras, gets the view model, then wires
 * the keyboard, text-change and click listeners; each Rx subscription is added to mDisPosable.
 * Submit is enabled only while both fields are non-empty. A click then has to pass isPwdCorrect on
 * both fields and a match check before configNewPassword is called, and success goes to the
 * success screen through Navigater. Keyboard show and hide events animate the top margin of
 * tvFindBack.
 */
package com.jd.healthy.commonmoudle

import android.os.Handler
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProviders
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.commonmoudle.viewmodel.SetNewPwdViewModel
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.utils.KeyboardStatusDetector
import com.jd.healthy.lib.base.utils.ToastUtil
import com.jd.healthy.lib.base.utils.isPwdCorrect

import kotlinx.android.synthetic.main.activity_set_newpwd.*

import java.util.concurrent.TimeUnit

class SetNewPwdActivity:BaseTitleActivity() {

    private lateinit var viewModel: SetNewPwdViewModel
    private lateinit var mobile:String
    private lateinit var mobileCode:String
    /**
     * eyeOpen and eyeOpenAgain record whether etPwd and etPwdAgain are shown as plain text. Both
     * start false (masked) and are flipped after each toggle, so the next click does the opposite.
     */
    var eyeOpen:Boolean=false
    var eyeOpenAgain:Boolean=false

    override fun useDark(): Boolean = true

    override fun getLayoutContentId(): Int = R.layout.activity_set_newpwd

    /**
     * The order matters: parseIntent and initViewModel must run before the click listeners,
     * because setNewPwd reads mobile, mobileCode and viewModel.
     */
    override fun contentInit() {
        parseIntent()
        initViewModel()
        registerKeyboardStatusListener()
        editTextChangeListener()
        clickListener()
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener {
            finish()
        }
    }

    private fun parseIntent(){
        mobile=intent.getStringExtra("mobile")
        mobileCode=intent.getStringExtra("mobileCode")
    }

    private fun initViewModel(){
        viewModel=ViewModelProviders.of(this).get(SetNewPwdViewModel::class.java)
    }

    private fun clickListener(){
        mDisPosable.add(ivPwdDelete.clicks().subscribe {
            etPwd.text.clear()
        })
        mDisPosable.add(ivPwdDeleteAgain.clicks().subscribe {
            etPwdAgain.text.clear()
        })

        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap sends one request rather than two.
        mDisPosable.add(btnSubmit.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Both fields must pass the format check first. If they then differ, a toast is shown
            // and the handler returns without any request.
            if (etPwd.text.toString().isPwdCorrect()&&etPwdAgain.text.toString().isPwdCorrect()){
                if (etPwd.text.toString()!=etPwdAgain.text.toString()){
                    ToastUtil.show("两次密码不一致")
                    return@subscribe
                }
                setNewPwd()
            }else{
                ToastUtil.show("密码格式有误")

            }
        })

        ivPwdVisible.setOnClickListener {
            if (eyeOpen){
                etPwd.transformationMethod=PasswordTransformationMethod.getInstance()
                ivPwdVisible.setImageResource(R.mipmap.pwd_invisible)
            }else{
                etPwd.transformationMethod=HideReturnsTransformationMethod.getInstance()
                ivPwdVisible.setImageResource(R.mipmap.pwd_visible)
            }
            eyeOpen=!eyeOpen
        }

        ivPwdVisibleAgain.setOnClickListener {
            if (eyeOpenAgain){
                etPwdAgain.transformationMethod=PasswordTransformationMethod.getInstance()
                ivPwdVisibleAgain.setImageResource(R.mipmap.pwd_invisible)
            }else{
                etPwdAgain.transformationMethod=HideReturnsTransformationMethod.getInstance()
                ivPwdVisibleAgain.setImageResource(R.mipmap.pwd_visible)
            }
            eyeOpenAgain=!eyeOpenAgain
        }
    }

    private fun setNewPwd(){

        // Sends etPwdAgain's text, which the submit handler has already checked is equal to
        // etPwd's. Errors go to an anonymous DefaultErrorHandler subclass that overrides nothing.
        mDisPosable.add(viewModel.configNewPassword(mobile,mobileCode,etPwdAgain.text.toString()).subscribe({
            Navigater.gotoSetPwdSuccess(this)
        },object :DefaultErrorHandler(){

        }))
    }

    private fun editTextChangeListener(){
        // Each subscriber checks the other field's current text, because either field may be
        // edited last. For example, if etPwd is "a" and etPwdAgain is empty, the button stays
        // disabled. Typing in etPwdAgain then enables it.
        mDisPosable.add(etPwd.textChanges().subscribe {
            if (it.isNotEmpty()){
                ivPwdDelete.visibility= View.VISIBLE
                btnSubmit.isEnabled=etPwdAgain.text.isNotEmpty()
            }else{
                btnSubmit.isEnabled=false
                ivPwdDelete.visibility= View.GONE
            }
        })
        mDisPosable.add(etPwdAgain.textChanges().subscribe {

            if (it.isNotEmpty()){
                ivPwdDeleteAgain.visibility= View.VISIBLE
                btnSubmit.isEnabled=etPwd.text.isNotEmpty()
            }else{
                btnSubmit.isEnabled=false
                ivPwdDeleteAgain.visibility= View.GONE
            }
        })
    }

    private fun registerKeyboardStatusListener(){
        KeyboardStatusDetector().registerActivity(this).setmVisibilityListener(object :KeyboardStatusDetector.KeyboardVisibilityListener{
            override fun onVisibilityChanged(visible: Boolean) {
                // The Runnable is posted to the current thread's looper, so the constraint change
                // runs after the current message has finished.
                Handler().post(Runnable {
                    val transition = AutoTransition().apply { duration = 100 }
                    // beginDelayedTransition must be called before applyTo so that the margin
                    // change animates over 100 ms instead of jumping.
                    TransitionManager.beginDelayedTransition(constrainLayout, transition)
                    val set = ConstraintSet()
                    set.clone(constrainLayout)
                    // Keyboard visible gives a 10dp top margin and hidden gives 60dp. DpiUtils
                    // converts the value to pixels for the ConstraintSet.
                    if (visible){
                        set.setMargin(tvFindBack.id, ConstraintSet.TOP, DpiUtils.dpToPx(this@SetNewPwdActivity,10f))
                    }else{
                        set.setMargin(tvFindBack.id, ConstraintSet.TOP, DpiUtils.dpToPx(this@SetNewPwdActivity,60f))

                    }
                    set.applyTo(constrainLayout)
                })
            }
        })
    }

    companion object{
        var LIMIT_PWD_MUM = 6
            private set
    }

}
