/*
 * Hosts a master article's detail screen. It creates a MasterDetailFragment with the news id,
 * channel and comment flag, and runs a title bar that shows the author's avatar, name and follow
 * button plus a speech button. scrollPain decides whether that author header is visible. It
 * measures a transparent marker view that getUserPos inserts into the article's web body at the
 * author block's reported position. Page switches, scroll events and scroll-driven page changes
 * all rerun that check. A follow toggle goes through the view model; on success it updates the
 * bean and the adapter, posts a FollowEvent, and re-renders the header.
 */
package cn.britenor.kernel.newsdetail.master;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.core.view.ShapedImageView;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.NormalDetailBaseActivity;
import cn.britenor.kernel.newsdetail.bean.WebData;
import cn.britenor.kernel.newsdetail.event.OnNewsDetailScrollChangeEvent;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.kernel.provider.model.MasterBean;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.ScreenUtil;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.library.speech.PDSpeech;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;

import org.greenrobot.eventbus.EventBus;

public class MasterDetailActivity extends NormalDetailBaseActivity<MasterBean> implements MasterDetailListener {
    ImageView iv_attention;
    Group groupChild;
    ShapedImageView siv_avatar;
    ImageView iv_detail_speech;
    ConstraintLayout cl_master;

    /**
     * Author block position in dp as reported by the web content. It is null until getUserPos
     * runs, and scrollPain does nothing while it is null.
     */
    public WebData.UserPos userPos;
    MasterDetailFragment masterTibetDetailFragment;
    /**
     * Reused buffer for getLocalVisibleRect, created once in getUserPos.
     */
    Rect rect;
    /**
     * Transparent, non-clickable marker placed where the author block sits; its visible rect
     * drives the header's visibility.
     */
    View master;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_normal_detail);

    }

    @Override
    protected void initData() {
        // The fragment instance is reused if initData runs again; its arguments are rebuilt from
        // the current newsId, channelId and isToComment.
        if (masterTibetDetailFragment == null) {
            masterTibetDetailFragment = new MasterDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putString("channel_id", channelId);
        bundle.putBoolean("isToComment", isToComment);
        masterTibetDetailFragment.setArguments(bundle);
        masterTibetDetailFragment.setNewsContent(this);
        // replace swaps any fragment already in the news_detail_pager container for this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager, masterTibetDetailFragment).commit();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        iv_attention = (ImageView) titleLayout.findViewById(R.id.iv_attention);
        siv_avatar = (ShapedImageView) titleLayout.findViewById(R.id.siv_avatar);
        groupChild = (Group) titleLayout.findViewById(R.id.groupChild);
        cl_master = (ConstraintLayout) titleLayout.findViewById(R.id.cl_master);
        iv_detail_speech = (ImageView) titleLayout.findViewById(R.id.iv_detail_speech);
        // The icon reflects play state only when the speech engine is on this article; otherwise
        // the layout's default image stays.
        if (isCurrentSpeech()) {
            iv_detail_speech.setImageResource(isSpeaking() ? R.drawable.icon249 : R.drawable.icon248);
        }
        if (iv_detail_speech != null) {
            iv_detail_speech.setOnClickListener(v -> handleSpeak());
        }
    }

    @Override
    protected ViewStub getHeaderViewStub() {
        return findViewById(R.id.detail_layout_title_activity_master);
    }

    @Override
    public void updateArticle() {
        super.updateArticle();

        if (articleBean == null) return;

        // When contentHome is 1, the author header is hidden and none of the follow or avatar
        // listeners are set. scrollPain, showCommentCount and showContent also return early in
        // this case.
        if (articleBean.contentHome == 1) {
            groupChild.setVisibility(View.GONE);
            cl_master.setVisibility(View.GONE);
            return;
        }


        // Runs on every updateArticle call, including after each successful follow change, so the
        // icon, name and avatar are redrawn and the click listeners below are replaced each time.
        iv_attention.setImageResource(articleBean.getHaoUserVo().isFollow() ? R.drawable.article_attentioned_title : R.drawable.article_attention_title);
        PDGlideLoader.loadAvatar(this, articleBean.getHaoUserVo().getAvatar(), siv_avatar);
        tv_title.setText(articleBean.getHaoUserVo().getName());


        iv_attention.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reads the follow flag at click time, so the toggle direction always follows the
                // bean's latest state.
                updateAttention(articleBean.getHaoUserVo().isFollow());
            }
        });

        // A title click is forwarded to the avatar, so both open the author's home page.
        tv_title.setOnClickListener(v -> {
            siv_avatar.performClick();

        });
        siv_avatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickHaoOwner(articleBean.getHaoUserVo().getHaoId());
            }
        });

        ((MasterDetailAdapter) masterTibetDetailFragment.getAdapter()).reloadIsFllow(articleBean.getHaoUserVo().getIsFollow());


    }

    /**
     * isFollow true means the author is followed now, so the request cancels; false means it adds.
     * A logged-out user is sent to login and no request is made. The error handlers are empty, so
     * a failed request changes no local state.
     */
    protected void updateAttention(boolean isFollow) {
        if (!UserInfoSave.isLogin()) {
            Navigater.gotoLogin();
            return;
        }
        if (isFollow) {
            // On success, the bean flag becomes 0, the adapter is told, a FollowEvent with the
            // author id is posted, and updateArticle redraws the header.
            mDisPosable.add(viewModel.haoFollowCancel(articleBean.getHaoUserVo().getHaoId()).subscribe(baseResponse -> {
                articleBean.getHaoUserVo().setIsFollow(0);
                ((MasterDetailAdapter) masterTibetDetailFragment.getAdapter()).reloadIsFllow(0);
                EventBus.getDefault().post(new FollowEvent(0).setHaoId(articleBean.getHaoUserVo().getHaoId()));
                updateArticle();
            }, e -> {
            }));
        } else {

            // Mirror of the cancel path: on success the flag becomes 1 everywhere and the header
            // is redrawn.
            mDisPosable.add(viewModel.haoFollowAdd(new HaoIdsRequest(articleBean.getHaoUserVo().getHaoId())).subscribe(baseResponse -> {
                articleBean.getHaoUserVo().setIsFollow(1);
                ((MasterDetailAdapter) masterTibetDetailFragment.getAdapter()).reloadIsFllow(1);
                EventBus.getDefault().post(new FollowEvent(1).setHaoId(articleBean.getHaoUserVo().getHaoId()));
                updateArticle();
            }, e -> {
            }));

        }
    }

    @Override
    protected void scrollShowCommentsPage(int Y) {
        super.scrollShowCommentsPage(Y);
        scrollPain();
    }

    @Override
    protected void scrollShowContentPage(int Y) {
        super.scrollShowContentPage(Y);
        scrollPain();


    }

    /**
     * The first matching rule wins. The header is shown when the marker rect has top and bottom
     * both at or below 0, or when the fragment is in comments and the detail body is not the first
     * visible item. It is hidden when the marker top is above 0 and at or below userPos.top
     * converted to px, or when isInTop holds and the detail is first visible. Otherwise visibility
     * is left as is. For example, with userPos.top 100 and dp2px giving 300, a marker top of 250
     * hides the header.
     */
    private void scrollPain() {


        if (articleBean.contentHome == 1) {
            return;
        }
        if (userPos == null) {
            return;
        }
        // getUserPos sets userPos, master and rect together, so the userPos check above also
        // guarantees the other two exist.
        master.getLocalVisibleRect(rect);

        AppLog.d(TAG, rect.top, rect.bottom, isInTop);
        if (rect.top <= 0 && rect.bottom <= 0) {
            groupChild.setVisibility(View.VISIBLE);
            cl_master.setVisibility(View.VISIBLE);
            AppLog.d(TAG, "VISIBLE");
        } else if (masterTibetDetailFragment.isInComment() && !masterTibetDetailFragment.isFirstVisibleDetail()) {
            groupChild.setVisibility(View.VISIBLE);
            cl_master.setVisibility(View.VISIBLE);
            AppLog.d(TAG, "VISIBLE");
        } else if (rect.top <= ScreenUtil.dp2px(userPos.top) && rect.top > 0) {
            groupChild.setVisibility(View.GONE);
            cl_master.setVisibility(View.GONE);
            AppLog.d(TAG, "gone");
        } else if (isInTop && masterTibetDetailFragment.isFirstVisibleDetail()) {
            groupChild.setVisibility(View.GONE);
            cl_master.setVisibility(View.GONE);
            AppLog.d(TAG, "gone");
        }

    }

    @Override
    protected void clickShowCommentsPage() {
        super.clickShowCommentsPage();

        // Switching to the comments page by click also scrolls the fragment's comment section to
        // its top.
        masterTibetDetailFragment.commentToTop();
    }

    @Override
    protected void clickShowContentPage() {
        super.clickShowContentPage();
        masterTibetDetailFragment.contentToTop();
    }

    @Override
    protected void showCommentCount() {
        super.showCommentCount();

        if (articleBean.contentHome == 1) {
            return;
        }
        // Showing the comment count hides the author header, unless isInComment is already set.
        if (isInComment) {
            return;
        }
        groupChild.setVisibility(View.GONE);
        cl_master.setVisibility(View.GONE);
        AppLog.d(TAG, "gone");
    }

    @Override
    protected void showContent() {
        super.showContent();

        if (articleBean == null) return;

        if (articleBean.contentHome == 1) {
            return;
        }
        if (isInComment) {
            return;
        }
        // Returning to the content shows the author header, unless isInComment is set.
        groupChild.setVisibility(View.VISIBLE);
        cl_master.setVisibility(View.VISIBLE);
        AppLog.d(TAG, "VISIBLE");
    }

    @Override
    public void onNewsDetailScrollChangeEvent(OnNewsDetailScrollChangeEvent onNewsDetailScrollChangeEvent) {
        super.onNewsDetailScrollChangeEvent(onNewsDetailScrollChangeEvent);

        // Every scroll event of the detail re-evaluates the header visibility.
        scrollPain();
    }

    @Override
    public void getUserPos(WebData.UserPos event) {
        userPos = event;
        AppLog.d(TAG, event);
        master = new View(this);
        // The marker height is event.height truncated to whole dp and then converted to px; for
        // example, 48.7 becomes 48 dp. topMargin places it event.top dp down inside the web body.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(new Double(event.height).intValue()));
        layoutParams.topMargin = ScreenUtil.dp2px(event.top);
        // Alpha 0, not clickable and not focusable in touch mode, so the marker is invisible and
        // does not take input from the content under it.
        master.setAlpha(0);
        master.setLayoutParams(layoutParams);
        master.setClickable(false);
        master.setFocusableInTouchMode(false);
        ((MasterDetailAdapter) masterTibetDetailFragment.getAdapter()).getNormalDetailBodyItem().getNativeViewWeb().addView(master);
        if (rect == null) {
            rect = new Rect();
        }
    }

    @Override
    public void clickHaoOwner(String haoId) {

        AppLog.d(TAG, "clickHaoOwner" + haoId);
        Navigater.gotoDoctorHomeActivity(haoId);
    }

    @Override
    public void updateIsFollow(int isFollow) {


        // The argument is only logged; the toggle direction comes from the bean's current follow
        // state.
        AppLog.d(TAG, "changeIsFollow", isFollow == 1, articleBean.getHaoUserVo().isFollow());
        updateAttention(articleBean.getHaoUserVo().isFollow());
    }

    @Override
    public void onSpeakStart() {
        super.onSpeakStart();
        // icon249 marks playing and icon248 marks idle: start and resume set 249, while complete
        // and pause set 248. An error is only logged and leaves the icon as it is.
        iv_detail_speech.setImageResource(R.drawable.icon249);
    }

    @Override
    public void onSpeakComplete() {
        super.onSpeakComplete();
        iv_detail_speech.setImageResource(R.drawable.icon248);
    }

    @Override
    public void onSpeakError(int errorCode) {
        super.onSpeakError(errorCode);
        AppLog.e(TAG, "语音合成播放失败" + errorCode);

    }

    @Override
    public void onSpeakPause() {
        super.onSpeakPause();
        iv_detail_speech.setImageResource(R.drawable.icon248);

    }

    @Override
    public void onSpeakResume() {
        super.onSpeakResume();

        iv_detail_speech.setImageResource(R.drawable.icon249);
    }

    /**
     * Safe to call before setupViews; it does nothing while the speech button has not been found.
     */
    public void hideSpeech(boolean hide) {
        if (iv_detail_speech != null)
            iv_detail_speech.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true only when the speech engine's id is non-empty and equals this article's newsId;
     * an empty or different id returns false.
     */
    @Override
    protected boolean isCurrentSpeech() {

        AppLog.d(TAG, "PDSpeech.getInstance().getId() " + PDSpeech.getInstance().getId());
        AppLog.d(TAG, "this.newsId " + newsId);
        AppLog.d(TAG, "this.newsId.equals(PDSpeech.getInstance().getId())" + newsId.equals(PDSpeech.getInstance().getId()));
        if (TextUtils.isEmpty(PDSpeech.getInstance().getId())) {
            return false;
        }
        if (newsId.equals(PDSpeech.getInstance().getId())) {
            AppLog.d(TAG, "当前播放与当前新闻一致，不跳转");
        } else {
            AppLog.d(TAG, "当前播放与当前新闻不一致，可跳转");
            return false;
        }
        return true;
    }

    @Override
    protected void handleSpeak() {
        // After the base speech handling, any video playing in the article's web body is closed.
        super.handleSpeak();
        ((MasterDetailAdapter) masterTibetDetailFragment.getAdapter()).getNormalDetailBodyItem().getNativeViewWeb().closeVideo();
    }


}
