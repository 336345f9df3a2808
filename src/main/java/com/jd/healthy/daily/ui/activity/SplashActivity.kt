/*
 * Runs the launch screen: it fetches the splash ad settings and stores them in UserInfoSave, shows
 * the stored ad with a per-second "skip" countdown, and then opens MainActivity. handleSplashDate
 * reads whatever is stored when it runs, so the fetch started just before it changes the screen
 * only if it has already finished. Every way out goes through a token check: with a token
 * MainActivity opens directly, and without one loginApp runs first. The touch flag and the
 * clearing of mDisPosable stop the countdown and any pending jump once the user taps.
 */
package com.jd.healthy.daily.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import cn.britenor.kernel.core.BaseActivity
import cn.britenor.kernel.message.im.IMChatManager
import cn.britenor.kernel.provider.user.UserInfoSave
import cn.britenor.library.core.glide.PDGlideLoader
import cn.britenor.library.skin.view.GrayFrameLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean
import com.jd.healthy.commonmoudle.http.bean.response.SplashBean
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.commonmoudle.viewmodel.LoginViewModel
import com.jd.healthy.daily.R
import com.jd.healthy.lib.base.utils.DeviceUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {
    /**
     * Seconds still to show after the current label; the handler counts it down to zero.
     */
    var count = 0
    var uri: Uri? = null
    val viewModel: LoginViewModel by lazy {
        ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }

    /**
     * Stored ad JSON; empty means there is no ad to show.
     */
    var splashDate: String = ""

    /**
     * Set once the user taps. The Handler's queued messages are not part of mDisPosable, so this
     * flag is what stops the countdown from calling toAmain again.
     */
    var touch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        uri = intent?.data
        loadDate()
        handleSplashDate()

        initListener()
    }

    @SuppressLint("CheckResult")
    private fun initListener() {
        // A tap on the ad only acts when an ad was stored. The parsed bean is sent to
        // MainActivity, after a login if there is no token yet.
        findViewById<GrayFrameLayout>(R.id.advRoot).setOnClickListener {
            if (!TextUtils.isEmpty(splashDate)) {
                val splashBean = Gson().fromJson(splashDate, SplashBean::class.java)
                splashBean?.apply {
                    // This cancels the pending subscriptions, such as a delayed toAmain, so
                    // MainActivity is not opened twice; the jump below is kept.
                    this@SplashActivity.touch = true
                    mDisPosable?.clear()
                    val token = DeviceUtil.getToken()
                    if (token.isEmpty()) {
                        loginApp(splashBean)
                    } else {
                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                        intent.putExtra("splashDate", splashBean)
                        intent.putExtra("webData", uri)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }

        // The skip label jumps at once with no delay.
        findViewById<TextView>(R.id.countDownTime).setOnClickListener {

            touch = true
            mDisPosable?.clear()
            toAmain(0)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadDate() {
        mDisPosable.add(viewModel.getSplashDate(
                DeviceUtil.getScreenWidth().toString(),
                DeviceUtil.getScreenHeight().toString()
        ).subscribe({
            // If the list is empty, the exception thrown here goes to the error callback under
            // RxJava 2 rules, which stores an empty value.
            val data = it[0]
            // An ad is kept only if it has an image and a positive duration; otherwise an empty
            // value is stored so the next read skips the ad.
            if (data != null && !TextUtils.isEmpty(data.imageUrl) && data.duration > 0) {
                UserInfoSave.putSplash(Gson().toJson(data))
            } else {
                UserInfoSave.putSplash("")
            }
        }, {
            Log.d("ttt", "错误")
            UserInfoSave.putSplash("")
        }))
    }

    /**
     * Each message 100 is one tick. For duration 3 the label shows 3 and count is 2; ticks at 1s
     * and 2s show 2 and 1; at 3s count is 0, and toAmain(1) jumps at about 4s.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg!!.what == 100) {
                if (count > 0) {
                    findViewById<TextView>(R.id.countDownTime).text = "跳过 " + count.toString()
                    count--
                    sendEmptyMessageDelayed(100, 1000)
                } else if (!touch) {
                    toAmain(1)
                }
            }
        }
    }

    private fun handleSplashDate() {
        splashDate = UserInfoSave.getSplash()
        if (!TextUtils.isEmpty(splashDate)) {
            val splashBean = Gson().fromJson(splashDate, SplashBean::class.java)

            findViewById<GrayFrameLayout>(R.id.advRoot).apply {
                visibility = View.VISIBLE
            }

            // The countdown starts only when the image is ready, so the time spent loading does
            // not use up the ad's duration.
            PDGlideLoader.loadImageNoBg(this, splashBean.imageUrl, findViewById(R.id.advPath), object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    findViewById<TextView>(R.id.countDownTime).apply {
                        visibility = View.VISIBLE
                        count = splashBean.duration - 1
                        text = "跳过 " + splashBean.duration.toString()
                        this@SplashActivity.handler.sendEmptyMessageDelayed(100, 1000)
                    }
                    // Returning false lets Glide still put the drawable into the view.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // If the image fails, the ad layer stays visible without a countdown and the
                    // app moves on after one second.
                    toAmain(1)
                    return false
                }
            })
        } else {

            // With no stored ad the screen waits two seconds before moving on.
            toAmain(2)
        }
    }

    private fun countDown(time: Long) {
        var textCoun: Long = time
        mDisPosable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(textCoun)
                .map { textCoun-- }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    findViewById<TextView>(R.id.countDownTime).apply {
                        text = "跳过 " + it
                    }
                }, {

                }, Action {
                    if (!touch) {
                        toAmain(1)
                    }

                }))
    }

    /**
     * 跳转到主页面
     */
    @SuppressLint("CheckResult")
    fun toAmain(time: Long) {
        // The expired-news cleanup runs right away on the calling thread; only the emission is
        // delayed by `time` seconds.
        mDisPosable.add(Observable.create<String> {
            it.onNext("jump");
            //删除过期新闻
            OperationUtils.clearNewsByexpirationTime()

        }
                .delay(time, TimeUnit.SECONDS)
                .subscribe({
                    // delay emits on RxJava's computation scheduler, so the token check and the
                    // start of the activity are moved to the UI thread.
                    runOnUiThread {
                        val token = DeviceUtil.getToken()
                        if (token.isEmpty()) {
                            loginApp(null)
                        } else {
                            val intent = Intent(this@SplashActivity, MainActivity::class.java)
                            intent.putExtra("webData", uri)
                            startActivity(intent)
                            finish()
                        }
                    }


                }))
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    fun loginApp(splashBean: SplashBean?) {
        val netBean = LoginRequestBean()
        netBean.loginType = 5
        netBean.clientId = IMChatManager.getClientId()
        netBean.cid = DeviceUtil.getPushCid()
        // On success the user info and token are saved before MainActivity opens, so later checks
        // find the token.
        mDisPosable.add(viewModel.login(netBean)
                .subscribe({
                    UserInfoSave.putUserInfo(it)
                    DeviceUtil.putToken(it.access_token)
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    intent.putExtra("splashDate", splashBean)
                    intent.putExtra("webData", uri)
                    startActivity(intent)
                    finish()
                }, {
                    // A failed login still opens MainActivity, with the same extras but nothing
                    // saved.
                    toMain(splashBean)
                }))
    }

    private fun toMain(splashBean: SplashBean?) {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        intent.putExtra("splashDate", splashBean)
        intent.putExtra("webData", uri)
        startActivity(intent)
        finish()
    }
}
