/*
 * Binds the replies listed under one comment. Type 1 is a numbered reply row with a like button
 * and long-press menu. Type 2 is a "more" row that replaces the shown replies with the full list
 * given by setAllAnswerComments, and types 3 and 4 use an empty layout. Likes and deletions go
 * through the injected CommentRepository, and each request is added to the CompositeDisposable
 * shared with CommentAdapter. Menu choices other than delete go to the shared CommentListener;
 * delete is confirmed in a dialog and handled here.
 */
package cn.britenor.kernel.newsdetail.comment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.kernel.common.R;
import cn.britenor.kernel.common.comment.CommentListener;
import cn.britenor.kernel.common.comment.TypeCommentBean;
import cn.britenor.kernel.common.dialog.ConfirmDialog;
import cn.britenor.kernel.common.helper.CommentHelper;
import cn.britenor.kernel.common.widget.CommentTextView;
import cn.britenor.kernel.newsdetail.di.DaggerArticleComponent;
import cn.britenor.kernel.newsdetail.http.CommentRepository;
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

public class CommentChildAdapter extends
    BaseMultiItemQuickAdapter<TypeCommentBean, BaseViewHolder> {

  /**
   * May be null, in which case long presses open no menu.
   */
  CommentListener replyListener;
  /**
   * When true, reply rows show their praise icon and count, time and message views.
   */
  private boolean isShow;
  @Inject
  CommentRepository repository;
  /**
   * Full reply list for the "more" row; it must be set before that row is tapped.
   */
  List<TypeCommentBean> allAnswerComments;
  CompositeDisposable compositeDisposable;

  public CommentChildAdapter(CompositeDisposable compositeDisposable, List<TypeCommentBean> data,
      CommentListener replyListener, boolean isShow) {
    super(data);
    this.replyListener = replyListener;
    this.isShow = isShow;
    this.compositeDisposable = compositeDisposable;
    // Injection runs here so repository is set before any like or delete.
    DaggerArticleComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build()
        .inject(this);
    // 1 子评论, 2 查看更多, 3/4 已删除
    addItemType(1, R.layout.layout_child_comment_item);
    addItemType(3, R.layout.common_empty);
    addItemType(2, R.layout.detail_news_comment_more);
    addItemType(4, R.layout.common_empty);

  }

  /**
   * Returns this so it can be chained after construction.
   */
  public CommentChildAdapter setAllAnswerComments(
      List<TypeCommentBean> allAnswerComments) {
    this.allAnswerComments = allAnswerComments;
    return this;
  }

  @Override
  protected void convert(BaseViewHolder helper, TypeCommentBean item) {
    switch (helper.getItemViewType()) {
      case 1:
        helper.setGone(R.id.cc_lb_praise_anim, isShow);
        helper.setGone(R.id.cc_tv_praise, isShow);
        helper.setGone(R.id.cc_tv_time, isShow);
        helper.setGone(R.id.cc_ll_msg, isShow);
        // The floor label is the 1-based row position, so the first reply shows 1; it counts every
        // row above it, including deleted and "more" rows.
        helper.setText(R.id.cc_tv_floor, String.valueOf(helper.getLayoutPosition() + 1));
        //昵称
        helper.setText(R.id.cc_tv_name, item.getNickName());
        //评论时间
        helper.setText(R.id.cc_tv_time, OperationUtils.getNewsPublishDt(false, item.getInsertDt()));
        // Zero praises show as empty text.
        helper.setText(R.id.cc_tv_praise,
            item.getPraiseCount() == 0 ? "" : OperationUtils.getCommentCount(item.getPraiseCount()));

        // Re-enabled on every bind; a tap disables it, and only an unpraised reply sends a
        // request, which re-enables it when done.
        ImageView imageView = helper.getView(R.id.cc_lb_praise_anim);
        imageView.setImageResource(
            item.isCommPraise() ? R.drawable.icon217 : R.drawable.icon214);
        imageView.setEnabled(true);
        imageView.setOnClickListener(new OnMultiClickListener() {
          @Override
          public void onMultiClick(View v) {
            imageView.setEnabled(false);
            if (!item.isCommPraise()) {
              appriseComment(helper, item, imageView);
            }
          }
        });
        CommentTextView view = helper.getView(R.id.cc_view_comment_content);
        view.setTexts(item.getComment());
        view.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if (replyListener == null) {
              return false;
            }
            // Own replies get the share, copy and delete menu; other people's replies get reply,
            // share and copy.
            if (UserInfoSave.isSelf(item.getAppUserId())) {
              CommentHelper.getInstance()
                  .showClickDialog((Activity) mContext, view, type -> {
                    if (replyListener != null) {
                      // Deletion needs confirmation in a dialog that cannot be cancelled, so the
                      // user must pick one of its two buttons; only the right button deletes.
                      if (type == 3) {
                        ConfirmDialog dialog = new ConfirmDialog(mContext, false, "", "确定删除该评论吗？",
                            "取消", "删除", R.color.C5, R.color.C13);
                        dialog.setOnDialogClickListener(
                            new ConfirmDialog.OnDialogClickListener() {
                              @Override
                              public void onRightClick() {
                                dialog.dismiss();
                                deleteComment(helper, item);
                              }

                              @Override
                              public void onLeftClick() {
                                dialog.dismiss();
                              }
                            });
                        dialog.setCancelable(false);
                        dialog.show();
                      } else if (type == 2) {
                        replyListener.copyText(item.getComment());
                      } else if (type == 1) {
                        // Unlike CommentAdapter, share passes this list and the reply's adapter
                        // position.
                        replyListener.share(getData(), item, helper.getAdapterPosition());
                      }
                    }
                  }, CommentAdapter.meTypes);
            } else {
              CommentHelper.getInstance()
                  .showClickDialog((Activity) mContext, view, type -> {
                    if (replyListener != null) {
                      if (type == 0) {
                        replyListener.replyWho(item.getCommentId(), item.getNickName());
                      } else if (type == 2) {
                        replyListener.copyText(item.getComment());
                      } else if (type == 1) {
                        replyListener.share(getData(), item, helper.getAdapterPosition());
                      }
                    }
                  }, CommentAdapter.showTypes);
            }
            return false;
          }
        });
        break;
      case 2:
        // Tapping "more" replaces everything shown, including this row, with allAnswerComments.
        helper.getView(R.id.ll_show_more).setOnClickListener(new OnMultiClickListener() {
          @Override
          public void onMultiClick(View v) {
            getData().clear();
            addData(allAnswerComments);
          }
        });
        break;
      // Deleted items bind nothing; their layout is empty.
      case 3:
      case 4:
        break;

    }
  }


  /**
   * Same flow as CommentAdapter's like. On success the reply is marked praised, its count is
   * raised by one (e.g. 3 to 4) and the label is set through the holder; on failure only the
   * button is re-enabled.
   */
  private void appriseComment(BaseViewHolder helper, TypeCommentBean item, ImageView view) {
    compositeDisposable.add(
        repository.appriseComment(new CommentIdRequest(item.getCommentId()))
            .subscribe(new Consumer<BaseNoDataResponse>() {
              @Override
              public void accept(BaseNoDataResponse response) throws Exception {
                view.setEnabled(true);
                item.setIsCommPraise(true);
                view.setImageResource(R.drawable.icon217);
                item.setPraiseCount(item.getPraiseCount() + 1);
                helper.setText(R.id.cc_tv_praise,
                    item.getPraiseCount() == 0 ? ""
                        : OperationUtils.getCommentCount(item.getPraiseCount()));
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
   * On success the item becomes type 4, an empty deleted row, and its position is re-notified so
   * convert rebinds it with the empty layout; a failed request leaves the row unchanged.
   */
  final void deleteComment(BaseViewHolder helper, TypeCommentBean item) {
    compositeDisposable.add(
        repository.delComment(new CommentIdRequest(item.getCommentId()))
            .subscribe(new Consumer<BaseNoDataResponse>() {
              @Override
              public void accept(BaseNoDataResponse response) throws Exception {
                item.setType(4);
                notifyItemChanged(helper.getLayoutPosition());
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable e) throws Exception {
              }
            }));
  }

}
