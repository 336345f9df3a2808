/*
 * The image version of the master extra screen. Its back button and back key both ask AppManager
 * to finish activities by this class's name, and the back key then falls through to normal back
 * handling.
 */
package cn.britenor.kernel.newsdetail.masterimage;

import cn.britenor.kernel.provider.support.AppManager;

public class ImageMasterExtraActivity extends ImageMasterDetailActivity {

    /**
     * init views
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        if (mBackButton != null) {
            mBackButton.setOnClickListener(view -> {
                AppManager.getInstance().finishActivity(ImageMasterExtraActivity.class.getName());
            });
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getInstance().finishActivity(ImageMasterExtraActivity.class.getName());
        super.onBackPressed();
    }
}
