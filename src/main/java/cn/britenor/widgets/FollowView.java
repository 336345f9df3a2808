/*
 * A follow button that toggles whether the current user follows one Hao account. initStatus
 * supplies the DoctorHaoBean and draws the matching icon. When the user is logged in, a tap sends
 * an unfollow or follow request through the injected repository; otherwise it opens the login
 * screen and sets a pending flag. A later LoginSuccessEvent from EventBus replays the request if
 * that flag is still set, and regaining window focus clears it. After each successful request, the
 * bean's follow state is flipped, the icon is redrawn and a FollowEvent with the account id is
 * posted.
 */
package cn.britenor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.britenor.di.component.DaggerDoctorFollowComponent;
import cn.britenor.http.DoctorHaoRepository;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.kernel.provider.user.LoginSuccessEvent;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.lib.R;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowView extends LinearLayout implements View.OnClickListener {
    private ImageView ivButton;
    private DoctorHaoBean doctorHaoBean;
    private CompositeDisposable mDisPosable = new CompositeDisposable();
    private Context context;
    @Inject
    DoctorHaoRepository doctorHaoRepository;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set when a tap needed login first. It is cleared by a replayed request in loginSucess or
     * whenever the window regains focus; the request is replayed only if LoginSuccessEvent arrives
     * while the flag is still set.
     */
    private boolean click;

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The view registers with EventBus here and again on each re-attach, and unregisters in
        // onDetachedFromWindow. mDisPosable is never cleared, so it stays alive with the view.
        EventBus.getDefault().register(this);
        initView();
        DaggerDoctorFollowComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.follow_view, this);
        ivButton = findViewById(R.id.image);
        ivButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.d("ttt", "点击了");
        if (!UserInfoSave.isLogin()) {
            click = true;
            Navigater.gotoLogin();
        } else {
            loadDate();
        }
    }

    /**
     * Requires initStatus to have been called first, since doctorHaoBean is read without a null
     * check. The bean's current state picks the call: a followed account is unfollowed and any
     * other is followed.
     */
    public void loadDate() {
        if (doctorHaoBean.IsFollow()) {
            mDisPosable.add(doctorHaoRepository.cancelFollow(doctorHaoBean.getHaoId()).subscribe(new Consumer<BaseNoDataResponse>() {
                @Override
                public void accept(BaseNoDataResponse subscribHomeBaseResponse) throws Exception {
                    // State changes only after the server call succeeds, so the icon is not
                    // updated for a request that failed. On failure only a log line is written.
                    doctorHaoBean.setIsFollow(0);
                    changeStyle();
                    EventBus.getDefault().post(new FollowEvent(0).setHaoId(doctorHaoBean.getHaoId()));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.d("tttt", "错误" + throwable.getMessage());
                }
            }));
        } else {
            mDisPosable.add(doctorHaoRepository.oneSub(doctorHaoBean.getHaoId()).subscribe(new Consumer<BaseNoDataResponse>() {
                @Override
                public void accept(BaseNoDataResponse subscribHomeBaseResponse) throws Exception {
                    // Mirrors the unfollow branch: flag 1 marks the account as followed and the
                    // FollowEvent carries 1.
                    doctorHaoBean.setIsFollow(1);
                    changeStyle();
                    EventBus.getDefault().post(new FollowEvent(1).setHaoId(doctorHaoBean.getHaoId()));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.d("tttt", "错误" + throwable.getMessage());
                }
            }));
        }
    }

    /**
     * Stores the bean by reference, so the follow flag that loadDate writes is seen by any other
     * holder of the same bean.
     */
    public void initStatus(DoctorHaoBean doctorHaoBean) {
        this.doctorHaoBean = doctorHaoBean;
        changeStyle();
    }

    //重新获得焦点时清除登录后待关注的标记
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            click = false;
        }
    }

    private void changeStyle() {
        if (doctorHaoBean.IsFollow()) {
            ivButton.setImageResource(R.drawable.btn_guanzhu_is);
        } else {
            ivButton.setImageResource(R.drawable.btn_guanzhu);
        }
    }

    /**
     * Every registered FollowView receives this event, but only one whose click flag is set sends
     * a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucess(LoginSuccessEvent event) {
        Log.d("ttt", "登录成功");
        if (click) {
            loadDate();
            click = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so this check prevents a second registration,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops login events reaching views that are off screen; the view
        // registers again if it is re-attached.
        EventBus.getDefault().unregister(this);
    }
}
