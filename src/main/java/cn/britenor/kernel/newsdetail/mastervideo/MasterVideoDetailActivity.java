/*
 * Shows a self-media video detail page by putting a MasterVideoDetailFragment into
 * R.id.news_detail_pager, and shows or hides that fragment's floating author bar as the page
 * scrolls. Scroll handling does nothing until getUserPos runs. That call stores the author block's
 * position from the web body, adds an invisible placeholder View of the same size inside the
 * native web view, and creates the shared Rect. After each scroll event or page switch, scrollPain
 * measures the placeholder's visible part and toggles the bar. Follow and unfollow go through
 * updateAttention, which updates the bean, the fragment and EventBus listeners.
 */
package cn.britenor.kernel.newsdetail.mastervideo;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.WebData;
import cn.britenor.kernel.newsdetail.event.OnNewsDetailScrollChangeEvent;
import cn.britenor.kernel.newsdetail.master.MasterDetailAdapter;
import cn.britenor.kernel.newsdetail.master.MasterDetailListener;
import cn.britenor.kernel.newsdetail.newsvideo.NewsVideoDetailActivity;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.kernel.provider.model.MasterBean;
import cn.britenor.library.core.utils.ScreenUtil;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.AppLog;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 自媒体视频详情
 *
 */
public class MasterVideoDetailActivity extends NewsVideoDetailActivity<MasterBean> implements MasterDetailListener {

    /**
     * Top offset and height of the author block in the web body, both fed to dp2px as dp; while
     * null, scrollPain returns at once.
     */
    public WebData.UserPos userPos;
    /**
     * Transparent placeholder sitting where the author block is; its local visible rectangle
     * decides whether the bar shows.
     */
    View master;
    /**
     * Reused buffer for getLocalVisibleRect, created once in the first getUserPos call.
     */
    Rect rect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.news_detail_pager, the container that initData and
        // onNewIntent replace.
        setContentView(R.layout.detail_activity_video_detail);
    }

    @Override
    protected void initData() {
        // Reuses a fragment that already exists and creates one only when there is none.
        if (newsVideoDetailFragment == null) {
            newsVideoDetailFragment = new MasterVideoDetailFragment();
        }
        Bundle arguments = new Bundle();
        // The fragment reads newsId and isToComment from these arguments; the values are whatever
        // the fields hold at this point.
        arguments.putString("newsId", newsId);
        arguments.putBoolean("isToComment", isToComment);
        newsVideoDetailFragment.setArguments(arguments);
        newsVideoDetailFragment.setNewsContent(this);
        // replace removes whatever fragment is in the container, so calling this again leaves a
        // single detail fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager, newsVideoDetailFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike initData, this always builds a new fragment, so the content is rebuilt from
        // newsId and isToComment as they stand after super.onNewIntent.
        newsVideoDetailFragment = new MasterVideoDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("newsId", newsId);
        arguments.putBoolean("isToComment", isToComment);
        newsVideoDetailFragment.setArguments(arguments);
        newsVideoDetailFragment.setNewsContent(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager, newsVideoDetailFragment).commit();
    }

    @Override
    public void onNewsDetailScrollChangeEvent(OnNewsDetailScrollChangeEvent onNewsDetailScrollChangeEvent) {
        super.onNewsDetailScrollChangeEvent(onNewsDetailScrollChangeEvent);
        // Re-checks the author bar only after the base class has handled the scroll.
        scrollPain();
    }

    /**
     * The branches are tested in order and the first match wins; when none match, the bar keeps
     * its state. For example, with userPos.top 100 and a screen density of 2 the threshold is
     * 200px, so a rect.top of 150 hides the bar, while a top and bottom both at or below 0 show
     * it.
     */
    private void scrollPain() {
        if (userPos == null) {
            return;
        }
        // Logs the values from the previous measurement, because getLocalVisibleRect is only
        // called on the next line.
        AppLog.d(TAG, rect.top, rect.bottom, isInTop);
        master.getLocalVisibleRect(rect);

        if (rect.top <= 0 && rect.bottom <= 0) {
            ((MasterVideoDetailFragment) newsVideoDetailFragment).showMasterView();
            AppLog.d(TAG, "VISIBLE");
        } else if (newsVideoDetailFragment.isInComment() && !newsVideoDetailFragment.isFirstVisibleDetail()) {
            ((MasterVideoDetailFragment) newsVideoDetailFragment).showMasterView();
            AppLog.d(TAG, "VISIBLE");
        } else if (rect.top <= ScreenUtil.dp2px(userPos.top) && rect.top > 0) {
            ((MasterVideoDetailFragment) newsVideoDetailFragment).hideMasterView();
            AppLog.d(TAG, "gone");
        } else if (isInTop && newsVideoDetailFragment.isFirstVisibleDetail()) {
            ((MasterVideoDetailFragment) newsVideoDetailFragment).hideMasterView();
            AppLog.d(TAG, "gone");
        }
    }

    @Override
    protected void scrollShowCommentsPage(int expandHeight) {
        // Switching to the comments page moves the list without a scroll event, so the bar is
        // re-evaluated here.
        super.scrollShowCommentsPage(expandHeight);
        scrollPain();
    }

    @Override
    protected void scrollShowContentPage(int expandHeight) {
        super.scrollShowContentPage(expandHeight);
        scrollPain();
    }

    @Override
    public void getUserPos(WebData.UserPos userPos) {
        this.userPos = userPos;
        AppLog.d(TAG, userPos);
        master = new View(this);
        RecyclerView.LayoutParams params =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(new Double(userPos.height).intValue()));
        params.topMargin = ScreenUtil.dp2px(userPos.top);
        // Zero alpha, not clickable and not focusable: the view is only there to be measured.
        master.setAlpha(0);
        master.setLayoutParams(params);
        master.setClickable(false);
        master.setFocusableInTouchMode(false);
        ((MasterDetailAdapter) newsVideoDetailFragment.getAdapter()).getNormalDetailBodyItem().getNativeViewWeb().addView(master);
        if (rect == null) {
            rect = new Rect();
        }
    }

    @Override
    public void clickHaoOwner(String authorId) {
        AppLog.d(TAG, "clickHaoOwner" + authorId);
        // Opens the author's home page for the given id.
        Navigater.gotoDoctorHomeActivity(authorId);
    }

    @Override
    public void updateIsFollow(int isFollow) {
        // The isFollow argument is only logged; the follow state used comes from the bean.
        AppLog.d(TAG, "changeIsFollow", isFollow == 1, articleBean.getHaoUserVo().isFollow());
        updateAttention(articleBean.getHaoUserVo().isFollow());
    }

    /**
     * isFollow is the current state: true sends a cancel request, false sends an add request, and
     * a user who is not logged in is sent to login with no request. On success the bean flag, the
     * fragment's icon and adapter, a FollowEvent and updateArticle are all updated to the new
     * value. On error nothing changes.
     */
    public void updateAttention(boolean isFollow) {
        if (!UserInfoSave.isLogin()) {
            Navigater.gotoLogin();
        } else {
            if (isFollow) {//已关注
                mDisPosable.add(viewModel.haoFollowCancel(articleBean.getHaoUserVo().getHaoId()).subscribe(response -> {
                    ((MasterBean) articleBean).getHaoUserVo().setIsFollow(0);
                    ((MasterVideoDetailFragment) newsVideoDetailFragment).updateIsFollow(0);
                    EventBus.getDefault().post(new FollowEvent(0).setHaoId(((MasterBean) articleBean).getHaoUserVo().getHaoId()));
                    updateArticle();
                }, e -> {
                }));
            } else {//未关注
                mDisPosable.add(viewModel.haoFollowAdd(new HaoIdsRequest(articleBean.getHaoUserVo().getHaoId())).subscribe(response -> {
                    ((MasterBean) articleBean).getHaoUserVo().setIsFollow(1);
                    ((MasterVideoDetailFragment) newsVideoDetailFragment).updateIsFollow(1);
                    EventBus.getDefault().post(new FollowEvent(1).setHaoId(((MasterBean) articleBean).getHaoUserVo().getHaoId()));
                    updateArticle();
                }, e -> {
                }));
            }
        }
    }
}
