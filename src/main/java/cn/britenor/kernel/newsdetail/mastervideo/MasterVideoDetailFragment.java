/*
 * Builds the list content of a self-media video detail, plus an author bar (avatar, name, follow
 * icon) inflated from a ViewStub. requestAppNews loads the content through getMasterArticleDetail.
 * updateResult fills the bar from the bean's HaoUserVo, and the hosting MasterVideoDetailActivity
 * shows or hides it and receives follow clicks through updateAttention. When contentHome is 1, the
 * social bar has no praise and the author bar stays hidden. The bar methods use views set in
 * initViews, so they must run after it.
 */
package cn.britenor.kernel.newsdetail.mastervideo;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.britenor.kernel.core.view.ShapedImageView;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailBody;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocial;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocialSpecial;
import cn.britenor.kernel.newsdetail.master.MasterDetailAdapter;
import cn.britenor.kernel.newsdetail.newsvideo.NewsVideoDetailFragment;
import cn.britenor.kernel.provider.model.MasterBean;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.OnMultiClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;

/**
 * 自媒体视频详情list页面内容
 *
 */
public class MasterVideoDetailFragment extends NewsVideoDetailFragment<MasterBean> {

    /**
     * Bar views are set in initViews and are null before it.
     */
    ConstraintLayout cl_master;
    ImageView iv_attention;
    ShapedImageView siv_avatar;
    TextView tv_title;
    /**
     * Created once and returned by every later getAdapter call.
     */
    MasterDetailAdapter masterDetailAdapter;

    @Override
    public BaseQuickAdapter getAdapter() {
        if (masterDetailAdapter == null) {
            masterDetailAdapter = new MasterDetailAdapter(mDisPosable, mContentList, replyListener);
        }
        return masterDetailAdapter;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // Once inflated, the stub is no longer in the layout, so a repeat lookup returns null and
        // the views found the first time are kept.
        ViewStub viewStub = v.findViewById(R.id.vs_master);
        if (viewStub != null) {
            cl_master = (ConstraintLayout) viewStub.inflate();
            iv_attention = cl_master.findViewById(R.id.iv_attention);
            siv_avatar = cl_master.findViewById(R.id.siv_avatar);
            tv_title = cl_master.findViewById(R.id.tv_title);
        }
        // The bar starts hidden; the activity's scroll logic reveals it.
        cl_master.setVisibility(View.GONE);
    }

    @Override
    protected NewsDetailSocial getDetailSocial(MasterBean masterBean) {
        NewsDetailSocial socialSpecial;
        if (masterBean.contentHome == 1) {
            socialSpecial = new NewsDetailSocial();
        } else {
            socialSpecial = new NewsDetailSocialSpecial();
        }
        socialSpecial.appraiseCount = masterBean.getPraiseCount();
        socialSpecial.like = masterBean.isPraise;
        socialSpecial.isNeedPrise = masterBean.contentHome == 1 ? false : true;
        socialSpecial.isNeedShare = false;
        socialSpecial.newsId = masterBean.getContentId();
        socialSpecial.isBlessing = masterBean.isBlessing();
        return socialSpecial;
    }

    @Override
    protected void updateResult(MasterBean masterBean, boolean isScrollToComment) {
        super.updateResult(masterBean, isScrollToComment);
        if (masterBean == null) {
            return;
        }

        if (masterBean.contentHome == 1) {
            cl_master.setVisibility(View.GONE);
            return;
        }

        if (masterBean.getHaoUserVo() == null) {
            return;
        }
        iv_attention.setImageResource(masterBean.getHaoUserVo().isFollow() ? R.drawable.article_attentioned_title : R.drawable.article_attention_title);
        PDGlideLoader.loadAvatar(getContext(), masterBean.getHaoUserVo().getAvatar(), siv_avatar);
        tv_title.setText(masterBean.getHaoUserVo().getName());
        iv_attention.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((MasterVideoDetailActivity) activity.get()).updateAttention(masterBean.getHaoUserVo().isFollow());
            }
        });
        // Tapping the title does the same as tapping the avatar.
        tv_title.setOnClickListener(v -> {
            siv_avatar.performClick();
        });
        siv_avatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Navigater.gotoDoctorHomeActivity(masterBean.getHaoUserVo().getHaoId());
            }
        });
        // Repeats the icon update and also passes the follow flag to the adapter.
        updateIsFollow(masterBean.getHaoUserVo().getIsFollow());
    }

    public void showMasterView() {
        cl_master.setVisibility(View.VISIBLE);
    }

    public void hideMasterView() {
        cl_master.setVisibility(View.GONE);
    }

    @Override
    protected void requestAppNews() {
        mDisPosable.add(viewModel.getMasterArticleDetail(new ArticleIdRequest(newsId)).subscribe(response -> onResponse(response), e -> onFailure(e)));
    }

    /**
     * Only 1 counts as followed; any other value shows the unfollowed icon. The list adapter is
     * refreshed as well.
     */
    public void updateIsFollow(int isFollow) {
        iv_attention.setImageResource(isFollow == 1 ? R.drawable.article_attentioned_title : R.drawable.article_attention_title);
        ((MasterDetailAdapter) adapter).reloadIsFllow(isFollow);
    }

    @Override
    protected NewsDetailBody getNewsBody(MasterBean masterBean) {
        NewsDetailBody newsDetailBody = super.getNewsBody(masterBean);
        if (masterBean.getHaoUserVo() != null) {
            newsDetailBody.isFollow = masterBean.getHaoUserVo().getIsFollow();
        }
        return newsDetailBody;
    }
}
