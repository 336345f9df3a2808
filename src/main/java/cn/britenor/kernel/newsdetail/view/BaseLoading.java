/*
 * Shows and hides a loading overlay that lives in a ViewStub inside a given layout. The first
 * showLoading inflates the stub and caches the resulting view, and later calls only make it
 * visible again. dismissLoading hides it and stops the progress animation.
 */
package cn.britenor.kernel.newsdetail.view;

import android.view.View;
import android.view.ViewStub;

import cn.britenor.kernel.R;
import cn.britenor.kernel.core.view.EasyProgress;

public class BaseLoading {


    private View mLoadingView;
    private EasyProgress mProgressView;


    public void showLoading(View layoutView) {
        // A ViewStub inflates only once and then leaves the hierarchy, so the inflated view is
        // cached and reused instead of looking the stub up again.
        if (mLoadingView == null) {
            ViewStub loadingStub = (ViewStub) layoutView.findViewById(R.id.base_view_stub_loading);
            if(loadingStub == null){
                // Without the stub nothing is shown or cached, so a later call tries again.
                return;
            }
            mLoadingView = loadingStub.inflate();
            if(mProgressView == null){
                mProgressView = (EasyProgress)layoutView.findViewById(R.id.progressView);
            }
            mLoadingView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            // An empty click listener consumes taps on the overlay so they do not reach the views
            // beneath it.
            mLoadingView.setOnClickListener(v -> {
            });
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            if(mProgressView == null){
                // After a dismiss this reference is null, so it is found again inside the inflated
                // overlay.
                mProgressView = (EasyProgress)mLoadingView.findViewById(R.id.progressView);
            }
            if(mProgressView != null){
                mProgressView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            if(mProgressView != null){
                mProgressView.cancelAnimation();
                mProgressView.setVisibility(View.GONE);
                // Clearing the progress view means the next showLoading looks it up again.
                mProgressView = null;
            }
        }
    }
}
