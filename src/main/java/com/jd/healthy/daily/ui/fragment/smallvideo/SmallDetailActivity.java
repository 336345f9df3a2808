/*
 * Shows a vertically paged list of short videos in which the video on the fully visible page
 * plays. The list arrives as a sticky EventBus event during registration in initArgs, or, when
 * that leaves it empty, from a detail request for newsId. Later pages are appended when scrolling
 * stops on the last item. SmallLayoutManager page callbacks and delayed playerVideo calls stop the
 * old video and start the new one. Comments post through ArticleViewModel LiveData, and poster or
 * QR sharing first passes a storage permission check that can park QR data until the grant
 * arrives.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import android.Manifest;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.common.SharePreferenceUtil;
import cn.britenor.kernel.core.BaseActivity;
import cn.britenor.kernel.newsdetail.comment.ArticleCommentFragment;
import cn.britenor.kernel.newsdetail.comment.CommentFragment;
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel;
import cn.britenor.kernel.provider.model.VideoBean;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.ui.ShareCarFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ShareCarBean;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.commonmoudle.viewmodel.BaseDetailViewModel;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.fragment.smallvideo.viewholder.SmallViewHolder;
import com.jd.healthy.daily.viewmodel.SmallVideoViewModel;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.permission.PermissionUtil;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.utils.ToastUtil;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.reactnative.util.Help;
import com.prim_player_cc.PrimPlayerCC;
import com.prim_player_cc.view.PrimPlayerCCView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * SmallDetailActivity：小视频列表
 */
public class SmallDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "SmallDetailActivity";
    /**
     * Server page of the list; starts from the intent extra and is incremented before each
     * load-more request.
     */
    public int page = 1;
    public int position = 0;
    /**
     * When true, loaded records go through updateRecommend and scrolling to the bottom never
     * requests another page.
     */
    public boolean isRecommend = false;
    public boolean isComment = false;
    public boolean isShow = false;
    private ArticleViewModel artileViewModel;
    private CommentFragment commentFragment;
    private VideoSmallAdapter adapter;
    private SmallVideoViewModel viewModel;
    private List<VideosBean> smallVideoList;
    private SmallLayoutManager smallLayoutManager;
    int firstId;
    private int mPageSize = 20;
    /**
     * Set once page 1 is handled in normal mode; while it stays false, later appended pages are
     * broadcast as SmallUpdate events.
     */
    private boolean isNotRecommend = false;
    /**
     * Adapter position of the playing item; -1 until playerVideo first starts one, which makes
     * playerVideo act on any valid position.
     */
    private int mCurrentPosition = -1;
    /**
     * Item whose comment panel was last opened; showCommentPostResult increments its comment
     * count.
     */
    private VideosBean currentComment;
    /**
     * Id of the comment being answered; set by inReplyMode, read by the reply request and cleared
     * only after a successful reply.
     */
    private String replyCommentId = "";
    private String newsId;
    /**
     * Shared by both storage-permission requests; onPermissionsGranted tells them apart by
     * pendingQrObj.
     */
    public int REQUEST_CODE = 1025;
    /**
     * Item that the poster built by shareImage(int) describes; set by doShare.
     */
    private VideosBean currentShareBean;
    /**
     * QR share arguments kept while the permission request is pending; a non-null pendingQrObj
     * marks a QR request.
     */
    private int pendingQrType;
    private String pendingQrObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        viewModel = ViewModelProviders.of(this).get(SmallVideoViewModel.class);
        artileViewModel = ViewModelProviders.of(this).get(ArticleViewModel.class);
        // One CommentFragment instance is reused for every item; showComment refreshes its data
        // and arguments instead of creating a new one.
        commentFragment = new CommentFragment<>();
        // getLayoutRes also sets window format and flags, so it runs before the content view is
        // attached.
        setContentView(getLayoutRes());
        // initArgs must run before initView because it creates the adapter and the list that
        // initView reads.
        initArgs(getIntent());
        initView();
        // Keeps the latest comment draft text; a successful post resets it to an empty string.
        artileViewModel.getCommentInfoLiveData().observe(this, s -> commentInfo = s);
        // pair.first chooses the action: 1 posts a new comment on newsId, 2 replies to
        // replyCommentId, and any other value is ignored.
        artileViewModel.getCommentLiveData().observe(this, pair -> {

            int type = (Integer) pair.first;
            switch (type) {
                // 评论
                case 1:
                    // On success the count and fragment are refreshed via showCommentPostResult;
                    // on failure only a BusinessException shows its message, other errors are only
                    // printed.
                    mDisPosable.add(artileViewModel.commentArticle(new CommentArticleRequest(newsId, ((BaseDetailViewModel.CommentContent) pair.second).commentContent, 9)).subscribe(response -> {
                        showCommentPostResult(response);
                        commentInfo = "";
                    }, throwable -> {
                        throwable.printStackTrace();
                        if (throwable instanceof BusinessException) {
                            toast(((BusinessException) throwable).mBusinessMsg);
                        }
                    }));
                    break;
                //回复
                case 2:
                    // Uses replyCommentId stored by inReplyMode; it is cleared only in the success
                    // handler, so a failed reply keeps the same target for a retry.
                    mDisPosable.add(artileViewModel.answerComment(new AnswerCommentRequest(replyCommentId, newsId,
                            ((BaseDetailViewModel.CommentContent) pair.second).commentContent, 9)).subscribe(response -> {
                        showCommentPostResult(response);
                        commentInfo = "";
                        replyCommentId = "";
                    }, throwable -> {
                        throwable.printStackTrace();
                        if (throwable instanceof BusinessException) {
                            toast(((BusinessException) throwable).mBusinessMsg);
                        }
                    }));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 显示评论发布结果
     */
    public void showCommentPostResult(AnswerCommentResponse resultInfo) {
        // Relies on showComment having set currentComment before any post; the incremented count
        // is then pushed to the open fragment with the new comment.
        currentComment.commentCount++;
        if (commentFragment != null) {
            commentFragment.updateComment(resultInfo);
            commentFragment.updateData(currentComment);
        }
    }

    /**
     * sticky：事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receviceInfo(EventBean.ReceiveSmallVideo<VideosBean> bean) {
        // Sticky delivery means this runs inside EventBus register in initArgs, replacing the list
        // before the adapter is built from it.
        smallVideoList = bean.list;
    }

    public int getLayoutRes() {
        //Surface透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.video_small_video_layout;
    }


    public void initArgs(Intent intent) {
        // Each extra falls back to a default: page 1, position 0, booleans false; newsId stays
        // null if absent.
        page = intent.getIntExtra("page", 1);
        position = intent.getIntExtra("position", 0);
        isRecommend = intent.getBooleanExtra("isRecommend", false);
        isComment = intent.getBooleanExtra("isComment", false);
        isShow = intent.getBooleanExtra("isShow", false);
        newsId = intent.getStringExtra("newsId");
        // Registering here delivers any pending sticky ReceiveSmallVideo at once, so the null
        // check below only creates an empty list when no event was posted.
        EventBus.getDefault().register(this);
        if (smallVideoList == null) {
            smallVideoList = new ArrayList<>();
        }
        // The adapter holds this same list instance, so addAll in refreshResult and set in
        // updateRecommend change the adapter data directly.
        adapter = new VideoSmallAdapter(R.layout.video_item_small_video_page, smallVideoList, mDisPosable);
        adapter.setOnItemChildClickListener(this);
    }

    public RecyclerView rv_small_video;
    private ImageView small_video_back;
    private ImageView small_video_more;
    private RelativeLayout topBar;
    private VideosBean currentVideoInfo;

    public void initView() {
        small_video_back = (ImageView) findViewById(R.id.small_video_back);
        small_video_more = (ImageView) findViewById(R.id.small_video_more);
        rv_small_video = findViewById(R.id.rv_small_video);

        topBar = findViewById(R.id.topBar);
        // The cast requires the top bar's parent to be a FrameLayout; the margin equal to the
        // status bar height keeps the bar below it.
        FrameLayout.LayoutParams topBarLayoutParams = (FrameLayout.LayoutParams) topBar.getLayoutParams();
        topBarLayoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        topBar.setLayoutParams(topBarLayoutParams);

        rv_small_video.setHasFixedSize(true);
        smallLayoutManager = new SmallLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_small_video.setLayoutManager(smallLayoutManager);
        rv_small_video.setAdapter(adapter);

        initListener();
        // An empty list triggers loadDetails for newsId; one or more items go to onPrepare, which
        // scrolls to the intent position and starts playback.
        if (smallVideoList.size() <= 1) {
            if (smallVideoList.size() == 0) {
                loadDetails();
            } else {
                onPrepare();
            }
        } else {
            onPrepare();
        }
        // Both operands are evaluated with the non-short-circuit &; the more button is shown only
        // when isShow is set and the list has items.
        if (isShow & smallVideoList.size() > 0) {
            VideosBean videosBean = smallVideoList.get(position);
            small_video_more.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        small_video_back.setOnClickListener(this);
        small_video_more.setOnClickListener(this);
        rv_small_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = recyclerView.getAdapter().getItemCount();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemVisibleCount = recyclerView.getChildCount();
                // Fires only when scrolling has stopped, the last visible item is the last adapter
                // item and children exist; e.g. 20 items, last visible 19, page 1 becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == count - 1 && itemVisibleCount > 0) { // 是否滚动到底 // 总数是否 > 0
                    //刷新或点击推荐新闻,不分页
                    if (!isRecommend) {
                        AppLog.e("VideoSmallAdapter", "加载更多:" + page);
                        page++;
                        onLoadData();
                    }
                }
            }
        });

        // The release type picks which attached child to stop: moving forward releases child 0,
        // moving back releases child 1, as releaseVideo reads it by getChildAt.
        smallLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            int type = 0;

            @Override
            public void onInitComplete() {
                playerVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int index) {
                if (isNext) {
                    type = 0;
                } else {
                    type = 1;
                }
                releaseVideo(type);
            }

            @Override
            public void onPageSelected(int index, boolean isNext) {
                VideosBean videosBean = smallVideoList.get(index);

                small_video_more.setVisibility(View.VISIBLE);

                // Re-read on each page change, so an autoplay value of "1" allows playback on
                // mobile data and any other value forbids it.
                if (SharePreferenceUtil.getInstance().getSetting().getAutoPlay().equals("1")) {
                    PrimPlayerCC.setAllowNetdataPlay(true);
                } else {
                    PrimPlayerCC.setAllowNetdataPlay(false);
                }

                playerVideo();
            }
        });
    }

    /**
     * 4G：非自动播放 非流量
     * wifi 播放
     */
    public boolean isNeedConfirm() {

        // Both non-Wi-Fi branches return the negated Wi-Fi check, so the result is true exactly
        // when Wi-Fi is not connected at call time.
        if (NetworkUtils.is4G()) {
            return !isCanAutoPlay();
        } else if (NetworkUtils.isWifiConnected()) {
            return false;
        } else {
            return !isCanAutoPlay();
        }
    }

    public boolean isCanAutoPlay() {
        if (NetworkUtils.isWifiConnected()) {
            return true;
        } else {
            return false;
        }
    }

    private void onPrepare() {
        AppLog.e(TAG, "onPrepare -> position:" + position + " page:" + page);
        // The 100 ms delay lets the scroll lay out before playerVideo reads the last completely
        // visible position.
        rv_small_video.scrollToPosition(position);
        rv_small_video.postDelayed(() -> playerVideo(), 100);
    }

    /**
     * 加载详情
     */
    private void loadDetails() {
        // Wraps the single detail result in a one-record NewsLoadMoreBean so it follows the same
        // refreshResult path as paged data; the first video's url becomes videoUrl, and errors are
        // ignored.
        mDisPosable.add(viewModel.loadDetail(newsId).subscribe(new Consumer<VideosBean>() {
            @Override
            public void accept(VideosBean bean) throws Exception {
                List<VideosBean> list = new ArrayList<>();
                List<VideoBean> videos = bean.getVideos();
                bean.videoUrl = videos.get(0).url;
                list.add(bean);
                NewsLoadMoreBean result = new NewsLoadMoreBean<VideosBean>();
                result.setRecords(list);
                refreshResult(result);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    private void onLoadData() {
        // Requests the current page together with firstId; errors are ignored, and the result goes
        // through refreshResult.
        mDisPosable.add(viewModel.requestVideoList(page, firstId).subscribe(new Consumer<NewsLoadMoreBean>() {
            @Override
            public void accept(NewsLoadMoreBean navigationCategory) throws Exception {
                refreshResult(navigationCategory);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    private void refreshResult(NewsLoadMoreBean result) {
        // An empty first page leaves the list untouched; empty later pages fall through and add
        // nothing.
        if (page == 1 && (result.getRecords() == null || result.getRecords().isEmpty())) {
            return;
        } else {
            AppLog.e("VideoSmallAdapter", result.getRecords().size());
            if (result.getRecords() != null && !result.getRecords().isEmpty()) {
                List<VideosBean> videosBeans = result.getRecords();
                //更新当前页推荐视频
                if (isRecommend) {
                    updateRecommend(videosBeans);
                } else {
                    //正常追加
                    int smallVideoSize = smallVideoList.size();
                    smallVideoList.addAll(videosBeans);
                    // Notifies a ranged insert starting at the old size; e.g. 20 items plus 20 new
                    // gives start 20, count 20, and the flag is false only for the first fill of
                    // an empty list on page 1.
                    adapter.updateNotifyData(smallVideoList, page == 1 && smallVideoSize <= 0 ? false : true, smallVideoSize,
                            smallVideoList.size() - smallVideoSize);
                    AppLog.e("VideoSmallAdapter", "更新数据");
                    //优先滚动到当前点击的位置
                    if (page == 1 && !isRecommend) {
                        isNotRecommend = true;
                        for (int i = 0; i < smallVideoList.size(); i++) {
                            if (newsId != null && newsId.equals(smallVideoList.get(i).getContentId())) {
                                rv_small_video.scrollToPosition(i);
                                VideosBean currentItem = smallVideoList.get(i);
                                small_video_more.setVisibility(View.VISIBLE);
                            }
                        }
                        rv_small_video.postDelayed(() -> playerVideo(), 100);
                    } else {
                        if (!isNotRecommend) {
                            // Later pages, when page 1 was not handled in normal mode, post the
                            // whole list and page number on EventBus.
                            EventBean.SmallUpdate smallUpdate = new EventBean.SmallUpdate<>();
                            smallUpdate.infoList = smallVideoList;
                            smallUpdate.page = page;
                            EventBus.getDefault().post(smallUpdate);
                        }
                    }
                }
            }
        }

    }

    /**
     * 推荐数据：第1个替换列表首项，其余追加。
     */
    private void updateRecommend(List<VideosBean> videosBeans) {
        // set(0) requires a non-empty list; e.g. a list of 1 and 3 records: index 0 is replaced,
        // its visible holder refreshed, then 2 appended with start 1, count 2.
        if (videosBeans.size() > 0) {
            smallVideoList.set(0, videosBeans.get(0));
            if (videosBeans.size() > 1) {
                currentVideoInfo = smallVideoList.get(0);
                updateViewHolder(currentVideoInfo);
                int smallVideoSize = smallVideoList.size();
                smallVideoList.addAll(videosBeans.subList(1, videosBeans.size()));
                adapter.updateNotifyData(smallVideoList, page == 1 && smallVideoSize <= 0 ? false : true, smallVideoSize,
                        smallVideoList.size() - smallVideoSize);
            } else {
                currentVideoInfo = smallVideoList.get(0);
                updateViewHolder(currentVideoInfo);
            }
        } else {
            //不在推荐
            if (page == 1) {
                int smallVideoSize = smallVideoList.size();
            }

        }
    }

    /**
     * 单独更新视频状态界面
     */
    private void updateViewHolder(VideosBean bean) {
        // Item views are looked up by an Integer tag equal to their position; before anything has
        // played, position 0 is refreshed, and nothing happens if that view is not attached.
        int current = mCurrentPosition == -1 ? 0 : mCurrentPosition;
        View view = rv_small_video.findViewWithTag(current);
        if (view == null) return;
        SmallViewHolder holder = (SmallViewHolder) rv_small_video.getChildViewHolder(view);
        adapter.updateBaseData(holder, bean);
    }

    private void playerVideo() {
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) rv_small_video.getLayoutManager();
        // Plays the last fully visible item; the mCurrentPosition check keeps repeated callbacks
        // from restarting the same video.
        int position = layoutManager.findLastCompletelyVisibleItemPosition();
        if (position >= 0 && mCurrentPosition != position) {
            adapter.stopCurVideoView();
            mCurrentPosition = position;

            View itemView = rv_small_video.findViewWithTag(position);
            if (itemView == null) return;

            SmallViewHolder holder = (SmallViewHolder) rv_small_video.getChildViewHolder(itemView);
            currentVideoInfo = holder.getItemBean();

            adapter.setCurHolder(holder);
            // The flag tells the adapter whether the item being started is the last one in the
            // data.
            adapter.startCurVideoView(mCurrentPosition == adapter.getData().size() - 1);
            Log.d("ttt", "playerVideo" + mCurrentPosition);
            EventBean.SmallPosition smallPosition = new EventBean.SmallPosition();
            smallPosition.position = mCurrentPosition;
            // Broadcasts the newly playing position on EventBus after playback starts.
            EventBus.getDefault().post(smallPosition);
        }
    }

    public void onPreNext() {
        Log.d("ttt", "onPreNext" + mCurrentPosition);
        // Stops at the last item; otherwise scrolls one forward and plays after the same 100 ms
        // layout delay as onPrepare.
        if (mCurrentPosition == adapter.getData().size() - 1) {
            return;
        }
        rv_small_video.scrollToPosition(mCurrentPosition + 1);
        rv_small_video.postDelayed(() -> playerVideo(), 100);
    }

    private void releaseVideo(int index) {
        View itemView = rv_small_video.getChildAt(index);
        if (itemView == null) return;

        PrimPlayerCCView playerView = itemView.findViewById(R.id.playView);
        ImageView iv_thumb = itemView.findViewById(R.id.iv_thumb);
        // Stops the released page's player and fades its thumbnail back to fully opaque so the
        // cover shows when the page returns.
        playerView.stop();
        iv_thumb.animate().alpha(1f).start();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The two ids are checked independently; back goes through onBackPressed, more opens
        // sharing for the playing item.
        if (vId == R.id.small_video_back) {
            onBackPressed();
        }
        //更多
        if (vId == R.id.small_video_more) {
            smallVideoMore();
        }
    }

    private void smallVideoMore() {
        //分享
        currentShareBean = smallVideoList.get(mCurrentPosition);
        doShare(currentShareBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        blackImmersionBar();
        // Re-applied on every resume: dark immersion bar from blackImmersionBar with navigation
        // bar colour C6.
        mImmersionBar.navigationBarColor(R.color.C6)
                .init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Pauses rather than stops, leaving the current holder set in the adapter.
            adapter.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky list stops a later instance of this screen from receiving it on
        // register.
        EventBus.getDefault().removeStickyEvent(EventBean.ReceiveSmallVideo.class);
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.stopCurVideoView();
        }
    }

    private void showComment(VideosBean item) {
        currentComment = item;
        Bundle bundle = new Bundle();
        // Fresh item data and arguments are set on each open, even when the fragment is already
        // showing.
        commentFragment.updateData(item);
        commentFragment.setStyle(1);
        bundle.putSerializable("data", item);
        commentFragment.setArguments(bundle);

        // 只能显示一次，避免重复显示
        if (!commentFragment.isAdded()
                && getSupportFragmentManager().findFragmentByTag(commentFragment.getClass().getSimpleName()) == null) {
            showFragment(R.id.player_full_container, commentFragment, R.anim.common_share_anim_fade_in, R.anim.common_share_anim_fade_out);
        }
    }

    /**
     * 列表，点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the clicked child view's id: the comment view opens the panel, the share
        // view opens the share dialog.
        VideosBean item = (VideosBean) adapter.getItem(position);
        if (view.getId() == R.id.tv_small_comment) {
            showComment(item);
        }
        if (view.getId() == R.id.tv_small_share) {
            showShare(item);
        }
    }

    private void showShare(VideosBean item) {
        doShare(item);
    }

    private void doShare(VideosBean item) {
        currentShareBean = item;

        // Builds the share dialog hosting ShareCarFragment at 192 dp; an empty share text falls
        // back to a fixed app name.
        JDDialogFragment.Builder dialogBuilder = new JDDialogFragment.Builder(getSupportFragmentManager());
        dialogBuilder.setDialogHeightAspect(4);
        dialogBuilder.setCustomValueHeight(DpiUtils.dpToPx(this, 192));
        dialogBuilder.setAttachFragment(ShareCarFragment.class);
        dialogBuilder.setTag("artical_share_popu");
        Bundle bundle = new Bundle();
        ShareFragment.ShareUrlInfo shareUrlInfo = new ShareFragment.ShareUrlInfo(item.getShareCover(),
                TextUtils.isEmpty(item.getShareTxt()) ? "示例新闻客户端" : item.getShareTxt(), item.getTitle(),
                item.getShareUrl(), item.getContentId());
        bundle.putParcelable("share_url_info", shareUrlInfo);
        bundle.putString("cardname", "分享海报");
        dialogBuilder.setBundle(bundle);
        JDDialogFragment dialog = dialogBuilder.create();
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareCar(ShareCarBean bean) {
        // A ShareCarBean posted on EventBus starts the poster share, which must pass the storage
        // permission check first.
        checkPermiss();
    }

    /**
     * 先权限
     */
    public void checkPermiss() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareImage(3);
        } else {
            // Both permission paths use REQUEST_CODE. After a grant, onPermissionsGranted shares
            // the pending QR data when shareQrImage made the request, and the poster otherwise.
            pendingQrObj = null;
            PermissionUtil.requestPermissions(this, PermissionUtil.STORAGE_PERMISSION, "请求权限,请手动开启手机存储权限", REQUEST_CODE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝了 类型
        if (requestCode == REQUEST_CODE) {
            // Denials for either permission path show the same hint to enable storage access.
            ToastUtil.show("请打开\"读写手机存储\"权限");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE) {
            // QR data is consumed once and cleared before sharing, so a later grant without a new
            // QR request shares the poster instead.
            if (pendingQrObj != null) {
                String obj = pendingQrObj;
                pendingQrObj = null;
                shareImage(pendingQrType, obj);
            } else {
                shareImage(3);
            }
        }
    }

    public void shareImage(int typre) {
        // Builds {type:2, data:{content:{...}}} from currentShareBean, using the poster url as
        // cover when set and shareCover otherwise; a JSONException is only printed.
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("type", 2);
            JSONObject data = new JSONObject();
            JSONObject content = new JSONObject();
            content.put("title", currentShareBean.getTitle());
            content.put("shareCover", !TextUtils.isEmpty(currentShareBean.getSharePosterUrl()) ?
                    currentShareBean.getSharePosterUrl() : currentShareBean.shareCover);
            content.put("shareTxt", currentShareBean.getShareTxt());
            content.put("shareUrl", currentShareBean.getShareUrl());
            content.put("contentType", currentShareBean.getContentType());
            data.put("content", content);
            jo.put("data", data);
            Help.addShareView(jo.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Latest draft received from the comment-info LiveData; emptied after a successful comment or
     * reply.
     */
    private String commentInfo;

    protected boolean isShowSpeech() {
        return false;
    }

    @Override
    public void inputComment() {
        // Opens the input dialog in mode 1, which is the code the comment observer in onCreate
        // posts as a new comment.
        showCommentDialog(1, "");
    }

    protected void showCommentDialog(int type, String replyInfo) {
        JDDialogFragment.Builder dialogBuilder = new JDDialogFragment.Builder(getSupportFragmentManager());
        dialogBuilder.setDialogHeightAspect(4);
        dialogBuilder.setCustomValueHeight(DpiUtils.dpToPx(this, 96));
        dialogBuilder.setAttachFragment(ArticleCommentFragment.class);
        dialogBuilder.setTag("artical_commnet_popu");
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The dialog always starts with empty text; nickname carries the name shown for a reply
        // and is empty for a new comment.
        bundle.putString("comment_info", "");
        bundle.putString("nickname", replyInfo);
        dialogBuilder.setBundle(bundle);

        JDDialogFragment dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    public void inReplyMode(String cId, String cNickname) {
        // Stores the reply target before opening the dialog in mode 2, the code the observer turns
        // into an answerComment request.
        replyCommentId = cId;
        showCommentDialog(2, cNickname);
    }

    @Override
    public void shareQrImage(int type, String obj) {
        // With permission the QR image is shared at once; otherwise type and data are parked for
        // onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareImage(type, obj);
        } else {
            pendingQrType = type;
            pendingQrObj = obj;
            PermissionUtil.requestPermissions(this, PermissionUtil.STORAGE_PERMISSION, "请求权限,请手动开启手机存储权限", REQUEST_CODE);
        }
    }

    public void shareImage(int typre, String obj) {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("type", typre);
            // obj must be JSON object text; malformed input throws JSONException, which is printed
            // and nothing is shared.
            JSONObject data = new JSONObject(obj);
            jo.put("data", data);
            Help.addShareView(jo.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
