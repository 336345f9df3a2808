/*
 * Renders the message-board detail list. The parent adapter draws every row, and rows of the
 * evaluation type also get a prompt or result text plus two buttons. The owner registers an
 * OnEvaluateListener. A tap on either button hands it SATISFIED or UNSATISFIED, and the owner then
 * updates the item and asks for that row to be redrawn.
 */
package cn.britenor.kernel.newsdetail.messageboard;

import android.view.View;

import cn.britenor.kernel.common.comment.CommentListener;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailAdapter;
import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailType;
import cn.britenor.library.core.utils.OnMultiClickListener;

import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 留言详情列表：在详情列表的基础上加上评价行（类型 11）
 */
public class MessageDetailAdapter extends NormalDetailAdapter {

    /**
     * Read at click time, not at bind time, so it may be set or replaced after rows are bound;
     * while it is null, taps do nothing.
     */
    private OnEvaluateListener onEvaluateListener;

    public MessageDetailAdapter(CompositeDisposable disposable, List<NewsDetailItem> data, CommentListener listener) {
        super(disposable, data, listener);
        // Registers the evaluation layout for the evaluation type so the parent creates those rows
        // with it.
        addItemType(NewsDetailType.MESSAGE_EVALUATION, R.layout.news_detail_message_evaluation);
    }

    public void setOnEvaluateListener(OnEvaluateListener onEvaluateListener) {
        this.onEvaluateListener = onEvaluateListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetailItem item) {
        // Runs for every row type first, so the evaluation branch below only adds to what the
        // parent bound.
        super.convert(helper, item);
        if (helper.getItemViewType() == NewsDetailType.MESSAGE_EVALUATION) {
            // The cast assumes every item of this view type is a MessageEvaluation, which its
            // constructor arranges by setting that type.
            MessageEvaluation evaluation = (MessageEvaluation) item;
            // Zero means not evaluated and any other value counts as evaluated; any value other
            // than SATISFIED is shown as unsatisfied. The second argument of setGone is
            // visibility, so both buttons show only while the row is unevaluated.
            boolean evaluated = evaluation.satisfaction != 0;
            // 评价过的只显示评价结果
            helper.setGone(R.id.tv_message_satisfied, !evaluated);
            helper.setGone(R.id.tv_message_unsatisfied, !evaluated);
            // Evaluated rows show the detail_message_evaluated text filled with the satisfied or
            // unsatisfied label; unevaluated rows show the plain evaluation prompt.
            helper.setText(R.id.tv_message_evaluation, evaluated
                    ? mContext.getString(R.string.detail_message_evaluated, mContext.getString(
                    evaluation.satisfaction == MessageEvaluation.SATISFIED ? R.string.detail_message_satisfied : R.string.detail_message_unsatisfied))
                    : mContext.getString(R.string.detail_message_evaluation));
            // Handlers are set again on every bind, replacing any left on a recycled view by its
            // previous item.
            helper.getView(R.id.tv_message_satisfied).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (onEvaluateListener != null) onEvaluateListener.onEvaluate(MessageEvaluation.SATISFIED);
                }
            });
            helper.getView(R.id.tv_message_unsatisfied).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (onEvaluateListener != null) onEvaluateListener.onEvaluate(MessageEvaluation.UNSATISFIED);
                }
            });
        }
    }

    /**
     * Receives SATISFIED or UNSATISFIED from the two buttons; MessageDetailFragment implements it
     * with its evaluate method.
     */
    public interface OnEvaluateListener {
        void onEvaluate(int satisfaction);
    }
}
