/*
 * Shows an expert image-gallery detail. initData hosts an ImageMasterDetailFragment with newsId in
 * its arguments, and setupViews binds the header views from titleLayout and sets the title text to
 * white. Each updateArticle call refreshes the header from articleBean's HaoUserVo: the owner's
 * avatar, name and follow icon, plus listeners that open the owner's home page or toggle
 * following. Follow changes go through the view model, update the cached HaoUserVo, post a
 * FollowEvent on EventBus and re-run updateArticle. Tapping a photo shows or hides the header
 * group.
 */
package cn.britenor.kernel.newsdetail.masterimage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.britenor.kernel.core.view.ShapedImageView;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.event.OnPhotoViewClickEvent;
import cn.britenor.kernel.newsdetail.images.ImageDetailActivity;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.kernel.provider.model.MasterBean;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.OnMultiClickListener;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageMasterDetailActivity extends ImageDetailActivity<MasterBean> {
    Group group;
    Group groupChild;
    ConstraintLayout cl_master;
    ImageView iv_attention;
    ShapedImageView siv_avatar;
    TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Reuses any fragment already held, resets its arguments on each call, and then places it
        // in fl_layout_container.
        if (imageDetailFragment == null) {
            imageDetailFragment = new ImageMasterDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        imageDetailFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout_container, imageDetailFragment).commit();
    }
    @Override
    protected void setupViews() {
        super.setupViews();
        // All header views are looked up inside titleLayout, so the base setupViews must have set
        // it first.
        group = titleLayout.findViewById(R.id.group);
        groupChild = titleLayout.findViewById(R.id.groupChild);
        cl_master = titleLayout.findViewById(R.id.cl_master);
        iv_attention = titleLayout.findViewById(R.id.iv_attention);
        siv_avatar = titleLayout.findViewById(R.id.siv_avatar);
        tv_title = titleLayout.findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.WHITE);
        mNewsMore.setImageResource(R.drawable.icon208);
        mBackButton.setImageResource(R.drawable.icon209);
    }

    @Override
    protected ViewStub getHeaderViewStub() {
        return (ViewStub) findViewById(R.id.detail_layout_title_activity_master);
    }

    @Override
    public void updateArticle() {
        super.updateArticle();
        // contentHome 1 hides the owner section and returns before any listeners are set, so those
        // views keep whatever listeners they already had.
        if (articleBean.contentHome == 1) {
            groupChild.setVisibility(View.GONE);
            return;
        } else {
            groupChild.setVisibility(View.VISIBLE);
            // The follow icon mirrors HaoUserVo.isFollow: the attentioned drawable when followed,
            // and the plain one otherwise.
            iv_attention.setImageResource(articleBean.getHaoUserVo().isFollow() ? R.drawable.article_attentioned_dark : R.drawable.article_attention_dark);
            PDGlideLoader.loadAvatar(this, articleBean.getHaoUserVo().getAvatar(), siv_avatar);
            tv_title.setText(articleBean.getHaoUserVo().getName());
        }
        iv_attention.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A logged-out user is sent to login instead of changing the follow state.
                if (!UserInfoSave.isLogin()) {
                    Navigater.gotoLogin();
                    return;
                }
                // The current state picks the call: an existing follow is cancelled by Hao id, and
                // otherwise one is added through a HaoIdsRequest.
                if (articleBean.getHaoUserVo().isFollow()) {
                    mDisPosable.add(viewModel.haoFollowCancel(articleBean.getHaoUserVo().getHaoId())
                            .subscribe(
                                    response -> {
                                        // On success, the cached state flips to 0 and the icon is
                                        // updated. Other screens are told through a FollowEvent,
                                        // and updateArticle redraws the header and re-attaches
                                        // these listeners. An error leaves the state unchanged.
                                        articleBean.getHaoUserVo().setIsFollow(0);
                                        iv_attention.setImageResource(R.drawable.article_attention_dark);
                                        EventBus.getDefault().post(new FollowEvent(0).setHaoId(articleBean.getHaoUserVo().getHaoId()));
                                        updateArticle();
                                    },
                                    error -> {
                                    }
                            ));
                } else {
                    mDisPosable.add(viewModel.haoFollowAdd(new HaoIdsRequest(articleBean.getHaoUserVo().getHaoId()))
                            .subscribe(
                                    response -> {
                                        // Same success path as cancelling, but with state 1 and
                                        // the followed icon.
                                        articleBean.getHaoUserVo().setIsFollow(1);
                                        iv_attention.setImageResource(R.drawable.article_attentioned_dark);
                                        EventBus.getDefault().post(new FollowEvent(1).setHaoId(articleBean.getHaoUserVo().getHaoId()));
                                        updateArticle();
                                    },
                                    error -> {
                                    }
                            ));
                }
            }
        });
        tv_title.setOnClickListener(v -> {
            // Tapping the name does the same as tapping the avatar.
            siv_avatar.performClick();
        });
        siv_avatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the owner's home page by Hao id.
                Navigater.gotoDoctorHomeActivity(articleBean.getHaoUserVo().getHaoId());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onPhotoViewClickEvent(OnPhotoViewClickEvent event) {
        super.onPhotoViewClickEvent(event);
        // Each photo tap flips the header group between shown and hidden.
        if (group.getVisibility() == View.VISIBLE) {
            hideView(group);
        } else {
            showView(group);
        }
    }
}
