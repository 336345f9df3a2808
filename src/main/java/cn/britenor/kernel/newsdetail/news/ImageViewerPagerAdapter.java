/*
 * Supplies a ViewPager with one page per image URI string: each page inflates photo_view, adds it
 * to the container and has its BigImageView load the URI through Glide, with a loading indicator
 * shown while the load runs. The constructor configures BigImageViewer with a Glide loader built
 * on the application context before any page exists. A single BaseLoading instance is shared by
 * all pages. Taps on any image are posted as an OnPhotoViewClickEvent on the default EventBus.
 * destroyItem detaches the page, recycles its subsampling view and dismisses the shared indicator.
 */
package cn.britenor.kernel.newsdetail.news;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.event.OnPhotoViewClickEvent;
import cn.britenor.kernel.newsdetail.view.BaseLoading;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.GlideImageViewFactory;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageViewerPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Read directly by getCount and by setInnerImage for each page's URI, so its size and order
     * define the pages.
     */
    private ArrayList<String> mImages;
    /**
     * Holds only the most recently instantiated page's view.
     */
    BigImageView biv;
    /**
     * One indicator for every page; each page's load callback shows or hides this same instance.
     */
    BaseLoading baseLoading;

    public ImageViewerPagerAdapter(Context context, ArrayList<String> images) {
        this.mContext = context;
        this.mImages = images;
        if (baseLoading == null) {
            baseLoading = new BaseLoading();
        }
        //初始化BigImageViewer
        BigImageViewer.initialize(GlideImageLoader.with(mContext.getApplicationContext()));
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the inflated page root itself, so the pager's key object and the
        // view are compared by identity.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        // Inflated with a null parent because setInnerImage adds the view to the container itself
        // before returning it.
        return setInnerImage(LayoutInflater.from(mContext).inflate(R.layout.photo_view, null), index, container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        BigImageView removed = ((View) object).findViewById(R.id.photo_view);
        // The null checks skip pages whose layout has no photo_view or whose subsampling view was
        // never created; recycle releases that view's decoded image data.
        if (removed != null && removed.getSSIV() != null) {
            removed.getSSIV().recycle();
        }

        if (baseLoading != null) {
            // Because the indicator is shared, removing any page hides it, even if another page is
            // still loading.
            baseLoading.dismissLoading();
        }
    }

    private View setInnerImage(final View view, final int index, ViewGroup container) {
        container.addView(view);

        biv = getBigImageView(view, Uri.parse(mImages.get(index)), baseLoading);

        // The event carries no payload, so subscribers learn only that some image was tapped, not
        // which one.
        biv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OnPhotoViewClickEvent());
            }
        });

        return view;
    }

    /**
     * Finds photo_view in the given page, starts loading the URI, then sets the Glide view factory
     * and the load callback, in that order. The callback shows the indicator anchored on the page
     * view on start and on every progress update, and dismisses it on finish, success or failure;
     * cache hits and misses are ignored. A null baseLoading turns off all indicator handling.
     */
    public static BigImageView getBigImageView(final View view, final Uri uri, BaseLoading baseLoading) {
        BigImageView photoView = view.findViewById(R.id.photo_view);
        photoView.showImage(uri);
        photoView.setImageViewFactory(new GlideImageViewFactory());
        photoView.setImageLoaderCallback(new ImageLoader.Callback() {

            @Override
            public void onCacheHit(int imageType, File image) {

            }

            @Override
            public void onCacheMiss(int imageType, File image) {

            }

            @Override
            public void onStart() {
                if (baseLoading != null) {
                    baseLoading.showLoading(view);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (baseLoading != null) {
                    baseLoading.showLoading(view);
                }
            }

            @Override
            public void onFinish() {
                if (baseLoading != null) {
                    baseLoading.dismissLoading();
                }
            }

            @Override
            public void onSuccess(File image) {
                if (baseLoading != null) {
                    baseLoading.dismissLoading();
                }
            }

            @Override
            public void onFail(Exception error) {
                if (baseLoading != null) {
                    baseLoading.dismissLoading();
                }
            }
        });

        return photoView;
    }

}
