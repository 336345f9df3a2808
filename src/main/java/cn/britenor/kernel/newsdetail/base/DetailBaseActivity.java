/*
 * Abstract base screen for article detail pages. It reads the article id from saved state or the
 * launch intent and uses an activity-scoped view model whose comment LiveData triggers one of four
 * comment or reply requests. It handles collect, praise, share and comment actions from the
 * keyboard panel and from web-page callbacks. Shared state lives in articleBean and a few counters
 * and flags, and each collect or praise change ends in updateArticle, which redraws the icons and
 * caches the bean on an IO thread. It also routes deep links and related-content clicks by content
 * type, drives the shared speech player, and gates the QR image share behind the storage
 * permission.
 */
package cn.britenor.kernel.newsdetail.base;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import cn.britenor.kernel.core.keyboard.InputBaseActivity;
import cn.britenor.kernel.core.keyboard.KeyBoardPanelArticle;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.AppraisedComment;
import cn.britenor.kernel.newsdetail.bean.WebData;
import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;
import cn.britenor.kernel.newsdetail.callback.OnAppraiseCommentResultCallback;
import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.kernel.newsdetail.comment.ArticleCommentFragment;
import cn.britenor.kernel.newsdetail.event.CommentAppraiseEvent;
import cn.britenor.kernel.newsdetail.event.RequestInfoDataRefreshEvent;
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel;
import cn.britenor.kernel.provider.data.PriseEvent;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.kernel.provider.support.WebParams;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.speech.PDSpeech;
import cn.britenor.library.speech.SpeechCallback;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentMessageRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.permission.PermissionUtil;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.reactnative.util.Help;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The type parameter lets a subclass keep a richer ArticleBean. The class answers both the
 * detail-page listener callbacks and the speech callbacks itself.
 */
public abstract class DetailBaseActivity<T extends ArticleBean> extends InputBaseActivity implements NormalDetailListener, SpeechCallback {

    public String TAG = DetailBaseActivity.class.getSimpleName();
    protected String newsId;
    /**
     * The same code is sent with the storage permission request and checked in
     * onPermissionsGranted and onPermissionsDenied, so results for other requests are ignored.
     */
    public int REQUEST_CODE = 1024;
    protected String channelId;
    protected int type;
    /**
     * This is null until setArticleBean runs. inputCollect, inputPraise and inputShare check for
     * null before they use it.
     */
    protected T articleBean;
    protected boolean isCollection;//收藏
    protected boolean isApprise;//点赞
    /**
     * Changed by one per call in appeise and then copied into the bean's praise count.
     * updateApprise edits the bean's count directly and does not touch this field.
     */
    protected int appriseCount; //点赞个数
    /**
     * Formatted text from OperationUtils; when it is empty, showCommentCount hides the badge
     * instead of showing it.
     */
    protected String commentCount; //评论个数
    protected AppExecutors appExecutors = new AppExecutors();
    protected ArticleViewModel viewModel;
    /**
     * Draft text pushed by the view model. It is handed to the comment dialog when the dialog
     * opens and cleared only after a post succeeds.
     */
    protected String commentInfo; //存储评论内容
    /**
     * Flipped by each comment-icon click: true means the next click shows the comments page, false
     * means it returns to the content.
     */
    protected boolean isCanShowComment = true; //是否可以显示评论
    protected boolean isInComment = false; //是否在评论页显示
    protected boolean isInTop = false;
    /**
     * When false, clicks on the comment icon do nothing; set through setCanClick.
     */
    boolean isCanClick = true; //是否允许去点击
    protected Boolean isToComment;
    /**
     * Set by inReplyMode and sent with reply requests in modes 2 and 4; reset to empty after a
     * reply succeeds so a later comment is not sent as a reply.
     */
    protected String replyCommentId = ""; //回复id
    /**
     * Values remembered by onAppraiseComment.
     */
    String commentId;  //评论点赞id
    int likeCount; //评论点赞个数
    OnAppraiseCommentResultCallback commentResultCallback; //回调点赞状态
    /**
     * Pending QR share arguments, stored so they can be replayed once the storage permission is
     * granted.
     */
    private int shareQrType;
    private String shareImageInfo;//二维码分享时图片信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence for newsId and isToComment, but channelId is always read
        // from the launch intent's extras.
        if (savedInstanceState != null) {
            newsId = savedInstanceState.getString("newsId");
            channelId = getIntent().getExtras().getString("channel_id");
            isToComment = savedInstanceState.getBoolean("isToComment");

        } else {
            newsId = getIntent().getExtras().getString("newsId");
            channelId = getIntent().getExtras().getString("channel_id");
            isToComment = getIntent().getExtras().getBoolean("isToComment");
        }

        // The view model is scoped to this activity, so it and its LiveData survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(ArticleViewModel.class);
        viewModel.getCommentInfoLiveData().observe(this, s -> {
            commentInfo = s;
        });

        // The pair's first value picks the request and its second value carries the comment text.
        // Values other than 1 to 4 fall through the switch and send nothing.
        viewModel.getCommentLiveData().observe(this, commentContentPair -> {
            switch (commentContentPair.first) {
                case 1://评论文章
                    // Adding the subscription to mDisPosable ties the request to the screen's
                    // disposables.
                    mDisPosable.add(viewModel.commentArticle(new CommentArticleRequest(newsId,
                            commentContentPair.second.commentContent, articleBean.getContentType()))
                            .subscribe(response -> {
                                        showCommentPostResult(response);
                                        // The draft is cleared only on success, so a failed send
                                        // keeps the text for a retry.
                                        commentInfo = "";
                                    },
                                    e -> {
                                        e.printStackTrace();
                                        // Only a BusinessException shows its message to the user;
                                        // any other error is just logged.
                                        if (e instanceof BusinessException) {
                                            toast(((BusinessException) e).mBusinessMsg);
                                        }
                                    }));
                    break;
                case 2: //回复别人评论
                    mDisPosable.add(viewModel.answerComment(new AnswerCommentRequest(replyCommentId,
                            newsId, commentContentPair.second.commentContent, articleBean.getContentType()))
                            .subscribe(response -> {
                                        showCommentPostResult(response);
                                        commentInfo = "";
                                        // Resetting the reply target here keeps the next plain
                                        // comment from being sent as a reply.
                                        replyCommentId = "";
                                    },
                                    e -> {
                                        e.printStackTrace();
                                        if (e instanceof BusinessException) {
                                            toast(((BusinessException) e).mBusinessMsg);
                                        }
                                    }));
                    break;
                case 3://新评论
                    // This mode posts a comment message with the article title and the fixed value
                    // 2 instead of the article's content type.
                    mDisPosable.add(viewModel.commentMessage(new CommentMessageRequest(newsId,
                            commentContentPair.second.commentContent, 2, articleBean.title))
                            .subscribe(response -> {
                                        showCommentPostResult(response);
                                        commentInfo = "";
                                    },
                                    e -> {
                                        e.printStackTrace();
                                        if (e instanceof BusinessException) {
                                            toast(((BusinessException) e).mBusinessMsg);
                                        }
                                    }));
                    break;
                case 4://回复新评论
                    mDisPosable.add(viewModel.answerComment(new AnswerCommentRequest(replyCommentId,
                            newsId, commentContentPair.second.commentContent, 2))
                            .subscribe(response -> {
                                        showCommentPostResult(response);
                                        commentInfo = "";
                                        replyCommentId = "";
                                    },
                                    e -> {
                                        e.printStackTrace();
                                        if (e instanceof BusinessException) {
                                            toast(((BusinessException) e).mBusinessMsg);
                                        }
                                    }));
                    break;
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance takes only the new newsId; channelId and isToComment keep their
        // earlier values.
        newsId = intent.getExtras().getString("newsId");
    }

    @Override
    public KeyBoardPanelArticle getKeyBoardView() {
        return findViewById(R.id.keyBoardPannel);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The badge stays empty until setArticleBean supplies a count.
        commentCountTextView().setText(null);

        commentImageView().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!isCanClick) {
                    return;
                }
                // Each click alternates the two pages: with the flag true it shows the comments
                // page and sets it false, and the next click shows the content again.
                if (isCanShowComment) {
                    clickShowCommentsPage();
                    isCanShowComment = false;

                } else {
                    clickShowContentPage();
                    isCanShowComment = true;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //键盘上方收藏按钮
    @Override
    public void inputCollect() {
        // Rapid repeated taps are dropped so one gesture cannot send two requests.
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        // A user who is not logged in is sent to login and nothing is queued; the tap must be
        // repeated afterwards.
        if (!UserInfoSave.isLogin()) {
            Navigater.gotoLogin();

        } else if (articleBean != null) {
            // The current state is read from the bean, not from the isCollection field.
            if (articleBean.getIsCollect()) {
                cancelCollect();
            } else {
                collectNews();
            }
        }
    }

    //添加收藏
    private void collectNews() {
        if (newsId != null) {
            mDisPosable.add(viewModel.collectionArticle(new ArticleIdRequest(newsId))
                    .subscribe(response -> {
                        // The icon and bean change only after the server confirms; on failure the
                        // state is left as it was.
                        collection(true);
                        toast("收藏成功");
                    }, error -> {
                        error.printStackTrace();
                    }));
        }
    }

    //取消收藏
    private void cancelCollect() {
        if (newsId == null) {
            return;
        }
        mDisPosable.add(viewModel.cancelCollectionArticle(new ArticleIdRequest(newsId))
                .subscribe(response -> {
                    collection(false);
                    toast("收藏已取消");
                }, error -> {
                    error.printStackTrace();
                }));
    }

    //键盘上方评论
    @Override
    public void inputComment() {
        // Mode 1 is a top-level comment on the article, so there is no reply nickname.
        showCommentDialog(1, "");
    }

    //键盘上方 点赞
    @Override
    public void inputPraise() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }

        if (articleBean == null) {
            return;
        }

        // A praise is sent only when isPraise is not 1. This path never removes a praise, and
        // nothing changes until the request succeeds.
        if (articleBean.isPraise != 1) {
            mDisPosable.add(viewModel.praiseArticle(new ArticleIdRequest(newsId))
                    .subscribe(response -> {
                        appeise(true);
                    }, error -> {

                    }));
        }
    }

    /**
     * Keeps the field and the bean in step, then updateArticle caches the bean before the icon is
     * set to match the new state.
     */
    protected void collection(boolean isCollection) {
        this.isCollection = isCollection;
        articleBean.setIsCollect(isCollection);
        updateArticle();
        if (isCollection) {
            collectImageView().setImageResource(R.drawable.article_collection_ed);
        } else {
            collectImageView().setImageResource(R.drawable.article_collection);
        }
    }

    /**
     * Moves the local counter by one and mirrors it into the bean. For example, with appriseCount
     * 5 a praise gives 6, and 6 is written to the bean and sent in the refresh event.
     */
    protected void appeise(boolean isAppise) {
        if (isAppise) {
            appriseCount++;
            priseImageView().setImageResource(R.drawable.article_praise_ed);
        } else {
            appriseCount--;
            priseImageView().setImageResource(R.drawable.article_praise);
        }
        this.isApprise = isAppise;
        articleBean.setIsPraise(isAppise);
        articleBean.setPraiseCount(appriseCount);
        if (this.isApprise) {
            // A praise posts two events: a PriseEvent with status 1 for this article and a refresh
            // event. A cancel posts only the refresh event.
            EventBus.getDefault().post(new PriseEvent().setArticelId(articleBean.contentId).setStatus(1));
            EventBus.getDefault().post(new RequestInfoDataRefreshEvent().setPrise(true).setPriseCount(appriseCount));
        } else {
            EventBus.getDefault().post(new RequestInfoDataRefreshEvent().setCancelPrise(true).setPriseCount(appriseCount));
        }
        updateArticle();

    }

    //键盘上方分享
    @Override
    public void inputShare() {
        if (articleBean != null) {
            showShareDialog(articleBean.shareCover,
                    articleBean.shareTxt,
                    articleBean.title,
                    articleBean.shareUrl);
        }
    }

    /**
     * Opens ArticleCommentFragment in a dialog at 96dp, with the mode, the current draft and the
     * reply nickname as arguments. The tag names the dialog in the FragmentManager.
     */
    protected void showCommentDialog(int type, String nickname) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        JDDialogFragment.Builder builder = new JDDialogFragment.Builder(fragmentManager);
        builder.setDialogHeightAspect(4);
        builder.setCustomValueHeight(DpiUtils.dpToPx(this, 96));
        builder.setAttachFragment(ArticleCommentFragment.class);
        builder.setTag("artical_commnet_popu");
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("comment_info", commentInfo);
        bundle.putString("nickname", nickname);
        builder.setBundle(bundle);
        builder.create().show();
    }

    /**
     * Subclasses can override this to show a different share fragment in showShareDialog.
     */
    protected Class getShareFragment() {
        return ShareFragment.class;
    }

    protected void showShareDialog(String shareCover, String shareTxt, String shareTitle, String shareUrl) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        JDDialogFragment.Builder builder = new JDDialogFragment.Builder(fragmentManager);
        builder.setDialogHeightAspect(4);
        builder.setCustomValueHeight(DpiUtils.dpToPx(this, 192));
        builder.setAttachFragment(getShareFragment());
        builder.setTag("artical_share_popu");
        Bundle bundle = new Bundle();

        // Null or empty values become "" before they are packed into the parcelable. articleBean
        // must be set, because its contentId is read directly.
        shareCover = TextUtils.isEmpty(shareCover) ? "" : shareCover;
        shareTxt = TextUtils.isEmpty(shareTxt) ? "" : shareTxt;
        shareTitle = TextUtils.isEmpty(shareTitle) ? "" : shareTitle;
        shareUrl = TextUtils.isEmpty(shareUrl) ? "" : shareUrl;
        String contentId = TextUtils.isEmpty(articleBean.contentId) ? "" : articleBean.contentId;
        bundle.putParcelable("share_url_info", new ShareFragment.ShareUrlInfo(shareCover, shareTxt, shareTitle, shareUrl, contentId));
        builder.setBundle(bundle);
        builder.create().show();
    }

    /**
     * The type number put into the QR share JSON; subclasses override it for their content.
     */
    protected int getShareType() {
        return 2;
    }

    protected String getShareUrl(String url) {
        return url;
    }


    //评论输入框点击
    @Override
    public void inReplyMode(String replyID, String nickname) {

        // The reply target is stored before the dialog opens so that a later mode-4 post can send
        // it.
        replyCommentId = replyID;
        showCommentDialog(4, nickname);
    }


    public void showCommentPostResult(AnswerCommentResponse comment) {
        if (comment != null) {
            // The success toast appears only when the response is non-null; a null response shows
            // nothing.
            toast(getResources().getString(R.string.news_detail_send_comment_succeed));
        }
    }

    /**
     * Unless the comments view is already active, the badge switches from the count to the header
     * text.
     */
    protected void clickShowCommentsPage() {
        if (!isInComment) {
            commentCountTextView().setText(null);
            showContent();
        }
    }

    /**
     * The badge is reused as a dark-coloured header label while the comments page is shown.
     */
    protected void showContent() {
        commentCountTextView().setText(null);
        commentCountTextView().setVisibility(View.VISIBLE);
        commentCountTextView().setText(getResources().getString(R.string.detail_comment_header_news));
        commentCountTextView().setTextColor(getResources().getColor(R.color.FF333333));
    }

    /**
     * Leaving the comments page brings back the red count badge, unless the comments view is
     * flagged as active.
     */
    protected void clickShowContentPage() {

        if (isInComment) {
            return;
        }
        showCommentCount();
    }

    protected void scrollShowCommentsPage(int py) {
        if (!isInComment) {
            commentCountTextView().setText(null);
            showContent();
        }
    }

    public void setIsInComment(boolean isInComment) {
        this.isInComment = isInComment;
    }

    protected void scrollShowContentPage(int py) {
        if (isInComment) {
            return;
        }
        showCommentCount();
    }

    /**
     * Clears the badge, then hides it when the count is empty or shows it in red. For example,
     * commentCount "12" displays as "12".
     */
    protected void showCommentCount() {
        commentCountTextView().setText(null);
        if (TextUtils.isEmpty(commentCount)) {
            commentCountTextView().setVisibility(View.GONE);
        } else {
            commentCountTextView().setVisibility(View.VISIBLE);
            commentCountTextView().setTextColor(getResources().getColor(R.color.FFE60012));
            commentCountTextView().setText(commentCount);
        }
    }

    public void setCanClick(boolean isCanClick) {
        this.isCanClick = isCanClick;
    }

    public void setCanShowComment(boolean isCanShowComment) {
        this.isCanShowComment = isCanShowComment;
    }

    public void setInTop(boolean inTop) {
        this.isInTop = inTop;
    }

    /**
     * Copies only the praise, collect and comment-count fields from fresh data onto the existing
     * bean and keeps its other fields. articleBean must already be set.
     */
    public void updateAppriseCollect(T data) {
        articleBean.isPraise = data.isPraise;
        articleBean.isCollect = data.isCollect;
        articleBean.praiseCount = data.praiseCount;
        articleBean.isCollection = data.isCollection;
        articleBean.commentCount = data.commentCount;
        updateArticle();
    }

    /**
     * The comment badge is refreshed only while the content page is showing, so setting the bean
     * never overwrites the comments header.
     */
    public void setArticleBean(T articleBean) {
        this.articleBean = articleBean;
        if (isCanShowComment) {
            commentCount = OperationUtils.getCommentCount(articleBean.commentCount);
            showCommentCount();
        }
        updateArticle();
    }

    /**
     * Called after every state change, so the icons and the cached copy always reflect the latest
     * bean.
     */
    protected void updateArticle() {
        setCommentImageView(articleBean);
        cacheNewsBean();
    }

    // 在后台线程缓存当前文章
    private void cacheNewsBean() {
        // The write runs on an IO executor rather than the main thread; the key joins "newsId" and
        // the id, so id "42" is stored under "newsId42".
        PDThreadPool.getInstance(appExecutors).executeIO(() ->
                PDLruCache.with(BaseDailyApplication.getContext()).load(864).save("newsId" + newsId, articleBean)
        );
    }

    protected void setCommentImageView(T articleBean) {

        // Each icon is updated only if its view exists, so layouts without one of the buttons
        // still work.
        if (collectImageView() != null) {
            AppLog.d(TAG, articleBean.getIsCollect());
            if (articleBean != null && articleBean.getIsCollect()) {
                collectImageView().setImageResource(R.drawable.article_collection_ed);
            } else {
                collectImageView().setImageResource(R.drawable.article_collection);
            }
        }

        if (priseImageView() != null) {
            AppLog.d(TAG, articleBean.getIsPraise());
            if (articleBean.getIsPraise()) {
                priseImageView().setImageResource(R.drawable.article_praise_ed);
            } else {
                priseImageView().setImageResource(R.drawable.article_praise);
            }
        }

    }

    /**
     * Full screen hides the comment bar, and leaving full screen shows it again.
     */
    protected void enterFullScreen(boolean isfullscreen) {
        hideCommentBar(isfullscreen);
    }

    public void hideCommentBar(boolean hideCommentBar) {
        if (hideCommentBar) {
            setCommentGroupVisible(View.GONE);
            // Any exception from this lookup, such as a null view, is swallowed, so layouts
            // without this view still toggle the comment group.
            try {
                findViewById(R.id.view).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        } else {
            setCommentGroupVisible(View.VISIBLE);
            try {
                findViewById(R.id.view).setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onItemClicked(View v) {
        // Share data is rebuilt from the current bean on every click. The QR option goes through
        // shareQrImage instead of the social share call.
        ShareFragment.ShareUrlInfo shareInfo = getShareUrlInfo();

        if (v.getId() == R.id.iv_share_sina) {
            ShareFragment.share(this, shareInfo, SHARE_MEDIA.SINA);

        } else if (v.getId() == R.id.iv_share_weChat) {
            ShareFragment.share(this, shareInfo, SHARE_MEDIA.WEIXIN);

        } else if (v.getId() == R.id.iv_share_weChat_circle) {
            ShareFragment.share(this, shareInfo, SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (v.getId() == R.id.iv_share_qrcode) {
            // getQrData fills this wrapper as {"content":{...}}, and its text becomes the data of
            // the QR share.
            JSONObject object = new JSONObject();
            try {
                getQrData(object);
                shareQrImage(getShareType(), object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Empty fields become "", but contentId is passed as it is. articleBean must be set.
     */
    protected ShareFragment.ShareUrlInfo getShareUrlInfo() {
        String shareCover = TextUtils.isEmpty(articleBean.shareCover) ? "" : articleBean.shareCover;
        String shareTxt = TextUtils.isEmpty(articleBean.shareTxt) ? "" : articleBean.shareTxt;
        String shareTitle = TextUtils.isEmpty(articleBean.title) ? "" : articleBean.title;
        String shareUrl = TextUtils.isEmpty(articleBean.shareUrl) ? "" : articleBean.shareUrl;
        ShareFragment.ShareUrlInfo shareInfo = new ShareFragment.ShareUrlInfo(shareCover, shareTxt, shareTitle, shareUrl, articleBean.contentId);
        return shareInfo;
    }


    protected void getQrData(JSONObject data) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", articleBean.title);
        // The poster URL is preferred; when it is empty the share cover is used instead. A field
        // whose value is null is left out, because org.json's put removes the key for a null
        // value.
        String coverUrl = !TextUtils.isEmpty(articleBean.getSharePosterUrl()) ? articleBean.getSharePosterUrl() : articleBean.shareCover;

        jsonObject.put("shareCover", coverUrl);
        jsonObject.put("shareTxt", articleBean.shareTxt);
        jsonObject.put("shareUrl", articleBean.shareUrl);
        data.put("content", jsonObject);
    }

    @Override
    public void shareQrImage(int type, String data) {
        // The arguments are stored before the permission check so onPermissionsGranted can replay
        // the same share after the prompt.
        this.shareQrType = type;
        this.shareImageInfo = data;
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareImage(type, data);
        } else {
            // The result comes back through the EasyPermissions callbacks with REQUEST_CODE.
            PermissionUtil.requestPermissions(this,
                    PermissionUtil.STORAGE_PERMISSION,
                    "请求权限,请手动开启手机存储权限",
                    REQUEST_CODE);
        }
    }

    /**
     * Wraps the share as {"type":type,"data":parsed data} for Help.addShareView. Data that is not
     * JSON-object text is logged and no view is added.
     */
    public void shareImage(int type, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);

            jsonObject.put("data", new JSONObject(data));
            Help.addShareView(jsonObject.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The pending share is cleared on both outcomes, so a later grant cannot repeat it.
        shareImageInfo = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == REQUEST_CODE) {
            toast("请打开\"读写手机存储\"权限");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == REQUEST_CODE) {
            // Replays the QR share that was stored when the permission was requested.
            shareImage(shareQrType, shareImageInfo);
        }
    }

    /***********  Web评论 回调**********/
    @Override
    public void onAppraiseComment(String commentId, int likeCount, OnAppraiseCommentResultCallback callback) {
        // Web-page praises call commentAppraise with isNative false, so no CommentAppraiseEvent is
        // posted for them.
        this.commentId = commentId;
        this.likeCount = likeCount;
        this.commentResultCallback = callback;
        commentAppraise(commentId, callback, false, likeCount);
    }

    @Override
    public void onNewsImageClicked(int index, ArrayList<PictureBean> imgs) {

    }

    @Override
    public void closeAppAudio() {
        // Web content asking to silence app audio stops the shared speech player.
        PDSpeech.getInstance().onStop();
    }


    @Override
    public void onPageFinish() {

    }

    @Override
    public void onWebViewClick() {
        // A tap on the web content collapses the input panel.
        collapseInput();
    }

    @Override
    public void onDeepLink(String deepLink) {
        if (!TextUtils.isEmpty(deepLink)) {
            // Plain web URLs go to an external viewer through ACTION_VIEW; anything else is
            // decoded and treated as an in-app link.
            if (Patterns.WEB_URL.matcher(deepLink).matches()) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(deepLink);
                intent.setData(content_url);
                try {
                    // If no app can open the URL, the failure is logged and nothing else happens.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AppLog.e(TAG, e.getMessage());
                }
            } else {
                // The link is decoded before parsing so that an encoded scheme and query are read
                // correctly.
                Uri uri = Uri.parse(Uri.decode(deepLink));
                // Only links with this custom scheme are handled; links with any other scheme are
                // ignored.
                if (uri != null && "rmrbhealth".equals(uri.getScheme())) {
                    String params = uri.getQueryParameter("params");
                    WebParams webParams;
                    try {
                        // Malformed JSON returns early. A missing params value makes Gson return
                        // null, which the next check also stops.
                        webParams = new Gson().fromJson(params, WebParams.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (webParams == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Routing by content type: types 1, 5 and 6 open detail routes with newsId, 7
                    // opens a topic or a web page, 12 opens an H5 page, 15 opens a topic and 10
                    // opens a live screen. Other types do nothing.
                    switch (webParams.contentType) {
                        case 1:
                            bundle.putString("newsId", webParams.contentId);
                            ARouter.getInstance().build("/masterextra/masterdetail").with(bundle).navigation();
                            break;
                        case 7:
                            if (TextUtils.isEmpty(webParams.link)) {
                                Navigater.gotoTopicDetailActivity(webParams.contentId);
                            } else {
                                // The login type is appended with the right separator: "page"
                                // becomes "page?loginType=…" and "page?a=1" becomes
                                // "page?a=1&loginType=…".
                                StringBuilder sb = new StringBuilder(webParams.link);
                                if (sb.toString().contains("?")) {
                                    sb.append("&");
                                } else {
                                    sb.append("?");
                                }
                                sb.append("loginType="+UserInfoSave.getLoginType());
                                Navigater.gotoWeb(sb.toString());
                            }

                            break;
                        case 12:
                            Navigater.gotoH5(webParams.link, webParams.contentId);
                            break;
                        case 5:
                            bundle.putString("newsId", webParams.contentId);
                            ARouter.getInstance().build("/masterextra/masterimagedetail").with(bundle).navigation();
                            break;
                        case 6:
                            bundle.putString("newsId", webParams.contentId);
                            ARouter.getInstance().build("/masterextra/mastervideodetail").with(bundle).navigation();
                            break;
                        case 15:
                            Navigater.gotoTopicDetailActivity(webParams.contentId);
                            break;
                        case 10: //直播
                            Navigater.gotoLiveDetailActivity(webParams.contentId);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onRelatedClick(int contentType, String contentId, String link) {
        // Speech is stopped before leaving for related content; the routing that follows matches
        // onDeepLink.
        PDSpeech.getInstance().onStop();
        Bundle bundle = new Bundle();
        switch (contentType) {
            case 1:
                bundle.putString("newsId", contentId);
                ARouter.getInstance().build("/masterextra/masterdetail").with(bundle).navigation();
                break;
            case 7:
                if (TextUtils.isEmpty(link)) {
                    Navigater.gotoTopicDetailActivity(contentId);
                } else {
                    StringBuilder sb = new StringBuilder(link);
                    if (sb.toString().contains("?")) {
                        sb.append("&");
                    } else {
                        sb.append("?");
                    }
                    sb.append("loginType="+UserInfoSave.getLoginType());
                    Navigater.gotoWeb(sb.toString());
                }

                break;
            case 12:
                Navigater.gotoH5(link, contentId);
                break;
            case 5:
                bundle.putString("newsId", contentId);
                ARouter.getInstance().build("/masterextra/masterimagedetail").with(bundle).navigation();
                break;
            case 6:
                bundle.putString("newsId", contentId);
                ARouter.getInstance().build("/masterextra/mastervideodetail").with(bundle).navigation();
                break;
            case 15:
                Navigater.gotoTopicDetailActivity(contentId);
                break;
            case 10: //直播
                Navigater.gotoLiveDetailActivity(contentId);
                break;
        }
    }

    @Override
    public void getUserPos(WebData.UserPos pos) {

    }

    @Override
    public void onContentChange() {

    }

    /**
     * On success the callback gets true and an AppraisedComment is cached under "appraised" plus
     * the id on an IO thread. On failure the callback gets false only for a BusinessException;
     * other errors are just logged.
     */
    protected void commentAppraise(String commentId, OnAppraiseCommentResultCallback callback, boolean isNative, int likeCount) {
        mDisPosable.add(viewModel.appriseComment(new CommentIdRequest(commentId))
                .subscribe(response -> {
                    if (callback != null) {
                        callback.onAppraiseResult(true);
                    }
                    AppraisedComment comment = new AppraisedComment();
                    comment.setCommentId(commentId);
                    comment.setLikeCount(likeCount);
                    PDThreadPool.getInstance(appExecutors)
                            .executeIO(() -> PDLruCache.with(BaseDailyApplication.getContext())
                                    .load(864).save("appraised" + commentId, comment));
                }, error -> {
                    error.printStackTrace();
                    if (error instanceof BusinessException) {
                        if (callback != null) {
                            callback.onAppraiseResult(false);
                        }
                        toast(error.getMessage());
                    }
                }));

        // With isNative true the event is posted at once, before the request has finished.
        if (isNative) {
            checkCommentAppraise(commentId);
        }
    }

    public void checkCommentAppraise(String commentId) {
        // Posts the comment id on the EventBus for whatever is listening for appraised comments.
        EventBus.getDefault().post(new CommentAppraiseEvent(commentId));
    }

    @Override
    public void updateApprise(boolean isApprise) {
        if (isApprise) {
            this.articleBean.isPraise = 1;
            articleBean.setPraiseCount(articleBean.getPraiseCount() + 1);
            EventBus.getDefault().post(new RequestInfoDataRefreshEvent().setPrise(true).setPriseCount(articleBean.getPraiseCount()).setFromItem(true));
            priseImageView().setImageResource(R.drawable.article_praise_ed);
        } else {
            this.articleBean.isPraise = 0;
            articleBean.setPraiseCount(articleBean.getPraiseCount() - 1);
            if (articleBean.getPraiseCount() <= 0) {
                articleBean.setPraiseCount(0);
            }
            EventBus.getDefault().post(new RequestInfoDataRefreshEvent().setCancelPrise(true).setPriseCount(articleBean.getPraiseCount()).setFromItem(true));
            priseImageView().setImageResource(R.drawable.article_praise);
        }
        updateArticle();

    }

    @Override
    public void getCurrentVideo(View videoView) {
    }

    @Override
    public void onSpeakComplete() {

    }

    @Override
    public void onSpeakError(int errorCode) {

    }


    /**
     * Configures the shared speech player and starts reading, with this activity as the callback.
     */
    protected void startSpeak(String textContent, int contentType, int contentHome, String newsId, String shareCover) {
        PDSpeech.getInstance()
                .setContentHome(contentHome)
                .setContentType(contentType)
                .setCover(shareCover)
                .startSpeaking(newsId, textContent, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The speech player is a single shared instance, so the callback is taken back each time
        // this window regains focus.
        if (hasFocus) {
            PDSpeech.getInstance().setSpeechCallback(this);
        }
    }

    /**
     * Defaults to false; subclasses can override it to report whether the current speech belongs
     * to their article.
     */
    protected boolean isCurrentSpeech() {
        return false;
    }

    protected boolean isSpeaking() {
        return PDSpeech.getInstance().isSpeaking();
    }

    protected boolean isSpeakPaused() {
        return PDSpeech.getInstance().isPaused();
    }

    protected void resumeSpeak() {
        PDSpeech.getInstance().onResume();
    }

    protected void pauseSpeak() {
        PDSpeech.getInstance().onPause();
    }

    protected void stopSpeak() {
        PDSpeech.getInstance().onStop();
    }

    protected void destroySpeak() {
        PDSpeech.getInstance().onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The speech is stopped but the engine is not destroyed; destroySpeak is a separate call.
        stopSpeak();
    }

    @Override
    public void onSpeakStart() {
        // Speech starting or resuming pauses video through the pauseVideo hook, which does nothing
        // in this class.
        pauseVideo();
    }

    @Override
    public void onSpeakPause() {

    }

    @Override
    public void onSpeakResume() {
        pauseVideo();
    }

    protected void pauseVideo() {

    }

    @Override
    protected boolean useEventBus() {
        // Returns true to turn on the EventBus option offered by the base class.
        return true;
    }

    /**
     * Defaults to no header stub; subclasses that have one return it here.
     */
    protected ViewStub getHeaderViewStub() {
        return null;
    }

    @Override
    protected int getImageViewerId() {
        // Defaults to 0; subclasses return their own image viewer id.
        return 0;
    }
}
