/*
 * Same detail page, but both the back button and system back also ask AppManager to finish this
 * activity by class name.
 */
package cn.britenor.kernel.newsdetail.mastervideo;

import cn.britenor.kernel.provider.support.AppManager;

/**
 *
 * 自媒体视频详情，返回时通过 AppManager 关闭
 *
 */
public class VideoMasterExtraActivity extends MasterVideoDetailActivity {

    @Override
    protected void setupViews() {
        super.setupViews();
        if (mBackButton != null) {
            mBackButton.setOnClickListener(view -> AppManager.getInstance().finishActivity(VideoMasterExtraActivity.class.getName()));
        }
    }

    @Override
    public void onBackPressed() {
        // AppManager is asked to finish the activity first, and super.onBackPressed still runs
        // afterwards.
        AppManager.getInstance().finishActivity(VideoMasterExtraActivity.class.getName());
        super.onBackPressed();
    }
}
