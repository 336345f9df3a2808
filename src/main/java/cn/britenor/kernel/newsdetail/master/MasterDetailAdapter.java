/*
 * Adds item view type 8 to the normal detail adapter, bound to the social special bar layout.
 * convert runs the base binding first. For type 8 it then wraps the holder in a
 * NormalDetailSocialItem with the shared disposable and listener. Items of type 8 must be
 * NewsDetailSocial, because convert casts them.
 */
package cn.britenor.kernel.newsdetail.master;

import cn.britenor.kernel.common.comment.CommentListener;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailAdapter;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailSocialItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocial;
import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MasterDetailAdapter extends NormalDetailAdapter {
    public MasterDetailAdapter(CompositeDisposable disposable, List<NewsDetailItem> data, CommentListener listener) {
        super(disposable, data,listener);
        // Registers type 8 in the constructor so the layout is known before any item of that type
        // is bound.
        addItemType(8, R.layout.news_detail_social_special_bar);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetailItem item) {
        AppLog.d(TAG, "convert " + helper.getItemViewType());
        super.convert(helper, item);

            switch (helper.getItemViewType()) {
                case 8:
                    new NormalDetailSocialItem(helper).setDisposable(disposable).setListener(mListener).setNewsDetailItem((NewsDetailSocial) item);
                    break;

            }

    }


}
