/*
 * Displays a web page in a WebView under a header with back and share buttons. onCreate configures
 * the WebView, then reads a page URL and an article id from the launching intent; without a
 * network connection it shows the error view and loads nothing. Otherwise an article id starts a
 * detail request through ArticleViewModel, whose result sets the title, loads the article link and
 * is kept in articleBean for the share button, while a URL from the intent is loaded directly.
 * onDestroy tears the WebView down.
 */
package cn.britenor.kernel.newsdetail.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import cn.britenor.kernel.core.BaseActivity;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel;
import cn.britenor.kernel.provider.PDRouterPath;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.core.utils.OnMultiClickListener;

import com.gyf.immersionbar.ImmersionBar;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;

public class H5DetailActivity extends BaseActivity {

    WebView webView;
    TextView tv_title;
    String url;
    String contentId;
    /**
     * Set only by a successful detail response; while it is null the share button does nothing.
     */
    ArticleBean articleBean;

    protected ArticleViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_h5_detail);
        webView = findViewById(R.id.wv_web);
        tv_title = findViewById(R.id.tv_title);
        // Wide viewport together with overview mode below lets pages scale to the screen width;
        // JavaScript and DOM storage are enabled for scripted pages.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebClient());
        webView.setWebChromeClient(new CustomChrome());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        findViewById(R.id.news_detail_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        findViewById(R.id.news_detail_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(articleBean != null){
                    showShareDialog(articleBean.shareCover,articleBean.shareTxt,articleBean.title,articleBean.shareUrl);
                }
            }
        });

        // Either extra may be absent; each one that is present drives its own loading path below.
        url = getIntent().getStringExtra(PDRouterPath.News.PATH_H5_URL);
        contentId = getIntent().getStringExtra(PDRouterPath.Global.KEY_NEWS_ID);
        viewModel = ViewModelProviders.of(this).get(ArticleViewModel.class);
        if (!NetworkUtils.isConnected()) {
            showErrorView(true);
        } else {

            if (!TextUtils.isEmpty(contentId)) {
                mDisPosable.add(viewModel.getArticleDetail(new ArticleIdRequest(contentId)).subscribe(resp -> {
                    articleBean = resp.data;
                    // Title and link are applied independently: a response with a title but no
                    // link shows the heading and leaves the page as it was.
                    if(articleBean != null && !TextUtils.isEmpty(articleBean.title)){
                        tv_title.setText(articleBean.title);
                        tv_title.setVisibility(View.VISIBLE);
                    }
                    if(articleBean != null && !TextUtils.isEmpty(articleBean.link)){
                        webView.loadUrl(articleBean.link);
                    }
                }, e -> {
                    // Only BusinessException is handled: NO_CONTENT shows the empty view with the
                    // server message, any other business code shows that message as a toast, and
                    // other error types give no visible feedback.
                    if (e instanceof BusinessException) {
                        BusinessException be = (BusinessException) e;
                        if (be.mBusinessCode == StatusCode.NO_CONTENT.code) {
                            showEmptyView(be.mBusinessMsg, true);
                        } else {
                            toast(be.mBusinessMsg);
                        }
                    }
                }));
            }
            // If both an id and a URL are present, both are loaded, and whichever loadUrl call
            // runs last decides the page that stays shown.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class CustomWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    class CustomChrome extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Forwards each page console message to the app log with its level and source line
            // number before the default handling.
            AppLog.d(TAG, consoleMessage.messageLevel(), consoleMessage.lineNumber(), consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is blanked and the view detached from its parent before destroy(), since
        // WebView.destroy is meant to run only after the view has left the view hierarchy.
        webView.removeAllViews();
        webView.removeJavascriptInterface(null);
        webView.loadUrl("about:blank");
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void setupViews() {
        // The immersion bar is created once and reset so earlier styling does not carry over;
        // status and navigation bars both take color C1 with dark icons and text.
        if (mImmersionBar == null) {
            mImmersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        }
        mImmersionBar.reset();
        mImmersionBar.statusBarColor(R.color.C1).navigationBarColor(R.color.C1).navigationBarDarkIcon(true).statusBarDarkFont(true).init();
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }



    protected void showShareDialog(String shareCover, String shareTxt, String shareTitle, String shareUrl) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        JDDialogFragment.Builder builder = new JDDialogFragment.Builder(fragmentManager);
        builder.setDialogHeightAspect(4);
        builder.setCustomValueHeight(DpiUtils.dpToPx(this, 192f));  //192
        builder.setAttachFragment(ShareFragment.class);
        builder.setTag("artical_share_popu");
        Bundle bundle = new Bundle();
        // Each share field defaults to an empty string, so ShareUrlInfo never receives null; for
        // example an article with a null shareCover passes "" as the cover.
        String cover = "";
        String txt = "";
        String title = "";
        String url = "";

        if (!TextUtils.isEmpty(shareCover))
            cover = shareCover;
        if (!TextUtils.isEmpty(shareTxt))
            txt = shareTxt;
        if (!TextUtils.isEmpty(shareTitle))
            title = shareTitle;
        if (!TextUtils.isEmpty(shareUrl))
            url = shareUrl;
        // contentId from the intent travels with the share data, so the share carries the article
        // id even though it is not among articleBean's share fields.
        ShareFragment.ShareUrlInfo shareUrlInfo = new ShareFragment.ShareUrlInfo(cover, txt, title, url, contentId);
        bundle.putParcelable("share_url_info", shareUrlInfo);
        builder.setBundle(bundle);
        builder.create().show();

    }


}
