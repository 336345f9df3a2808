/*
 * Binds one top-level comment row of a news detail list. The constructor only caches the row's
 * views. `setDisposable` stores the shared subscription container and injects the repository
 * through Dagger. `setData` then fills the texts, avatar and like state, wires the long-press menu
 * and the like button, and fills the inner list of replies through `CommentChildAdapter`. A like
 * tap sends its request through the repository and, on success, updates both the bean and the
 * views in place, so `setDisposable` must run before any like tap.
 */
package cn.britenor.kernel.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.common.comment.CommentBean;
import cn.britenor.kernel.common.comment.CommentListener;
import cn.britenor.kernel.common.comment.TypeCommentBean;
import cn.britenor.kernel.common.helper.CommentHelper;
import cn.britenor.kernel.common.widget.CommentTextView;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailComment;
import cn.britenor.kernel.newsdetail.comment.CommentAdapter;
import cn.britenor.kernel.newsdetail.comment.CommentChildAdapter;
import cn.britenor.kernel.newsdetail.di.DaggerArticleComponent;
import cn.britenor.kernel.newsdetail.http.CommentRepository;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.OnMultiClickListener;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.lib.base.BaseDailyApplication;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

/**
 * 新闻评论Item
 */
public class NewsCommentItem {
    /**
     * Null until `setDisposable` runs the Dagger injection, and `appriseComment` depends on it.
     */
    @Inject
    CommentRepository repository;
    /**
     * Container supplied by the caller. The like request adds its subscription here, and the same
     * container is handed to each child adapter.
     */
    CompositeDisposable compositeDisposable;
    private TextView mName;
    private TextView mTime;
    private TextView mAddress;
    private ImageView mUserIcon;
    private ImageView mUserTagIcon;
    private TextView mPraiseCount;
    private ImageView mLikeButton;
    private RecyclerView mRecyclerView;
    private CommentTextView mContent;
    private Context context;
    private CommentListener replyListener;


    /**
     * Only looks up views in the holder; nothing is bound until `setData`.
     */
    public NewsCommentItem(BaseViewHolder holder, Context context) {
        this.context = context;
        mName = holder.getView(R.id.user_name);
        mTime = holder.getView(R.id.time);
        mAddress = holder.getView(R.id.address);
        mUserIcon = holder.getView(R.id.user_icon);
        mUserTagIcon = holder.getView(R.id.user_tag_icon);
        mPraiseCount = holder.getView(R.id.praise_count);
        mLikeButton = holder.getView(R.id.praise_anim);

        mRecyclerView = holder.getView(R.id.recycler_view);
        mContent = holder.getView(R.id.content);
    }

    public NewsCommentItem setDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        // Injection happens here and not in the constructor, so an item whose `setDisposable` was
        // never called keeps a null repository.
        DaggerArticleComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
        return this;
    }

    /**
     * Gets the `CommentBean` out of the wrapper, stores `replyListener` before `initRecyclerView`
     * needs it, and uses `isLast` only to choose which divider shows.
     */
    NewsCommentItem setData(NewsDetailComment commentItem, CommentListener replyListener, boolean isLast, BaseViewHolder holder) {
        final CommentBean item = commentItem.getCommentBean();
        this.replyListener = replyListener;
        // The handler returns false on every path, so the long click is never reported as
        // consumed.
        mContent.setOnLongClickListener(v -> {
            // Without a listener no menu is shown at all.
            if (replyListener == null) {
                return false;
            }
            // The author's own comment gets the `meTypes` menu (3 deletes at the holder's layout
            // position, 2 copies, 1 shares). Anyone else's gets `showTypes` (0 replies to this
            // comment's id and nickname, 2 copies, 1 shares).
            if (UserInfoSave.isSelf(item.getAppUserId())) {
                CommentHelper.getInstance().showClickDialog((Activity) context, mContent, type -> {
                    if (type == 3) {
                        //删除评论
                        replyListener.delete(holder.getLayoutPosition());
                    } else if (type == 2) {
                        //复制评论
                        replyListener.copyText(item.getComment());
                    } else if (type == 1) {
                        replyListener.share(item.getParentCommentVos(), item, -1);
                    }
                }, CommentAdapter.meTypes);
            } else {
                CommentHelper.getInstance().showClickDialog((Activity) context, mContent, type -> {
                    if (type == 0) {
                        //回复评论
                        replyListener.replyWho(item.getCommentId(), item.getNickName());
                    } else if (type == 2) {
                        //复制评论
                        replyListener.copyText(item.getComment());
                    } else if (type == 1) {
                        replyListener.share(item.getParentCommentVos(), item, -1);
                    }
                }, CommentAdapter.showTypes);
            }
            return false;
        });

        mName.setText(item.getNickName());
        PDGlideLoader.loadImage(context,item.getAvatar(),mUserIcon);
        // A count of zero shows empty text instead of "0"; any other count is formatted by
        // `OperationUtils`.
        mPraiseCount.setText(item.getPraiseCount() == 0 ? "" : OperationUtils.getCommentCount(item.getPraiseCount()));
        mContent.setTexts(item.getComment());
        mTime.setText(OperationUtils.getNewsPublishDt(item.getInsertDt()));
        mAddress.setText(item.getAddress());

        // 更新视图
        if (item.getParentCommentVos().size() > 0) {
            // The reply list is rebuilt with a fresh adapter on each bind whenever the comment has
            // parent comment entries.
            mRecyclerView.setVisibility(View.VISIBLE);
            initRecyclerView(item.getParentCommentVos(), item.getAllAnswerComments());
        } else {
            // Hiding the list when it is empty keeps a recycled holder from showing the replies of
            // the row it showed before.
            mRecyclerView.setVisibility(View.GONE);
        }

        // The icon and enabled state are reset on each bind, because an earlier bind of this
        // recycled view may have left the button disabled or showing another comment's state.
        mLikeButton.setImageResource(item.isCommPraise() ?
                R.drawable.icon217 : R.drawable.icon214);
        mLikeButton.setEnabled(true);
        mLikeButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The button is disabled at once so repeated taps cannot send more requests. For a
                // comment that is already liked nothing re-enables it until the row is bound
                // again.
                mLikeButton.setEnabled(false);
                if (!item.isCommPraise()) {
                    appriseComment(item);
                }
            }
        });

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // `setGone(id, true)` makes the view visible. The last row therefore hides `line` and
        // shows `line_last`, and every other row does the reverse.
        if (isLast) {
            holder.setGone(R.id.line, false);
            holder.setGone(R.id.line_last, true);
        } else {
            holder.setGone(R.id.line, true);
            holder.setGone(R.id.line_last, false);
        }
        holder.itemView.setLayoutParams(params);
        return this;
    }

    /**
     * Sends the bean's `commentId`. On success it re-enables the button, switches to the liked
     * icon, marks the bean as praised and adds one to its count; for example 4 becomes 5 and is
     * shown formatted. On error it only prints the trace and re-enables the button.
     */
    private void appriseComment(CommentBean commentId) {
        compositeDisposable.add(repository.appriseComment(new CommentIdRequest(commentId.getCommentId()))
                .subscribe(baseResponse -> {
                    mLikeButton.setEnabled(true);
                    mLikeButton.setImageResource(R.drawable.icon217);
                    commentId.setIsCommPraise(true);
                    commentId.setPraiseCount(commentId.getPraiseCount() + 1);
                    mPraiseCount.setText(commentId.getPraiseCount() == 0 ? "" : OperationUtils.getCommentCount(commentId.getPraiseCount()));
                }, e -> {
                    e.printStackTrace();
                    mLikeButton.setEnabled(true);
                }));
    }

    private void initRecyclerView(final List<TypeCommentBean> list, List<TypeCommentBean> allAnswerComments) {
        // `replyListener` is already set by `setData` at this point, so the child adapter receives
        // the current listener.
        CommentChildAdapter adapter = new CommentChildAdapter(compositeDisposable, list, replyListener, true);
        adapter.setAllAnswerComments(allAnswerComments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The position is used directly as an index into the same list that backs the child
        // adapter.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TypeCommentBean typeCommentBean = list.get(position);
            if (typeCommentBean != null) {
                // Any tap on a reply sets type 1 on every item from index 3 onward but the deleted
                // ones, then redraws; the first three items are never changed.
                for (int i = 3; i < list.size(); i++) {
                    if (list.get(i).getItemType() != TypeCommentBean.DEL_ITEM) {
                        list.get(i).setType(1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
