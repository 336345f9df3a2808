/*
 * A ViewPager adapter that shows each PictureBean's URL as a zoomable full-screen page. The
 * constructor sets up the BigImageViewer library with a Glide loader and takes an inflater from
 * the application context. instantiateItem inflates photo_view and hands it to setInnerImage,
 * which attaches it and loads the image through ImageViewerPagerAdapter.getBigImageView with one
 * loading indicator that every page shares. A tap on an image posts OnPhotoViewClickEvent on
 * EventBus. destroyItem detaches the page, dismisses that shared loading indicator and recycles
 * the page's image.
 */
package cn.britenor.kernel.newsdetail.images;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.event.OnPhotoViewClickEvent;
import cn.britenor.kernel.newsdetail.news.ImageViewerPagerAdapter;
import cn.britenor.kernel.newsdetail.view.BaseLoading;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.library.core.BaseApplication;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.BigImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BRINewsPictureAdapter extends PagerAdapter {


    private BaseLoading baseLoading;
    private Context mContext;
    private List<PictureBean> mImages;
    private LayoutInflater layoutInflater;
    /**
     * Holds only the page instantiated most recently; each instantiateItem call overwrites it.
     */
    BigImageView biv;

    public BRINewsPictureAdapter(Context mContext, List<PictureBean> mImages) {
        this.mContext = mContext;
        this.mImages = mImages;

        // One BaseLoading instance serves every page, so the loading state is not tracked per
        // page.
        if (baseLoading == null) {
            baseLoading = new BaseLoading();
        }

        // 请先初始化
        BigImageViewer.initialize(GlideImageLoader.with(BaseApplication.getContext()));
        layoutInflater = (LayoutInflater) BaseApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.photo_view, container, false);
        return setInnerImage(view, position, container);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (baseLoading != null) {
            // Any page removal dismisses the shared loader, even if another page is still loading.
            baseLoading.dismissLoading();
        }

        // Recycle the image that belongs to the page being removed.
        BigImageView removed = ((View) object).findViewById(R.id.photo_view);
        // Both the view and its inner subsampling view are null-checked before recycle so that its
        // bitmap memory is freed.
        if (removed != null && removed.getSSIV() != null) {
            removed.getSSIV().recycle();
        }
    }

    private View setInnerImage(View view, int position, ViewGroup container) {
        // The page has to be added to the container here, because the pager only displays views
        // that the adapter attached itself.
        container.addView(view);
        biv = ImageViewerPagerAdapter.getBigImageView(view, Uri.parse(mImages.get(position).getUrl()), baseLoading);
        biv.setOnClickListener(view1 -> EventBus.getDefault().post(new OnPhotoViewClickEvent()));
        return view;
    }

}
