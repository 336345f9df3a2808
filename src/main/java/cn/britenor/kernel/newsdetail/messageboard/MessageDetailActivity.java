/*
 * Hosts a MessageDetailFragment for one message-board entry inside the shared detail base
 * activity. It wires the base's title, comment and page-switch actions to that fragment.
 */
package cn.britenor.kernel.newsdetail.messageboard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.NormalDetailBaseActivity;
import cn.britenor.kernel.newsdetail.comment.ArticleCommentFragment;
import cn.britenor.kernel.provider.model.ArticleBean;

/**
 * 留言板详情页（"/message/messageboard"，参数 newsId 为留言id）：留言和回复、对回复的评价、点赞、评论
 */
public class MessageDetailActivity extends NormalDetailBaseActivity<ArticleBean> {
    MessageDetailFragment messageDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_message_detail);
    }

    @Override
    protected void initData() {
        // The fragment is created once and then reused. Its arguments are rebuilt each time from
        // the base activity's newsId and isToComment.
        if (messageDetailFragment == null) {
            messageDetailFragment = new MessageDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        messageDetailFragment.setArguments(bundle);
        // The activity passes itself as the content holder before the fragment is placed into
        // news_detail_pager.
        messageDetailFragment.setNewsContent(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager, messageDetailFragment).commit();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The title and more views come from the base header and may be absent, hence the null
        // checks.
        if (tv_title != null) {
            tv_title.setText(R.string.detail_message_title);
        }
        // 留言没有分享地址，不显示分享
        showShare(false);
        if (news_detail_more != null) {
            news_detail_more.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewStub getHeaderViewStub() {
        return findViewById(R.id.detail_layout_title_activity);
    }

    /**
     * 评论留言
     */
    @Override
    public void inputComment() {
        showCommentDialog(ArticleCommentFragment.MESSAGE_ARTICAL_TYPE, "");
    }

    @Override
    protected void clickShowCommentsPage() {
        super.clickShowCommentsPage();
        // The base switches pages first, then the fragment scrolls to the top.
        // messageDetailFragment is only set in initData, so that must have run before either
        // click.
        messageDetailFragment.commentToTop();
    }

    @Override
    protected void clickShowContentPage() {
        super.clickShowContentPage();
        messageDetailFragment.contentToTop();
    }
}
