/*
 * Screen for an image news article. ImageDetailFragment in fl_layout_container holds the pictures,
 * and a title bar comes from a ViewStub. onCreate places the fragment through initData and creates
 * the CommentFragment, which the collect, praise, update and comment-post handlers keep updated
 * with articleBean. EventBus subscribers react in three ways. A photo tap toggles the more button,
 * the keyboard panel and the picture description together. Comment-panel events mirror collect and
 * praise state. A comment deletion lowers the stored comment count, never below zero.
 */
package cn.britenor.kernel.newsdetail.images;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.DetailBaseActivity;
import cn.britenor.kernel.newsdetail.bean.CommentEventBean;
import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.kernel.newsdetail.comment.CommentFragment;
import cn.britenor.kernel.newsdetail.event.OnPhotoViewClickEvent;
import cn.britenor.kernel.newsdetail.event.RequestInfoDataRefreshEvent;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.library.core.utils.AppLog;

import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.utils.OperationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageDetailActivity<T extends ArticleBean> extends DetailBaseActivity<T> {

    protected View mTitleBar;
    protected View titleLayout;

    protected ImageDetailFragment imageDetailFragment;
    protected ImageView mBackButton;
    protected ImageView mNewsMore;

    private CommentFragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_image_news);
        // initData runs right after setContentView so that fl_layout_container exists. It reads
        // newsId and isToComment as the base class holds them at this point.
        initData();

        // collection, appeise, updateArticle and showCommentPostResult all use commentFragment, so
        // it must exist before any of them runs.
        commentFragment = new CommentFragment();
        setCanClick(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive bar is applied again on every resume, using the title layout inflated in
        // setupViews.
        immersionBar();
    }

    public void immersionBar() {
        immersionBar(titleLayout);
    }

    @Override
    protected ViewStub getHeaderViewStub() {
        return findViewById(R.id.detail_layout_title_activity);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // A ViewStub takes itself out of the hierarchy when inflated, so the second lookup finds
        // it only before the first inflate. Calling this method again therefore does not inflate a
        // second title bar.
        if (getHeaderViewStub() != null) {
            titleLayout = getHeaderViewStub().inflate();
            // title background
            titleLayout.setBackgroundResource(R.drawable.shape_gradient_80_0_black);
            mBackButton = titleLayout.findViewById(R.id.news_detail_back);
            mTitleBar = titleLayout.findViewById(R.id.news_detail_title_bar);
            mNewsMore = titleLayout.findViewById(R.id.news_detail_more);
            mNewsMore.setVisibility(View.VISIBLE);
        }

        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> onBackPressed());
        }

        if (mNewsMore != null) {
            mNewsMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing does nothing until the article data has loaded.
                    if (articleBean == null) {
                        return;
                    }
                    inputShare();
                }
            });
        }
        commentImageView().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showComment();
            }
        });
    }

    //收藏
    @Override
    protected void collection(boolean isCollet) {
        super.collection(isCollet);
        if (isCollet) {
            collectImageView().setImageResource(R.drawable.article_collection_ed);
        } else {
            collectImageView().setImageResource(R.drawable.article_collection_dark);
        }
        // The comment panel receives the updated article so that its own collect and praise state
        // matches this screen.
        commentFragment.updateData(articleBean);
    }

    // 点赞
    @Override
    protected void appeise(boolean isPrase) {
        super.appeise(isPrase);
        if (isPrase) {
            priseImageView().setImageResource(R.drawable.article_praise_ed);
        } else {
            priseImageView().setImageResource(R.drawable.article_praise_dark);
        }
        commentFragment.updateData(articleBean);
    }

    private void showComment() {
        if (articleBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", articleBean);
            commentFragment.setArguments(bundle);
            // The fragment is added only when it is neither attached nor already present under its
            // class-name tag, which keeps repeated taps from adding a second copy.
            if (!commentFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(commentFragment.getClass().getSimpleName()) == null) {
                showFragment(R.id.main_container, commentFragment, R.anim.common_share_anim_fade_in, R.anim.common_share_anim_fade_out);
            }
        }
    }

    @Override
    public void updateArticle() {
        super.updateArticle();
        commentFragment.updateData(articleBean);
        // The comment panel opens one second after the article loads, and the flag is then cleared
        // so that later updates do not open it again.
        if (isToComment) {
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showComment();
                    isToComment = false;
                }
            }, 1000);


        }
    }

    @Override
    protected void setCommentImageView(ArticleBean articleBean) {
        if (collectImageView() != null) {
            AppLog.d(TAG, articleBean.getIsCollect());
            if (articleBean != null && articleBean.getIsCollect()) {
                collectImageView().setImageResource(R.drawable.article_collection_ed);
            } else {
                collectImageView().setImageResource(R.drawable.article_collection_dark);
            }
        }
        if (priseImageView() != null) {
            AppLog.d(TAG, articleBean.getIsPraise());
            if (articleBean.getIsPraise()) {
                priseImageView().setImageResource(R.drawable.article_praise_ed);
            } else {
                priseImageView().setImageResource(R.drawable.article_praise_dark);
            }
        }
    }

    @Override
    public void showCommentPostResult(AnswerCommentResponse answerCommentResponse) {
        super.showCommentPostResult(answerCommentResponse);
        // The count is raised locally after a post succeeds, then formatted by OperationUtils for
        // display. The comment panel gets the new comment and the updated article.
        articleBean.commentCount++;
        commentCount = OperationUtils.getCommentCount(articleBean.commentCount);
        showCommentCount();
        if (commentFragment != null) {
            commentFragment.updateComment(answerCommentResponse);
            commentFragment.updateData(articleBean);
        }
    }

    protected void initData() {
        // An existing fragment is reused. replace swaps the container's content instead of
        // stacking fragments when this runs again.
        if (null == imageDetailFragment) {
            imageDetailFragment = new ImageDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        imageDetailFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_layout_container, imageDetailFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentEventBean commentEvent) {
        // Calls the overrides, so the icons and the comment panel both change.
        collection(commentEvent.isCollent);
        appeise(commentEvent.isPrise);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoViewClickEvent(OnPhotoViewClickEvent opce) {
        // The more button's visibility serves as the toggle state. A tap hides or shows the
        // button, the keyboard panel and the description together. mNewsMore must already be set
        // by setupViews.
        if (mNewsMore.getVisibility() == View.VISIBLE) {
            hideView(mNewsMore);
            hideView(keyBoardPannel);
            if (null != imageDetailFragment) {
                imageDetailFragment.changeDescriptionVisible(false);
            }
        } else {
            showView(mNewsMore);
            showView(keyBoardPannel);
            if (null != imageDetailFragment) {
                imageDetailFragment.changeDescriptionVisible(true);
            }
        }

    }

    protected void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    protected void showView(View view) {
        int visibility = view.getVisibility();
        view.setVisibility(View.VISIBLE);
        // An extra layout pass is requested only when the view comes back from GONE, because GONE
        // views take no space.
        if (visibility == View.GONE) {
            view.requestLayout();
        }
    }

    public void hideMore() {
        hideView(mNewsMore);
    }

    @Override
    protected void onInputChange(boolean isInputChange) {
        super.onInputChange(isInputChange);
        if (null != imageDetailFragment) {
            // The description is hidden while input is active and shown again once input ends.
            imageDetailFragment.changeDescriptionVisible(!isInputChange);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestInfoDataRefreshEvent(RequestInfoDataRefreshEvent event) {
        if (event.isDelComment()) {
            // The stored count is clamped at zero so repeated deletions cannot make it negative.
            // Only articleBean.commentCount changes here; the displayed commentCount does not.
            articleBean.commentCount--;
            if (articleBean.commentCount <= 0) {
                articleBean.commentCount = 0;
            }
        }
    }
}
