/*
 * A master detail screen whose back button and back key both ask AppManager to finish activities
 * by this class's name; the back key then continues with normal back handling.
 */
package cn.britenor.kernel.newsdetail.master;

import cn.britenor.kernel.provider.support.AppManager;

public class MasterExtraActivity extends MasterDetailActivity {

    /**
     * init views
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        if (mBackButton != null) {
            mBackButton.setOnClickListener(view -> {
                AppManager.getInstance().finishActivity(MasterExtraActivity.class.getName());
            });
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getInstance().finishActivity(MasterExtraActivity.class.getName());
        super.onBackPressed();
    }
}
