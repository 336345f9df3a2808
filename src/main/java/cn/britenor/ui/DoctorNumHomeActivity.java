/*
 * Loads one account's home page in a single request and shows it as a header above a pager of
 * content pages. init reads the account id and calls loadDate. On success the header is filled
 * from haoUserVo, one DoctorNumHomeFragment is built per content type, and only then is the
 * content shown. On failure a retry layout appears. The follow status is shared: haoUserVo keeps
 * the raw value, every page holds a boolean copy, and changeFollow updates both.
 */
package cn.britenor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.adapter.DoctorHaoFragmentAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.http.bean.DoctorHomeBean;
import cn.britenor.http.bean.DoctorHomeTypeBean;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.viewmodel.DoctorHaoViewModel;
import cn.britenor.widgets.FollowView;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.lib.base.ui.activity.BaseActivity;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 号主首页：头部（头像、名称、认证、简介、粉丝和内容数、关注），下面按内容分类分页，每页一个
 * DoctorNumHomeFragment。号主 id 由 Navigater.gotoDoctorHomeActivity 以 HAO_ID 传入
 */
public class DoctorNumHomeActivity extends BaseActivity {

    private DoctorHaoViewModel viewModel;
    private String haoId;
    /**
     * Null until the first successful load; createPage, doShare and changeFollow all read it, and
     * changeFollow ignores events while it is still null.
     */
    private DoctorHaoBean haoUserVo;

    private LinearLayout homeContent;
    private LinearLayout llLoadingFail;
    private ImageView avatar;
    private TextView name;
    private TextView attestation;
    private TextView doctorInfo;
    private TextView wishes;
    private TextView fans;
    private TextView contents;
    private FollowView followView;
    private View share;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Parallel lists: titles.get(i) labels fragments.get(i), and setPages clears and refills both
     * on every successful load.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_num_home;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void init() {
        viewModel = ViewModelProviders.of(this).get(DoctorHaoViewModel.class);
        // May be null when the extra is missing; it is passed as-is to doctorHome and to every
        // page.
        haoId = getIntent().getStringExtra(CommonContants.IntentContants.HAO_ID);

        homeContent = findViewById(R.id.homeContent);
        llLoadingFail = findViewById(R.id.homeLoadingFail);
        avatar = findViewById(R.id.homeAvatar);
        name = findViewById(R.id.homeName);
        attestation = findViewById(R.id.homeAttestation);
        doctorInfo = findViewById(R.id.homeDoctorInfo);
        wishes = findViewById(R.id.homeWishes);
        fans = findViewById(R.id.homeFans);
        contents = findViewById(R.id.homeContents);
        followView = findViewById(R.id.follow);
        share = findViewById(R.id.homeShare);
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewpager);

        findViewById(R.id.homeBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
        findViewById(R.id.homeFailedTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure layout is hidden before retrying and is shown again only if the new
                // request also fails.
                llLoadingFail.setVisibility(View.GONE);
                loadDate();
            }
        });
        loadDate();
    }

    /**
     * The subscription is kept in mDisPosable with the others; a reload after a failure builds a
     * fresh header and a fresh set of pages.
     */
    private void loadDate() {
        //请求号主首页
        mDisPosable.add(viewModel.doctorHome(haoId).subscribe(new Consumer<DoctorHomeBean>() {
            @Override
            public void accept(DoctorHomeBean doctorHomeBean) throws Exception {
                // Assigned before setHead and setPages because both read it, and createPage copies
                // its follow status into each page.
                haoUserVo = doctorHomeBean.getHaoUserVo();
                setHead();
                setPages(doctorHomeBean.getTypeVos());
                homeContent.setVisibility(View.VISIBLE);
            }
        }, new DefaultErrorHandler() {
            @Override
            public void onErrorCompleted() {
                super.onErrorCompleted();
                // homeContent is not touched here, so content from an earlier successful load
                // stays visible.
                llLoadingFail.setVisibility(View.VISIBLE);
            }
        }));
    }

    private void setHead() {
        PDGlideLoader.loadNoTransform(this, haoUserVo.getAvatar(), avatar);
        name.setText(haoUserVo.getName());
        attestation.setText(haoUserVo.getAttestation());
        attestation.setVisibility(TextUtils.isEmpty(haoUserVo.getAttestation()) ? View.GONE : View.VISIBLE);
        // 医生号显示职称、科室和医院，其他号没有这一行
        StringBuilder info = new StringBuilder();
        // Joins the non-empty parts with single spaces in title, department, hospital order; e.g.
        // title "Chief", department null, hospital "City Hospital" gives "Chief City Hospital",
        // and three empty parts leave the builder empty, which hides the row below.
        for (String s : new String[]{haoUserVo.getDoctorTitle(), haoUserVo.getDoctorDepartment(), haoUserVo.getDoctorHospital()}) {
            if (!TextUtils.isEmpty(s)) {
                info.append(info.length() > 0 ? " " : "").append(s);
            }
        }
        doctorInfo.setText(info);
        doctorInfo.setVisibility(info.length() == 0 ? View.GONE : View.VISIBLE);
        wishes.setText(haoUserVo.getWishes());
        fans.setText(getString(R.string.doctor_fans, String.valueOf(haoUserVo.getFanCount())));
        contents.setText(getString(R.string.doctor_contents, String.valueOf(haoUserVo.getContentCount())));
        followView.initStatus(haoUserVo);
        // Without a share URL the share button is gone and cannot be clicked, so doShare runs only
        // for accounts that have one.
        share.setVisibility(TextUtils.isEmpty(haoUserVo.getShareUrl()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 每个内容分类一页；没有分类时只有一页，请求不带分类
     */
    private void setPages(List<DoctorHomeTypeBean> typeVos) {
        fragments.clear();
        titles.clear();
        // typeVos must not be null. Three types give three pages and visible tabs; an empty list
        // falls through to the single untyped page below and hides the tabs.
        for (DoctorHomeTypeBean typeVo : typeVos) {
            fragments.add(createPage(typeVo.getType()));
            titles.add(typeVo.getName());
        }
        if (fragments.isEmpty()) {
            fragments.add(createPage(""));
            titles.add("");
        }
        // Checks typeVos rather than fragments, because fragments is never empty at this point.
        mTabLayout.setVisibility(typeVos.isEmpty() ? View.GONE : View.VISIBLE);
        mViewPager.setAdapter(new DoctorHaoFragmentAdapter(this, getSupportFragmentManager(), titles, fragments));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Each page gets the account id, its type and the follow status at creation time; later
     * changes reach it only through changeFollow.
     */
    private DoctorNumHomeFragment createPage(String type) {
        DoctorNumHomeFragment fragment = new DoctorNumHomeFragment();
        fragment.setHaoId(haoId);
        fragment.setType(type);
        fragment.setIsFollow(haoUserVo.IsFollow());
        return fragment;
    }

    private void doShare() {
        JDDialogFragment.Builder buidler = new JDDialogFragment.Builder(getSupportFragmentManager());
        buidler.setDialogHeightAspect(4);
        buidler.setCustomValueHeight(DpiUtils.dpToPx(this, 192));
        buidler.setAttachFragment(ShareFragment.class);
        buidler.setTag("artical_share_popu");
        Bundle command = new Bundle();
        // The fields follow the same order as the video share: image, text, title, URL and id,
        // with the id left empty.
        command.putParcelable("share_url_info", new ShareFragment.ShareUrlInfo(haoUserVo.getAvatar(),
                haoUserVo.getWishes(), haoUserVo.getName(), haoUserVo.getShareUrl(), ""));
        buidler.setBundle(command);
        buidler.create().show();
    }

    /**
     * 关注状态变化（本页的关注按钮或别处）：刷新按钮，内容为空的占位页随之改提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFollow(FollowEvent event) {
        // Skips events that arrive before the first load and events for other accounts;
        // TextUtils.equals treats two nulls as equal.
        if (haoUserVo == null || !TextUtils.equals(event.getHaoId(), haoId)) {
            return;
        }
        // haoUserVo keeps the raw followed value while the pages get followed == 1, so 1 gives
        // true and 0 gives false.
        haoUserVo.setIsFollow(event.getFollowed());
        followView.initStatus(haoUserVo);
        // The cast holds because setPages only ever adds DoctorNumHomeFragment pages.
        for (Fragment fragment : fragments) {
            ((DoctorNumHomeFragment) fragment).setIsFollow(event.getFollowed() == 1);
        }
    }
}
