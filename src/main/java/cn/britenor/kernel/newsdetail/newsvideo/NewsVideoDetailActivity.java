/*
 * Hosts one video-detail fragment inside the shared detail activity. It passes the fragment the
 * news id and the jump-to-comments flag as arguments, and it calls the fragment's start, resume,
 * pause and stop hooks from its own. The base class's toolbar callbacks are overridden so that the
 * fragment scrolls to the chosen section and the bottom label follows where the fragment currently
 * is. The praise label is redrawn when the article updates and on each detail scroll event.
 */
package cn.britenor.kernel.newsdetail.newsvideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.NormalDetailBaseActivity;
import cn.britenor.kernel.newsdetail.event.OnNewsDetailScrollChangeEvent;
import cn.britenor.kernel.newsdetail.utils.Constant;
import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.commonmoudle.utils.OperationUtils;

/**
 * 新闻视频详情
 */
public class NewsVideoDetailActivity<T extends ArticleBean> extends NormalDetailBaseActivity<T> {
    /**
     * Set in initData and replaced with a new instance in onNewIntent. The lifecycle overrides
     * check it for null, but the click and label handlers assume initData has already run.
     */
    protected NewsVideoDetailFragment newsVideoDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_video_detail);
    }
    @Override
    protected void blackImmersionBar() {
        super.blackImmersionBar();
        mImmersionBar.navigationBarColor(R.color.C1).init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The immersion bar is applied again on every resume, not just once in onCreate, which
        // also sets the navigation bar to C1.
        blackImmersionBar();
        if (newsVideoDetailFragment != null) {
            newsVideoDetailFragment.onResume();
        }
    }

    @Override
    protected void initData() {
        if (newsVideoDetailFragment == null) {
            newsVideoDetailFragment = new NewsVideoDetailFragment();
        }
        // The news id travels under DETAIL_NEWS_CACHE_KEY ("newsId") beside isToComment; both are
        // fields inherited from the base activity.
        Bundle args = new Bundle();
        args.putString(Constant.DETAIL_NEWS_CACHE_KEY, newsId);
        args.putBoolean("isToComment", isToComment);
        newsVideoDetailFragment.setArguments(args);
        // Gives the fragment a reference back to this activity as its news content host.
        newsVideoDetailFragment.setNewsContent(this);
        // replace() drops any fragment already in news_detail_pager, so only one detail fragment
        // is shown at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager, newsVideoDetailFragment).commit();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new fragment is always built here, from whatever newsId and isToComment hold after
        // super.onNewIntent has run.
        newsVideoDetailFragment = new NewsVideoDetailFragment();
        Bundle args = new Bundle();
        args.putString(Constant.DETAIL_NEWS_CACHE_KEY, newsId);
        args.putBoolean("isToComment", isToComment);
        newsVideoDetailFragment.setArguments(args);
        newsVideoDetailFragment.setNewsContent(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager, newsVideoDetailFragment).commit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        //如果是横屏，首先全屏到竖屏
        int orientation = getResources().getConfiguration().orientation;
        // In landscape, back only asks for sensor portrait and consumes the press; a second press,
        // now in portrait, reaches super and leaves the screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    protected void clickShowCommentsPage() {
        super.clickShowCommentsPage();
        // After the base switches to the comments tab, the fragment's list is scrolled so the
        // comments come to the top.
        newsVideoDetailFragment.commentToTop();
    }

    @Override
    protected void clickShowContentPage() {
        super.clickShowContentPage();
        newsVideoDetailFragment.contentToTop();
    }

    @Override
    protected void showContent() {
        super.showContent();
        // While the fragment shows comments, the label reads "简介" so that it points back to the
        // intro; the text is cleared first, then recoloured and set.
        if (newsVideoDetailFragment.isInComment()){
            commentCountTextView().setText(null);
            commentCountTextView().setTextColor(getResources().getColor(R.color.FF606060));
            commentCountTextView().setText("简介");
        }
    }

    @Override
    protected void showCommentCount() {
        // super is not called here; the label is recoloured each time but only rewritten while the
        // fragment is in the detail body, falling back to "评论" when commentCount is null or empty.
        commentCountTextView().setTextColor(getResources().getColor(R.color.FF606060));
        if (newsVideoDetailFragment.isInDetailBody()){
            commentCountTextView().setText(null);
            commentCountTextView().setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(commentCount)){
                commentCountTextView().setText("评论");
            } else{
                commentCountTextView().setText(commentCount);
            }
        }
    }
    @Override
    protected void scrollShowCommentsPage(int position) {
        super.scrollShowCommentsPage(position);
    }
    @Override
    protected void scrollShowContentPage(int position) {
        super.scrollShowContentPage(position);
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (newsVideoDetailFragment != null) {
            newsVideoDetailFragment.onStop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (newsVideoDetailFragment != null) {
            newsVideoDetailFragment.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (newsVideoDetailFragment != null) {
            newsVideoDetailFragment.onPause();
        }
    }

    @Override
    public void updateArticle() {
        super.updateArticle();
        // Copies the article's praise count into appriseCount so that showPraiseCount draws the
        // new value.
        appriseCount = articleBean.praiseCount;
        showPraiseCount();
    }

    @Override
    public void onNewsDetailScrollChangeEvent(OnNewsDetailScrollChangeEvent event) {
        super.onNewsDetailScrollChangeEvent(event);
        showPraiseCount();
    }

    protected void showPraiseCount() {
        // Zero or a negative count shows the word "点赞"; a positive count, for example 12, is
        // formatted by OperationUtils.getCommentCount.
        boolean isAppraised = appriseCount > 0;
        if (isAppraised) {
            getTvPriase().setText(OperationUtils.getCommentCount(appriseCount));
        } else {
            getTvPriase().setText("点赞");
        }
    }

    @Override
    protected String getShareUrl(String shareUrl) {
        // The share URL is returned as given, without changes.
        return shareUrl;
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }
}
