/*
 * Binds a comment list made of hot and newest headers and comment rows. Each comment row shows its
 * replies in a nested RecyclerView driven by a fresh CommentChildAdapter. convertComment fills in
 * the user data, then wires the long-press menu, the reply list, the like button and the divider.
 * Likes go through the injected CommentRepository, and each request joins the caller's
 * CompositeDisposable. That disposable is shared with the child adapters, along with the reply
 * listener and the menu option arrays.
 */
package cn.britenor.kernel.newsdetail.comment;

import android.app.Activity;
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
import cn.britenor.kernel.newsdetail.di.DaggerArticleComponent;
import cn.britenor.kernel.newsdetail.http.CommentRepository;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.OnMultiClickListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class CommentAdapter extends BaseMultiItemQuickAdapter<TypeCommentBean, BaseViewHolder> {

  // 弹窗选项: 0 回复, 1 分享, 2 复制, 3 删除
  public static int[] showTypes = new int[]{0, 1, 2};
  /**
   * meTypes is offered on the current user's own comments and showTypes on everyone else's;
   * CommentChildAdapter reads both.
   */
  public static int[] meTypes = new int[]{1, 2, 3};
  /**
   * Gets the long-press menu choices; when null, long presses open no menu.
   */
  private CommentListener replyListener;
  private boolean showReplyMe;
  /**
   * Passed to each CommentChildAdapter, where it toggles the reply rows' praise, time and message
   * views.
   */
  private boolean isShow;
  /**
   * When true, comment rows show the like icon and count.
   */
  private boolean isLikeShow;
  /**
   * Set by the injection in the constructor; like requests need it.
   */
  @Inject
  CommentRepository repository;
  /**
   * Reassigned on every comment-row bind, so it holds the child adapter of the last bound row.
   */
  CommentChildAdapter adapter;
  CompositeDisposable compositeDisposable;

  public CommentAdapter(List<TypeCommentBean> data, CompositeDisposable compositeDisposable, CommentListener replyListener, boolean showReplyMe,
      boolean isShow, boolean isLikeShow) {
    super(data);
    this.replyListener = replyListener;
    this.showReplyMe = showReplyMe;
    this.isShow = isShow;
    this.isLikeShow = isLikeShow;
    this.compositeDisposable = compositeDisposable;
    // Runs after the fields are set, so repository is ready before any row binds.
    DaggerArticleComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build()
        .inject(this);
    // Type 68 is a comment row; 900 and 353 share one header layout and differ only in the title
    // and icon that convert sets.
    addItemType(68,
        R.layout.common_news_comment_item_new);
    addItemType(900,
        R.layout.comment_item_header);
    addItemType(353,
        R.layout.comment_item_header);
  }


  @Override
  protected void convert(BaseViewHolder holder, TypeCommentBean bean) {
    // 353 is the hot header and 900 the newest header; 68 and any other type bind as a comment
    // row.
    switch (bean.getItemType()) {
      case 353: {
        holder.setText(R.id.tv_common_title_drawable, "热门评论");
        TextView textView = holder.getView(R.id.tv_common_title_drawable);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.comment_header_hot, 0, 0, 0);
        break;
      }
      case 900: {
        holder.setText(R.id.tv_common_title_drawable, "最新评论");
        TextView textView = holder.getView(R.id.tv_common_title_drawable);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.shape_comment_header_img, 0, 0, 0);
        break;
      }
      case 68: {
        convertComment(holder, bean);
        break;
      }
      default: {
        convertComment(holder, bean);
        break;
      }
    }

  }


  /**
   * setRecyclerView casts the bean back to TypeCommentBean, so only those may arrive here, as
   * convert ensures. For setGone, true shows the view. All visibility and listeners are reset on
   * each bind, since a recycled holder keeps the previous comment's state. A zero praise count
   * shows as empty text.
   */
  protected void convertComment(BaseViewHolder holder, CommentBean bean) {
    holder.setGone(R.id.reply_me, showReplyMe);
    holder.setGone(R.id.praise_anim, isLikeShow);
    holder.setGone(R.id.praise_count, isLikeShow);
    //昵称
    holder.setText(R.id.user_name, bean.getNickName());
    // 用户头像
    PDGlideLoader.loadImage(mContext, bean.getAvatar(),
        (ImageView) holder.getView(R.id.user_icon));
    //点赞数量
    holder.setText(R.id.praise_count,
        bean.getPraiseCount() == 0 ? "" : OperationUtils.getCommentCount(bean.getPraiseCount()));
    //评论时间
    holder.setText(R.id.time, OperationUtils.getNewsPublishDt(false, bean.getInsertDt()));
    //地址
    holder.setText(R.id.address, bean.getAddress());
    setCommentText(holder, bean);
    setRecyclerView(holder, bean);
    setLikeButton(holder, bean);
    setDivider(holder);
  }

  /**
   * A row is last when its layout position, less the header and footer counts, equals the last
   * data index: with no headers or footers and 5 comments, position 4 gives 4 == 4. The last row
   * shows line_last instead of line.
   */
  private void setDivider(BaseViewHolder holder) {
    boolean isLast =
        (holder.getLayoutPosition() - getHeaderLayoutCount() - getFooterLayoutCount()) == getData()
            .size() - 1;
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView
        .getLayoutParams();
    if (isLast) {
      holder.setGone(R.id.line, false);
      holder.setGone(R.id.line_last, true);
    } else {
      holder.setGone(R.id.line, true);
      holder.setGone(R.id.line_last, false);
    }
    holder.itemView.setLayoutParams(params);
  }

  /**
   * getParentCommentVos must not be null; the nested list appears only when it has entries.
   */
  private void setRecyclerView(BaseViewHolder holder, CommentBean bean) {
    RecyclerView recyclerView = holder.getView(R.id.recycler_view);
    if (bean.getParentCommentVos().size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
      initRecyclerView(bean.getParentCommentVos(), recyclerView,
          ((TypeCommentBean) bean).getAllAnswerComments());
    } else {
      recyclerView.setVisibility(View.GONE);
    }

  }

  /**
   * 设置点赞按钮状态及点击事件
   */
  private void setLikeButton(BaseViewHolder holder, CommentBean item) {
    // Re-enabled on each bind. A tap disables it at once; only an unpraised comment sends a
    // request, which re-enables it on completion, so a praised comment's icon stays disabled until
    // the row rebinds.
    ImageView imageView = holder.getView(R.id.praise_anim);

    imageView
        .setImageResource(item.isCommPraise() ? cn.britenor.kernel.common.R.drawable.icon217
            : cn.britenor.kernel.common.R.drawable.icon214);
    imageView.setEnabled(true);
    imageView.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {


        imageView.setEnabled(false);
        if (!item.isCommPraise()) {
          apprise(item, holder.getView(R.id.praise_count), imageView);

        }
      }
    });

  }

  /**
   * Options depend on whether the current user wrote the comment. Delete passes the row's layout
   * position, share passes the comment's replies with -1 as the position, and reply passes the
   * comment id and nickname.
   */
  private void setCommentText(BaseViewHolder holder1, final CommentBean bean) {
    CommentTextView view = holder1.getView(R.id.content);
    view.setOnLongClickListener(view1 -> {
      if (replyListener == null) {
        return false;
      }
      if (UserInfoSave.isSelf(bean.getAppUserId())) {
        CommentHelper.getInstance().showClickDialog((Activity) mContext, view, type -> {
          if (replyListener != null) {
            if (type == 3) {
              replyListener.delete(holder1.getLayoutPosition());
            } else if (type == 2) {
              replyListener.copyText(bean.getComment());
            } else if (type == 1) {
              replyListener.share(bean.getParentCommentVos(), bean, -1);
            }
          }
        }, meTypes);
      } else {
        CommentHelper.getInstance().showClickDialog((Activity) mContext, view, type -> {
          if (replyListener != null) {
            if (type == 0) {
              replyListener.replyWho(bean.getCommentId(), bean.getNickName());
            } else if (type == 2) {
              replyListener.copyText(bean.getComment());
            } else if (type == 1) {
              replyListener.share(bean.getParentCommentVos(), bean, -1);
            }
          }
        }, showTypes);
      }
      // Returning false leaves the long press unconsumed.
      return false;
    });
    view.setTexts(bean.getComment());
  }


  /**
   * Success marks the bean praised and raises its count in place, e.g. 0 to 1 with the label set
   * to getCommentCount(1), so later rebinds keep the new state; failure only re-enables the icon
   * and prints the error.
   */
  private void apprise(CommentBean bean, TextView textView, ImageView view) {
    compositeDisposable.add(
        repository.appriseComment(new CommentIdRequest(bean.getCommentId()))
            .subscribe(new Consumer<BaseNoDataResponse>() {
              @Override
              public void accept(BaseNoDataResponse response) throws Exception {
                view.setEnabled(true);
                bean.setIsCommPraise(true);
                view.setImageResource(R.drawable.icon217);
                bean.setPraiseCount(bean.getPraiseCount() + 1);
                textView.setText(
                    bean.getPraiseCount() == 0 ? ""
                        : OperationUtils.getCommentCount(bean.getPraiseCount()));
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable e) throws Exception {
                view.setEnabled(true);
                e.printStackTrace();
              }
            }));
  }

  /**
   * Each bind creates a new child adapter and layout manager that share this adapter's disposable,
   * listener and isShow flag.
   */
  private void initRecyclerView(List<TypeCommentBean> childComments, RecyclerView recyclerView,
      List<TypeCommentBean> allAnswerComments) {

    adapter = new CommentChildAdapter(compositeDisposable, childComments, replyListener, isShow);
    // Supplies the full reply list that the child's "more" row swaps in.
    adapter.setAllAnswerComments(allAnswerComments);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      // Tapping any reply sets every reply but the deleted ones to type 1, the normal reply row,
      // which shows the hidden replies and the one behind the "more" row.
      if (childComments.get(position) != null) {
        for (int i = 0; i < childComments.size(); i++) {
          if (childComments.get(i).getItemType() != TypeCommentBean.DEL_ITEM) {
            childComments.get(i).setType(1);
          }
        }
        adapter1.notifyDataSetChanged();
      }
    });
  }

}
