/*
 * Static helpers wrapping Glide requests for image views, view-less preloads and blocking bitmap
 * fetches, plus pausing and resuming request managers. Every load builds its request from the
 * application context, so requests follow the application lifecycle rather than a screen's. String
 * addresses are often parsed into Uri objects and passed to Uri overloads, which choose cropping,
 * disk caching, placeholder and transition options. Callback-based loads attach a RequestListener
 * that forwards each result and returns false, so Glide still performs its own handling of the
 * target.
 */
package cn.britenor.library.core.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.britenor.library.R;
import cn.britenor.library.core.utils.GlideCacheUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PDGlideLoader<T> {
    public static void resume(Activity context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Pause and resume act on the request manager Glide returns for the given activity, context or
     * fragment.
     */
    public static void pause(Activity context) {
        Glide.with(context).pauseRequests();
    }

    public static void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resume(Fragment context) {
        Glide.with(context).resumeRequests();
    }

    public static void pause(Fragment context) {
        Glide.with(context).pauseRequests();
    }

    public static void loadImage(Context context, String imgUrl, ImageView imageView) {
        // An empty or null address falls back to the bundled default background. A non-empty one
        // goes through the Uri overload for GIF detection and crop options.
        if (!TextUtils.isEmpty(imgUrl)) {
            Uri uri = Uri.parse(imgUrl);
            loadImage(context, uri, imageView);
        } else {
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.runtime_default_bg)
                    .into(imageView);
        }
    }

    /**
     * The raw string is handed to Glide unparsed, with no placeholder, error color or crop
     * options.
     */
    public static void loadImageNoBg(Context context, String imgUrl, ImageView imageView, RequestListener requestListener) {
            Glide.with(context.getApplicationContext())
                    .load(imgUrl)
                    .listener(requestListener)
                    .into(imageView);
    }

    public static void loadImage(Context context, Uri imgUrl, ImageView imageView) {

        // Detection looks only at the address suffix, ignoring case. For example, "a/b.GIF"
        // matches, but "a/b.gif?v=1" ends in "v=1" and takes the static branch.
        if (imgUrl.toString().toLowerCase().endsWith(".gif")) {
            // Decoded as an animated GIF. dontTransform drops the center crop set just above, so
            // frames are not cropped. RESOURCE caching stores the decoded result rather than the
            // source data.
            Glide.with(context.getApplicationContext())
                    .asGif()
                    .load(imgUrl)
                    .apply(RequestOptions.centerCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.color.C9)
                            .error(R.color.C9)
                            .dontTransform())
                    .into(imageView);
        } else {
            // Static images keep the center crop and cross-fade in over the C9 placeholder color,
            // which also shows on failure.
            Glide.with(context.getApplicationContext())
                    .load(imgUrl)
                    .apply(RequestOptions.centerCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.color.C9)
                            .error(R.color.C9))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
    }

    /**
     * 头像：圆形裁剪；无地址或加载失败时显示占位底色
     */
    public static void loadAvatar(Context context, String imgUrl, ImageView imageView) {
        // Passing null instead of an empty Uri makes Glide treat the request as having no model,
        // and the error color is shown.
        Glide.with(context.getApplicationContext())
                .load(TextUtils.isEmpty(imgUrl) ? null : Uri.parse(imgUrl))
                .apply(RequestOptions.circleCropTransform().placeholder(R.color.C9).error(R.color.C9))
                .into(imageView);
    }

    /**
     * 加载中、无地址或失败时显示 placeholderRes
     */
    public static void loadImage(Context context, String imgUrl, ImageView imageView, int placeholderRes) {
        // Uses the same null-model handling as loadAvatar, but with center crop and a
        // caller-supplied resource as both placeholder and error.
        Glide.with(context.getApplicationContext())
                .load(TextUtils.isEmpty(imgUrl) ? null : Uri.parse(imgUrl))
                .apply(RequestOptions.centerCropTransform().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        // Drawable resources load with center crop and default caching. The loadNoTransform
        // overload for resources skips the crop.
        Glide.with(context.getApplicationContext())
                .load(resId)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }

    public static void loadNoTransform(Context context, int resId, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(resId)
                .into(imageView);
    }

    public static void loadImage(Context context, File itemUrl, int width, int height, ImageView imageView) {
        // Converts the file to a file Uri so that sizing and caching match the Uri overload.
        Uri uri = Uri.fromFile(itemUrl);
        loadImage(context, uri, width, height, imageView);
    }

    public static void loadImage(Context context, Uri itemUrl, int width, int height, ImageView imageView) {
        // override decodes at width by height instead of the view's size, and fitCenter scales the
        // image to fit inside that box while keeping its aspect ratio. For example, a 4000x3000
        // photo with 400x400 becomes 400x300. No placeholder is set, only the error color.
        Glide.with(context.getApplicationContext())
                .load(itemUrl)
                .apply(RequestOptions.fitCenterTransform()
                        .override(width, height)
                        .error(R.color.C9)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * No transformation is applied, and dontAnimate shows the image without any transition.
     */
    public static void loadNoTransform(Context context, String thumbImg, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(thumbImg)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.color.C9)
                        .error(R.color.C9)
                        .dontAnimate())
                .into(imageView);
    }

    public static void loadImage(Activity activity, String imgUrl, ImageLoaderCallback imageLoaderCallback) {
        // Empty or null addresses are ignored, and neither callback method is called.
        if (!TextUtils.isEmpty(imgUrl)) {
            Uri uri = Uri.parse(imgUrl);
            loadImage(activity, uri, imageLoaderCallback, null);
        }
    }

    /**
     * With into null the request is preloaded without a view and the callbacks still fire.
     */
    public static void loadImage(Activity activity, Uri imgUlr, final ImageLoaderCallback imageLoaderCallback , ImageView into) {
        // The listener is attached before the target is chosen, so it fires for view loads and for
        // preloads alike. Only the activity's application context is used.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity.getApplicationContext())
                .load(imgUlr)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        if (imageLoaderCallback != null) {
                            imageLoaderCallback.onLoadFailed();
                        }
                        // Returning false lets Glide still apply its own failure handling to the
                        // target after the callback runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        if (imageLoaderCallback != null) {
                            imageLoaderCallback.onResourceReady(drawable);
                        }
                        // Returning false lets Glide still set the drawable on the view. Returning
                        // true would leave the view unchanged.
                        return false;
                    }
                });

        if(into != null) {
            requestBuilder.into(into);
        } else {
            // preload decodes into Glide's caches at original size without holding any view.
            requestBuilder.preload();
        }
    }

    public static Bitmap getBitmap(Context mContext,Uri uri) {
        try {
            // Blocks until the full-size bitmap is decoded, so this must run off the main thread,
            // where Glide rejects get().
            return Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(uri)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Reached after an interruption or a failed load, so callers must handle a null result.
        return null;
    }

    public static void displayBlurImage(Context context, String url, ImageView imageView) {
        // Uses blur radius 50 with sampling 3, so the bitmap is downscaled by 3 before blurring.
        // dontAnimate skips any transition.
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(50, 3)).dontAnimate();
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void displayBlurImage(Context context, String url, ImageView imageView, int blurRadius) {
        // Same as the fixed-radius version, but with a caller-chosen radius and the same sampling
        // factor of 3.
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(blurRadius, 3)).dontAnimate();
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }



    public static void clearCache(Context context) {
        // Delegates cache clearing to the GlideCacheUtil singleton.
        GlideCacheUtil.getInstance().clearImageAllCache(context);
    }

    /**
     * Receives the loaded bitmap, or null when loading failed.
     */
    public interface Callback {
        public void onResult(Bitmap bitmap);
    }

    public static void loadBitmap(Context context, String url, final Callback callback) {
        // Loads a bitmap into the caches without a view. The listener is the only way the result
        // reaches the caller, so a null callback makes the load silent.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onResult(resource);
                        }
                        return false;
                    }
                })
                .preload();
    }

    public static void loadNoTransform(Context context, Uri uri, ImageView imageView) {

        // Only RESOURCE disk caching is set: no crop, placeholder or error color.
        Glide.with(context.getApplicationContext())
                .load(uri)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .into(imageView);

    }
}
