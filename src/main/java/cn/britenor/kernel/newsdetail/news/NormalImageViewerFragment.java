/*
 * Full-screen image gallery: reads the image URLs, start index, a bar color to restore, a
 * dark-font flag and a download flag from its arguments, then pages through the images with
 * ImageViewerPagerAdapter. An "n/total" label is kept in sync with the selected page, and
 * mCurrentPosition tracks that page for saving. The save button, after storage permission is
 * granted, downloads the current image on an ImageDownloadThread and reports the result with a
 * toast. While open, the bars are dark C6 with light fonts; they are restored to color_2 and the
 * dark flag on back press, on the back icon, and when the view is destroyed.
 */
package cn.britenor.kernel.newsdetail.news;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.kernel.core.fragment.ImmersionBaseFragment;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.utils.ImageDownloadThread;
import cn.britenor.kernel.newsdetail.utils.PowerRequestUtil;
import cn.britenor.kernel.newsdetail.view.ImageViewerPager;

import com.gyf.immersionbar.ImmersionBar;
import com.jd.healthy.lib.base.ui.activity.BaseActivity;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class NormalImageViewerFragment extends ImmersionBaseFragment implements ViewPager.OnPageChangeListener {

    private ArrayList<String> mImages;

    private ImageViewerPager mViewPager;
    private ImageViewerPagerAdapter mPagerAdapter;
    private TextView mImageDescription;
    private TextView mImageIndex;
    private ImageView mSaveButton, iv_back;

    private int mCurrentPosition;
    private int color_2;//色值
    private boolean dark;//是否显示状态栏字体颜色
    private boolean canDownload = true;//是否需要显示保存按钮

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Only non-empty arguments are read; otherwise the field defaults stay, e.g. position 0
        // and canDownload true.
        if (bundle != null && bundle.size() > 0) {
            mImages = (ArrayList<String>) bundle.getSerializable("mImages");
            mCurrentPosition = bundle.getInt("currentPosition");
            // Stored as a color resource id (default R.color.C1), because resetImmerion passes it
            // to statusBarColor and navigationBarColor, which take resource ids.
            color_2 = bundle.getInt("color", R.color.C1);
            dark = bundle.getBoolean("dark", true);

            // No default is given here, so arguments that lack canDownload yield false and hide
            // the button, unlike the field's initial true.
            canDownload = bundle.getBoolean("canDownload");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.news_detail_image_viewer_fragment, container, false);

        return onCreateView(root);
    }

    @Override
    protected View onCreateView(View root) {
        super.onCreateView(root);
        mViewPager = root.findViewById(R.id.image_viewer_pager);
        mImageDescription = root.findViewById(R.id.image_viewer_description);
        mImageIndex = root.findViewById(R.id.image_viewer_index);
        mSaveButton = root.findViewById(R.id.image_viewer_save);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        mSaveButton.setVisibility(canDownload ? View.VISIBLE : View.INVISIBLE);
        iv_back = root.findViewById(R.id.iv_back);

        // Makes the root focusable and gives it focus, so key events reach this view hierarchy.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        configView();
        return root;
    }

    protected void configView() {

        mSaveButton.setOnClickListener(v -> saveImage());

        mPagerAdapter = new ImageViewerPagerAdapter(getContext(), mImages);
        mViewPager.setAdapter(mPagerAdapter);
        // The start page is set before the change listener is attached, so onPageSelected does not
        // fire for it; setCurrentImageInfo is called explicitly at the end of configView instead.
        mViewPager.setCurrentItem(mCurrentPosition);
        // With the limit equal to the image count, every page stays instantiated once created, so
        // memory use grows with the number of images.
        mViewPager.setOffscreenPageLimit(mImages.size());
        mViewPager.setOnPageChangeListener(this);

        iv_back.setOnClickListener(v -> {
            // Restores the bars before delegating back to the hosting activity.
            resetImmerion(color_2, color_2);
            if (activity != null && activity.get() != null) {
                ((BaseActivity) activity.get()).onBackPressed();
            }
        });

        setCurrentImageInfo(mCurrentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentImageInfo(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setCurrentImageInfo(int position) {
        // Keeps the index that saveImage uses to choose which URL to download.
        mCurrentPosition = position;
        int pos = position + 1;
        SpannableString ss = new SpannableString(pos + "/" + mImages.size());
        // The first one or two characters, the digits of pos, get t1 and the rest gets t6; e.g.
        // position 11 gives pos 12 and the text "12/30", so "12" is t1 and "/30" is t6. The cut
        // assumes pos has at most two digits.
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_t1), 0, pos > 9 ? 2 : 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_t6), pos > 9 ? 2 : 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mImageIndex.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Without the storage permission it only asks for it; the save runs again once it is granted.
     */
    @AfterPermissionGranted(PowerRequestUtil.REQUEST_EXTERNAL_STORAGE)
    private void saveImage() {
        // Returns immediately when the permission is not yet held; the annotation reruns this
        // method once it is granted.
        if (!PowerRequestUtil.requestExternalStorageReadAndWrite(this)) {
            return;
        }
        // Downloads the URL of the currently shown image; the callbacks post their toasts through
        // mSaveButton so they run on the UI thread.
        new ImageDownloadThread(activity.get(), mImages.get(mCurrentPosition), new ImageDownloadThread.ImageDownLoadCallBack() {

            @Override
            public void onDownLoadSuccess() {
                mSaveButton.post(() -> toast(getContext().getString(R.string.news_detail_save_image_succeed)));
            }

            @Override
            public void onDownLoadFailed() {
                mSaveButton.post(() -> toast(getContext().getString(R.string.news_detail_save_image_failed)));

            }
        }).start();
    }

    @Override
    public void initImmersionBar() {
        // Dark C6 bars with light status bar fonts while the viewer is showing.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.C6)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.C6)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public boolean onBackPressed() {
        // Restores the caller's bar colors before delegating the back handling.
        resetImmerion(color_2, color_2);
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restoring here too covers removals that do not go through a back press.
        resetImmerion(color_2, color_2);
    }

    /**
     * Clears earlier settings, then applies the given colors to both bars and the dark flag to
     * both icon sets.
     */
    private void resetImmerion(int color, int navigation) {
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(color)
                .navigationBarColor(navigation)
                .navigationBarDarkIcon(dark)
                .statusBarDarkFont(dark, 0.2f)
                .fitsSystemWindows(true)
                .init();
    }

}
