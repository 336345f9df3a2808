/*
 * Supplies the expert gallery's content. It inflates the images layout and leaves view setup to
 * the base onCreateView(View) overload. It then fetches the article by newsId through the view
 * model's master article request, sending results to onResponse and errors to onFailure.
 */
package cn.britenor.kernel.newsdetail.masterimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.images.ImageDetailFragment;
import cn.britenor.kernel.provider.model.MasterBean;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;

/**
 * des：专家图集详情页Fragment
 */
public class ImageMasterDetailFragment extends ImageDetailFragment<MasterBean> {
    public ImageMasterDetailFragment() {
        super();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.detail_layout_images_fragment, container, false);
        return onCreateView(view);
    }

    @Override
    protected void requestAppNews() {
        // Kept in mDisPosable so the request can be disposed with the fragment's other
        // subscriptions.
        mDisPosable.add(viewModel.getMasterArticleDetail(new ArticleIdRequest(newsId))
                .subscribe(
                        this::onResponse,
                        this::onFailure
                ));
    }

}
