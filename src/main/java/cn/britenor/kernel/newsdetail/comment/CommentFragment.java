/*
 * Shows an article's comment list in a panel, with hot comments first and then paged regular
 * comments, and wires a bottom input panel for praise, collect, share and comment actions. The
 * article comes in through the "data" argument, and initData loads the hot comments, whose
 * callback always chains into loading page one of the regular comments. Pull-to-refresh resets the
 * page counter to 1 and reruns that chain. Scrolling to the end asks for the page after current.
 * Server calls run through the view model, and their subscriptions go into mDisPosable. mStyle
 * picks which host activity type receives comment, reply and share requests, so setStyle must be
 * called before the view is created.
 */
package cn.britenor.kernel.newsdetail.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.common.comment.CommentBean;
import cn.britenor.kernel.common.comment.CommentListener;
import cn.britenor.kernel.common.comment.TypeCommentBean;
import cn.britenor.kernel.common.dialog.ConfirmDialog;
import cn.britenor.kernel.common.helper.CommentHelper;
import cn.britenor.kernel.core.BaseActivity;
import cn.britenor.kernel.core.fragment.BaseFragment;
import cn.britenor.kernel.core.keyboard.KeyBoardPanelArticle;
import cn.britenor.kernel.core.view.CustomLoadMoreView;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.DetailBaseActivity;
import cn.britenor.kernel.newsdetail.bean.CommentEventBean;
import cn.britenor.kernel.newsdetail.bean.ShareComment;
import cn.britenor.kernel.newsdetail.event.RequestInfoDataRefreshEvent;
import cn.britenor.kernel.newsdetail.images.ImageDetailActivity;
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.AppLog;

import com.google.gson.Gson;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.PageArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The type parameter lets a caller pass any ArticleBean subtype and get the same type back through
 * updateData and setCommentImageView.
 */
public class CommentFragment<T extends ArticleBean> extends BaseFragment implements View.OnClickListener, KeyBoardPanelArticle.KeyBoardCallback {
    /**
     * Regular comments. This list is also handed to the adapter, and delComment indexes into it by
     * adapter position.
     */
    private List<TypeCommentBean> comments = new ArrayList<>();
    /**
     * Hot comments from the most recent hot load. They are cleared when page 1 loads and reused
     * when the regular page 1 rebuilds the list head.
     */
    private List<TypeCommentBean> hotComments = new ArrayList<>();
    private ImageView mImg;
    private KeyBoardPanelArticle keyBoardPannel;
    private ConstraintLayout comment_group_layout;
    /**
     * The last page the server reported. Load-more requests current + 1, and refresh sets it back
     * to 1.
     */
    private int current;
    private CommentAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    private T articleBean;
    ArticleViewModel viewModel;

    TextView tv_title_no_data;
    /**
     * Host style. Value 1 selects the BaseActivity path and the alternate keyboard panel style.
     * Any other value casts the activity to ImageDetailActivity or DetailBaseActivity.
     */
    private int mStyle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initialised before initData runs, because the data loaders use
        // smartRefreshLayout, mAdapter and mImg.
        View view = inflater.inflate(R.layout.detail_short_video_item, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {

        mImg = view.findViewById(R.id.detail_short_video_close);
        comment_group_layout = view.findViewById(R.id.comment_group_layout);
        tv_title_no_data = view.findViewById(R.id.tv_title_no_data);
        comment_group_layout.setOnClickListener(this);

        keyBoardPannel = view.findViewById(R.id.KeyBoardPannel);
        keyBoardPannel.init(getActivity(), this);
        // mStyle is read only here, so a later setStyle call does not restyle the panel.
        if (mStyle == 1) {
            keyBoardPannel.setStyle(1);
        }
        comment_group_layout.setOnClickListener(this);
        mImg.setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.detail_short_video_rv);
        recyclerView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the shared disposable container and the reply listener defined
        // below, so its row actions come back to this fragment.
        recyclerView.setAdapter(mAdapter = new CommentAdapter(comments, mDisPosable, replyListener, false, true, true));

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh goes through loadHotData and not straight to page one, so hot comments
                // are refetched as well.
                current = 1;
                loadHotData(current);
            }
        });
        mAdapter.setOnLoadMoreListener(() -> loadCommentData(current + 1), recyclerView);

        // Returning false lets the RecyclerView still handle the touch. The keyboard panel
        // collapses on every touch, and scrolling keeps working.
        recyclerView.setOnTouchListener((v, event) -> {
            keyBoardPannel.collapseInput();
            return false;
        });
    }

    private void initData() {
        // The fragment must be created with a Serializable under "data". The cast to T is
        // unchecked and cannot be verified at runtime.
        articleBean = (T) getArguments().getSerializable("data");
        current = 1;
        viewModel = ViewModelProviders.of(this).get(ArticleViewModel.class);
        updateView();
        loadHotData(current);
    }

    /**
     * Only the panel's count and icons are refreshed. The comment list is not reloaded.
     */
    public void updateData(T bean) {
        articleBean = bean;
        updateView();
    }

    private void updateView() {
        if (keyBoardPannel != null && keyBoardPannel.getTvArtical() != null) {
            // A positive comment count is shown as a number, and zero or less falls back to the
            // label text. For example, 12 shows "12".
            keyBoardPannel.getTvArtical().setText(articleBean.commentCount > 0 ? String.valueOf(articleBean.commentCount) : "评论");
        }
        setCommentImageView(articleBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both lists are cleared so a recreated view starts from empty lists and does not show
        // stale rows.
        hotComments.clear();
        comments.clear();
    }

    /**
     * The page argument only decides whether hot comments are reset. The hot request carries just
     * the article id, and every outcome, including a null payload and an error, continues into
     * loadCommentData with the same page.
     */
    public void loadHotData(int page) {
        mDisPosable.add(viewModel.loadHotComment(new ArticleIdRequest(articleBean.getContentId())).subscribe(it -> {
            smartRefreshLayout.finishRefresh();
            if (it.data == null) {
                loadCommentData(page);
                return;
            }
            int size = it.data.size();
            if (page == 1) {
                hotComments.clear();
            }
            for (int i = 0; i < size; i++)
                hotComments.add(viewModel.covertCommentVos(it.data.get(i)));
            // A marker row of type 353 is added ahead of the hot block only when hot comments
            // exist.
            if (!hotComments.isEmpty()) {
                TypeCommentBean titleBean = new TypeCommentBean();
                titleBean.setType(353);
                mAdapter.addData(titleBean);
            }
            mAdapter.addData(hotComments);
            loadCommentData(page);

        }, error -> {
            smartRefreshLayout.finishRefresh();
            error.printStackTrace();
            loadCommentData(page);
        }));
    }

    /**
     * Requests 20 comments per page. On page 1 the regular section is rebuilt after any hot block,
     * and later pages are appended and close the adapter's load-more state.
     */
    public void loadCommentData(int page) {
        mDisPosable.add(viewModel.loadComment(new PageArticleRequest(articleBean.getContentId(), 20, page)).subscribe(it -> {
            smartRefreshLayout.finishRefresh();

            // Null records means there are no comments on this page. On page 1 the empty view
            // appears only if nothing at all is shown, and the close image is hidden. On later
            // pages, load-more is marked as ended.
            if (it.records == null) {
                if (page == 1) {
                    if (mAdapter.getData().isEmpty()) {
                        mImg.setVisibility(View.GONE);
                        if (mAdapter != null)
                            mAdapter.setEmptyView(getEmptyView());
                    }
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                return;
            }
            mImg.setVisibility(View.VISIBLE);
            int size = it.records.size();
            List<TypeCommentBean> newComments = new ArrayList<>();
            for (int i = 0; i < size; i++)
                newComments.add(viewModel.covertCommentVos(it.records.get(i)));
            // The server's page number is taken as the new current, so the next load-more asks for
            // the page after the one actually returned.
            current = it.current;
            if (page == 1) {
                comments.clear();
                if (!hotComments.isEmpty()) {
                    TypeCommentBean titleBean = new TypeCommentBean();
                    titleBean.setType(353);
                    mAdapter.addData(titleBean);
                    mAdapter.addData(hotComments);
                }
            } else {
                mAdapter.loadMoreComplete();
            }

            // When the held count reaches the server total, load-more is switched off. For
            // example, 20 held and a total of 20 ends paging.
            if (comments.size() >= it.total) {
                mAdapter.loadMoreEnd();
            }
            // Page 1 also puts a marker row of type 900 ahead of the regular comments.
            if (page == 1) {
                TypeCommentBean titleBean = new TypeCommentBean();
                titleBean.setType(900);
                mAdapter.addData(titleBean);
            }
            mAdapter.addData(newComments);
            if (mAdapter.getData().isEmpty()) {
                if (mAdapter != null)
                    mAdapter.setEmptyView(getEmptyView());
            }
        }, error -> {
            error.printStackTrace();
            // A page-1 failure only stops the refresh spinner. A later page reports the failure to
            // the adapter, which shows its retry state.
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
            } else {
                mAdapter.loadMoreFail();
            }
        }));
    }

    /**
     * Inserts a newly posted comment at the head of the regular section. With no hot comments it
     * goes to index 1, just after the type-900 row, and that row is added first if no regular
     * comments exist. With hot comments, the index skips the 353 row, the hot rows and the 900
     * row. For example, 3 hot comments give rows 0 to 4, so the insert lands at 3 + 2 = 5.
     */
    public void updateComment(AnswerCommentResponse response) {
        if (hotComments.isEmpty()) {
            if (comments.isEmpty()) {
                mImg.setVisibility(View.GONE);
                TypeCommentBean titleBean = new TypeCommentBean();
                titleBean.setType(900);
                mAdapter.addData(titleBean);
            }
            mAdapter.addData(1, viewModel.covertCommentVos(response));
        } else {
            mImg.setVisibility(View.VISIBLE);
            mAdapter.addData(hotComments.size() + 2, viewModel.covertCommentVos(response));
        }
    }

    /**
     * The bounds check stops an index beyond comments from reaching the request. The local removal
     * and the refresh event happen only after the server confirms, and a failure leaves the list
     * untouched.
     */
    private void delComment(int position) {
        if (comments.size() > position) {
            mDisPosable.add(viewModel.delComment(new CommentIdRequest(comments.get(position).getCommentId())).subscribe(it -> {
                comments.remove(position);
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyDataSetChanged();
                // Other listeners learn a comment was deleted so they can refresh article data
                // such as counts.
                EventBus.getDefault().post(new RequestInfoDataRefreshEvent().setDelComment(true));
            }, error -> {

            }));
        }
    }


    /**
     * A new empty view is inflated for each call, with the no-comments text and an icon above it.
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.kernelcore_layout_content_empty, null);
        TextView no_content_tip = emptyView.findViewById(R.id.base_tv_no_content_tip);
        no_content_tip.setText(getContext().getResources().getString(R.string.detail_comment_no_data));
        no_content_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.kernelcore_empty, 0, 0);
        return emptyView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the close image and the outer group layout dismiss the panel by sending back to the
        // host activity.
        if (id == R.id.detail_short_video_close || id == R.id.comment_group_layout) {
            if (activity != null && activity.get() != null) {
                ((BaseActivity) activity.get()).onBackPressed();
            }
        }
    }

    /**
     * Each icon shows its filled image when the flag is true and its outline image otherwise. Each
     * icon is updated only if the panel and that image view exist.
     */
    protected void setCommentImageView(T bean) {
        if (keyBoardPannel != null && keyBoardPannel.getIvCollection() != null) {
            AppLog.d(TAG, bean.getIsCollect());
            if (bean != null && bean.getIsCollect()) {
                keyBoardPannel.getIvCollection().setImageResource(R.drawable.article_collection_ed);
            } else {
                keyBoardPannel.getIvCollection().setImageResource(R.drawable.article_collection);
            }
        }
        if (keyBoardPannel != null && keyBoardPannel.getIvPrise() != null) {
            AppLog.d(TAG, bean.getIsPraise());
            if (bean.getIsPraise()) {
                keyBoardPannel.getIvPrise().setImageResource(R.drawable.article_praise_ed);
            } else {
                keyBoardPannel.getIvPrise().setImageResource(R.drawable.article_praise);
            }
        }
    }


    @Override
    public void inputPraise() {
        // Repeated fast taps are dropped so a double tap sends one request.
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        // Only an unpraised article sends a request. A praised article stays praised, because no
        // cancel call is made here.
        if (!articleBean.getIsPraise()) {
            mDisPosable.add(viewModel.praiseArticle(new ArticleIdRequest(articleBean.getContentId())).subscribe(it -> {
                articleBean.setIsPraise(true);
                keyBoardPannel.setPriseImageRes(R.drawable.article_praise_ed);
                EventBus.getDefault().post(new CommentEventBean().setPrise(true));
            }, error -> {

            }));
        }
    }

    @Override
    public void inputComment() {
        // Comment input is handed to the host activity, and its type depends on mStyle.
        if (mStyle == 1) {
            ((BaseActivity) activity.get()).inputComment();
        } else {
            ((ImageDetailActivity) activity.get()).inputComment();
        }
    }

    @Override
    public void inputShare() {
        doShare();
    }

    private void doShare() {
        //show share dialog
        JDDialogFragment.Builder shareBuilder = new JDDialogFragment.Builder(getChildFragmentManager());
        // The dialog height is set to a fixed 192 dp, converted to pixels for this screen.
        shareBuilder.setDialogHeightAspect(4);
        shareBuilder.setCustomValueHeight(DpiUtils.dpToPx(getContext(), 192.0F));
        shareBuilder.setAttachFragment(ShareFragment.class);
        shareBuilder.setTag("artical_share_popu");

        Bundle bundle = new Bundle();
        ShareFragment.ShareUrlInfo shareUrlInfo = new ShareFragment.ShareUrlInfo(articleBean.shareCover, articleBean.shareTxt,
                articleBean.title, articleBean.shareUrl, articleBean.getContentId());


        // ShareFragment reads the link details from the bundle under this key.
        bundle.putParcelable("share_url_info", shareUrlInfo);
        shareBuilder.setBundle(bundle);
        JDDialogFragment jdDialogFragment = shareBuilder.create();
        jdDialogFragment.show();
    }

    @Override
    public void inputCollect() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        // Collecting needs a logged-in user. Otherwise the login screen opens and nothing is sent.
        if (!UserInfoSave.isLogin()) {
            Navigater.gotoLogin();
            return;
        }
        // Toggles the collect state. The local flag, the icon and the event change only when the
        // server call succeeds, so a failure keeps the old state.
        if (!articleBean.getIsCollect()) {
            mDisPosable.add(viewModel.collectionArticle(new ArticleIdRequest(articleBean.getContentId())).subscribe(
                    result -> {
                        articleBean.setIsCollect(true);
                        keyBoardPannel.setCollectionImageRes(R.drawable.article_collection_ed);
                        EventBus.getDefault().post(new CommentEventBean(true));
                    }, error -> {

                    }));
        } else {
            mDisPosable.add(viewModel.cancelCollectionArticle(new ArticleIdRequest(articleBean.getContentId())).subscribe(
                    result -> {
                        articleBean.setIsCollect(false);
                        keyBoardPannel.setCollectionImageRes(R.drawable.article_collection);
                        EventBus.getDefault().post(new CommentEventBean(false));
                    }, error -> {

                    }));

        }
    }

    protected CommentListener replyListener = new CommentListener() {
        @Override
        public void replyWho(String replyUserName, String userId) {
            // A DetailBaseActivity host always gets reply mode. With style 1 the activity also
            // gets it through BaseActivity.
            if (getActivity() instanceof DetailBaseActivity) {
                ((DetailBaseActivity) getActivity()).inReplyMode(replyUserName, userId);
            }
            if (mStyle == 1) {
                ((BaseActivity) activity.get()).inReplyMode(replyUserName, userId);
            }
        }

        @Override
        public void delete(int position) {
            if (getActivity() == null) return;
            // A confirm dialog guards deletion. The right button deletes and the left one only
            // closes.
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), false, "", "确定删除该评论吗？"
                    , "取消", "删除", R.color.C5, R.color.C13);
            confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onRightClick() {
                    confirmDialog.dismiss();
                    delComment(position);
                }

                @Override
                public void onLeftClick() {
                    confirmDialog.dismiss();
                }
            });
            // The dialog cannot be dismissed by back or an outside tap, so the user must pick a
            // button.
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }

        @Override
        public void copyText(String text) {
            CommentHelper.getInstance().copy(text);
            toast("复制成功");
        }

        @Override
        public void share(List<TypeCommentBean> oldComments, CommentBean currentComment, int shareStyle) {
            ShareComment shareBean = new ShareComment();
            shareBean.lastComment = currentComment;
            shareBean.oldComments = new ArrayList<>();
            shareBean.content = articleBean;
            int size = oldComments.size();
            for (int i = 0; i < size; i++) {
                if (shareStyle == -1 || i < shareStyle)
                    shareBean.oldComments.add(oldComments.get(i));
            }
            if (mStyle == 1) {
                ((BaseActivity) activity.get()).shareQrImage(1, new Gson().toJson(shareBean));

            } else {
                ((DetailBaseActivity) activity.get()).shareQrImage(1, new Gson().toJson(shareBean));
            }
        }
    };

    /**
     * Call before the view is created, because initView reads the style only once.
     */
    public void setStyle(int style) {
        mStyle = style;
    }
}
