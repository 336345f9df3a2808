/*
 * Confirmation screen shown after a password is set. Its login button opens LoginActivity, and the
 * title back arrow just finishes this screen.
 */
package com.jd.healthy.commonmoudle

import android.content.Intent

import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity

import kotlinx.android.synthetic.main.activity_setpwd_success.*

class SetPwdSuccessActivity: BaseTitleActivity() {

    override fun useDark(): Boolean = true

    override fun getLayoutContentId(): Int = R.layout.activity_setpwd_success

    override fun contentInit() {
        btnLogin.setOnClickListener {
            val intent= Intent(this, LoginActivity::class.java)
            // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it
            // are cleared instead of a new copy being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener {
            finish()
        }
    }

}
