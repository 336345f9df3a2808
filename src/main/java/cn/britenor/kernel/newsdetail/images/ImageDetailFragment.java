/*
 * Shows an article's pictures in a swipeable pager with a styled page counter, a scrollable
 * caption, and a button that saves the current picture to storage. Data arrives through
 * updateResult. It builds the pager adapter over the article's picture list and registers a page
 * listener. Each page selection then goes through setCurrentImageInfo, which records the position
 * that saveImage later reads, rewrites the caption and counters, and re-attaches the bottom sheet
 * helper. onCreateView(View) must bind the views before updateResult runs, because updateResult
 * and setCurrentImageInfo use them without null checks.
 */
package cn.britenor.kernel.newsdetail.images;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.britenor.kernel.core.view.NestedTouchScrollingLayout;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.DetailBaseFragment;
import cn.britenor.kernel.newsdetail.event.RequestInfoDataRefreshEvent;
import cn.britenor.kernel.newsdetail.utils.ImageDownloadThread;
import cn.britenor.kernel.newsdetail.utils.PowerRequestUtil;
import cn.britenor.kernel.newsdetail.view.ImageViewerPager;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * The type parameter only bounds the article handed to updateResult; pictures and title are read
 * through the ArticleBean methods.
 */
public class ImageDetailFragment<T extends ArticleBean> extends DetailBaseFragment<T> {


    private ImageView mSaveButton;


    /**
     * Holds the caption of the current picture once a page has been shown; before that it can hold
     * the article title as a fallback.
     */
    protected String newsSummary;
    protected String newsTitle;
    protected String newsEditor;


    /**
     * URL of the picture at index 0, set only when the article has at least one picture; otherwise
     * it stays null.
     */
    protected String newsFirstPhotoUrl;


    /**
     * Index into mImages of the page on screen. It starts at 0 and is updated on every page
     * selection; saveImage reads it to pick the picture to download.
     */
    private int mCurrentPosition;
    private List<PictureBean> mImages;
    private TextView mImageIndex;

    private BRINewsPictureAdapter mPagerAdapter;
    LinearLayout ll_image_title;
    ImageViewerPager mViewPager;
    TextView tv_image_description;
    TextView tv_image_title;
    NestedTouchScrollingLayout ntsl_wrapper;
    BottomSheetHelper bottomSheetHelper;


    public ImageDetailFragment() {
        newsSummary = null;
        newsTitle = null;
        newsEditor = null;

        newsFirstPhotoUrl = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the protected overload then binds the views
        // and returns the same root.
        return onCreateView(inflater.inflate(R.layout.detail_layout_images_fragment, container, false));
    }

    @Override
    protected View onCreateView(View view) {
        super.onCreateView(view);

        mViewPager = (ImageViewerPager) view.findViewById(R.id.news_detail_pager);
        tv_image_description = view.findViewById(R.id.tv_image_description);
        tv_image_title = view.findViewById(R.id.tv_image_title);
        mImageIndex = (TextView) view.findViewById(R.id.news_detail_image_index);
        mSaveButton = (ImageView) view.findViewById(R.id.news_detail_image_save);
        ll_image_title = view.findViewById(R.id.ll_image_title);
        ntsl_wrapper = view.findViewById(R.id.ntsl_wrapper);
        // configView uses mSaveButton and the two text views, so it has to run after the lookups
        // above.
        configView();
        return view;
    }

    protected void configView() {


        mSaveButton.setOnClickListener(v -> saveImage());

        //滚动
        tv_image_description.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_image_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Created once per view; onCreate is called again after every page change and each time
        // the description is shown, and release is called in onDestroyView.
        bottomSheetHelper = new BottomSheetHelper();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The black loading view stays until the data or the empty/error overrides below replace
        // it.
        showLoadingViewBlack();
    }

    @Override
    protected void showEmptyView() {
        ((ImageDetailActivity)activity.get()).hideMore();
        showEmptyViewBlack();
    }

    @Override
    protected void showEmptyView(String string) {
        showEmptyViewBlack(string);
    }
    @Override
    protected void showError() {
        showErrorViewBlack();
    }

    @Override
    protected void updateResult(T newsList, boolean holdScrollPosition) {
        super.updateResult(newsList, holdScrollPosition);
        AppLog.a(TAG,newsList,holdScrollPosition);


        if (newsList != null) {
            newsTitle = newsList.getTitle();
            // Falls back to the title only when no summary is set; setCurrentImageInfo(0) below
            // then overwrites it with the first picture's introduction.
            if (TextUtils.isEmpty(newsSummary))
                newsSummary = newsTitle;

            mImages = ((ArticleBean)newsList).getPictures();

            if (mImages != null && !mImages.isEmpty()) {
                mPagerAdapter = new BRINewsPictureAdapter(getContext(), mImages);
                mViewPager.setAdapter(mPagerAdapter);
                // The offscreen limit equals the picture count, so every page stays created; with
                // 20 pictures all 20 pages are kept alive at once.
                mViewPager.setOffscreenPageLimit(mImages.size());

                mViewPager.addOnPageChangeListener(pageChangeListener);
                // The listener is registered after setAdapter, so page 0 never triggers
                // onPageSelected; the first caption and counters are set here directly.
                setCurrentImageInfo(0);

                newsFirstPhotoUrl = mImages.get(0).getUrl();
            }


        }
    }

    private int mCurrentState;

    /**
     * Position must be a valid index into mImages; nothing here checks the upper bound.
     */
    private void setCurrentImageInfo(int position) {
        mCurrentPosition = position;
        AppLog.d(TAG, "  newsSummary" + newsSummary);
        AppLog.d(TAG, "  newsTitle" + newsTitle);
        if (mImages == null)
            return;
        // An empty introduction hides the caption view entirely rather than showing a blank area.
        newsSummary = mImages.get(position).getIntroduction();
        // The span offsets below assume the formatted string begins with the 1-based page number.
        String desp = String.format(getString(R.string.newspage_imagedetail_descstr),
                position + 1, mImages.size(), newsTitle);

            if (!TextUtils.isEmpty(newsSummary)) {
                tv_image_description.setVisibility(View.VISIBLE);
                tv_image_description.setText(newsSummary);
            } else {
                tv_image_description.setVisibility(View.GONE);
            }
        if (!TextUtils.isEmpty(newsEditor)) {

        } else {

        }

        AppLog.d(TAG, "  desc " + desp);
        SpannableString ss = new SpannableString(desp);
        // The page number gets style t1 and everything after it gets t3. The digit count is taken
        // as 1 for pages 1 to 9 and 2 from page 10 on. For example, position 11 gives page 12: t1
        // covers [0,2), t3 covers [2,3), and t3 covers [3,end). The lengths therefore only match
        // page numbers up to 99.
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_t1),
                0, position + 1 > 9 ? 2 : 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_t3),
                position + 1 > 9 ? 2 : 1, position + 1 > 9 ? 3 : 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_t3),
                position + 1 > 9 ? 3 : 2, desp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (tv_image_title != null) {
            tv_image_title.setText(ss, TextView.BufferType.SPANNABLE);
            // Scrolls the title block back to the top so the new text starts at its first line.
            // The helper's onCreate is posted so it runs after this call returns, once the new
            // text has been set.
            ll_image_title.scrollTo(0, 0);
            ll_image_title.post(new Runnable() {
                @Override
                public void run() {
                    if(bottomSheetHelper!=null){
                        bottomSheetHelper.onCreate(getContext(),ntsl_wrapper);
                    }
                }
            });
        }

        if (mImageIndex != null) {
            // Builds the counter the same way. Position 4 of 12 gives "5/12": t1 covers "5" over
            // [0,1), and t3 covers "/12".
            ss = new SpannableString((position + 1) + "/" + mImages.size());
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_t1),
                    0, position + 1 > 9 ? 2 : 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_t3),
                    position + 1 > 9 ? 2 : 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mImageIndex.setText(ss, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only releases the helper; configView creates a fresh one when the view is built again.
        if (bottomSheetHelper != null) {
            bottomSheetHelper.release();
        }
    }

    /**
     * Showing resets the title scroll and re-runs the helper's onCreate just as a page change
     * does; hiding only sets the wrapper to GONE.
     */
    public void changeDescriptionVisible(boolean isShow) {
        if (isShow){
            showView(ntsl_wrapper);
            ll_image_title.scrollTo(0, 0);

            ll_image_title.post(new Runnable() {
                @Override
                public void run() {
                    if (bottomSheetHelper != null) {
                        bottomSheetHelper.onCreate(getContext(),ntsl_wrapper);
                    }
                }
            });
        }else {
            hideView(ntsl_wrapper);
        }

    }

    private void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    private void showView(View v) {
        // The old visibility is read before it is changed, so the check below can tell whether the
        // view was GONE.
        int state = v.getVisibility();
        v.setVisibility(View.VISIBLE);
        // after calling setVisibility, if necessary we forced Android to re-draw this view
        if(state == View.GONE) {
            v.requestLayout();
        }
    }

    /**
     * The storage permission request runs before anything else, even when there is nothing to
     * save; without the permission it only asks, and the save runs again once it is granted. The
     * download happens off the main thread.
     */
    @AfterPermissionGranted(PowerRequestUtil.REQUEST_EXTERNAL_STORAGE)
    public void saveImage() {
        if (!PowerRequestUtil.requestExternalStorageReadAndWrite(this))
            return;
        if (mImages == null)
            return;
        if (mImages.get(mCurrentPosition) == null)
            return;
        // Downloads the URL of the picture at mCurrentPosition. Both callbacks post their toast
        // through mSaveButton so it is shown on the main thread.
        ImageDownloadThread thread = new ImageDownloadThread(
                activity.get(),
                mImages.get(mCurrentPosition).getUrl(),
                new ImageDownloadThread.ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess() {
                        if (mSaveButton == null)
                            return;
                        mSaveButton.post(() -> ToastUtils.showShortToast((Context) activity.get(),getString(R.string.news_detail_save_image_succeed)));
                    }

                    @Override
                    public void onDownLoadFailed() {
                        if (mSaveButton == null)
                            return;
                        mSaveButton.post(() -> ToastUtils.showShortToast((Context) activity.get(),getString(R.string.news_detail_save_image_failed)));
                    }
                });
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestInfoDataRefreshEvent(RequestInfoDataRefreshEvent event) {

    }

    /**
     * Only onPageSelected drives the UI; onPageScrollStateChanged just stores the latest scroll
     * state in mCurrentState.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentImageInfo(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mCurrentState = state;
        }
    };


}
