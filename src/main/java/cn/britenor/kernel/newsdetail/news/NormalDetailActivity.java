/*
 * Hosts a NormalDetailFragment in news_detail_pager for one news item, passing the newsId and
 * isToComment values held by the base activity as arguments and registering this activity as the
 * fragment's NormalDetailListener. initData reuses an existing fragment instance, while
 * onNewIntent always builds a new one, so a new intent replaces whatever article is shown. Taps
 * that switch between content and comments combine the base class's page switch with the
 * fragment's own scrolling. Lifecycle callbacks are also forwarded straight to the fragment.
 */
package cn.britenor.kernel.newsdetail.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.NormalDetailBaseActivity;
import cn.britenor.library.core.utils.AppLog;

public class NormalDetailActivity extends NormalDetailBaseActivity {

    /**
     * Null until initData or onNewIntent runs; the lifecycle forwards check for null, the click
     * handlers do not.
     */
    NormalDetailFragment normalContentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_activity_normal_detail);
    }

    @Override
    protected void initData() {
        if (normalContentFragment == null) {
            normalContentFragment = new NormalDetailFragment();
        }
        // The bundle keys newsId and isToComment are the argument names handed to the fragment;
        // replace() swaps out any fragment already in the container.
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        normalContentFragment.setArguments(bundle);
        normalContentFragment.setNewsContent(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager, normalContentFragment).commit();
    }

    @Override
    protected ViewStub getHeaderViewStub() {
        return findViewById(R.id.detail_layout_title_activity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Always a fresh fragment, built from newsId and isToComment as they stand after
        // super.onNewIntent.
        normalContentFragment = new NormalDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putBoolean("isToComment", isToComment);
        normalContentFragment.setArguments(bundle);
        normalContentFragment.setNewsContent(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_detail_pager, normalContentFragment).commit();
    }

    @Override
    protected void scrollShowCommentsPage(int percent) {
        super.scrollShowCommentsPage(percent);
        AppLog.d(TAG, "scrollShowCommentsPage");
    }

    @Override
    protected void scrollShowContentPage(int percent) {
        super.scrollShowContentPage(percent);
        AppLog.d(TAG, "scrollShowContentPage");
    }

    @Override
    protected void clickShowCommentsPage() {
        // The base switch to the comments page happens only when the fragment reports true from
        // commentToTop; otherwise the page stays as it is.
        if (normalContentFragment.commentToTop()) {
            super.clickShowCommentsPage();
        }
    }

    @Override
    protected void clickShowContentPage() {
        // The base switch runs first, then the fragment scrolls its content to the top
        // unconditionally.
        super.clickShowContentPage();
        normalContentFragment.contentToTop();
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls are made directly on the fragment, in addition to whatever dispatch the
        // FragmentManager performs on its own.
        if (normalContentFragment != null) {
            normalContentFragment.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (normalContentFragment != null) {
            normalContentFragment.onPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (normalContentFragment != null) {
            normalContentFragment.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (normalContentFragment != null) {
            normalContentFragment.onStop();
        }
    }
}
