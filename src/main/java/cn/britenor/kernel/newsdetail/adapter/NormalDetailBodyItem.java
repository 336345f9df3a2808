/*
 * Drives the `NativeViewWeb` in the article body row. `setNewsDetailItem` loads the body's HTML
 * once per instance, then registers a callback that routes web events to the
 * `NormalDetailListener`. Follow and user-home events reach the listener only when it is a
 * `MasterDetailListener`. `release` frees the web view when the page ends.
 */
package cn.britenor.kernel.newsdetail.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailBody;
import cn.britenor.kernel.newsdetail.bean.WebData;
import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;
import cn.britenor.kernel.newsdetail.master.MasterDetailListener;
import cn.britenor.kernel.newsdetail.view.NativeViewWeb;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.BaseViewHolder;

public class NormalDetailBodyItem {
    NativeViewWeb nativeViewWeb;
    private NormalDetailListener mListener;
    private String TAG = NormalDetailBodyItem.class.getSimpleName();
    /**
     * Guards loading per instance only; the adapter creates a new instance on each bind.
     */
    boolean isLoaded = false;


    public NormalDetailBodyItem(BaseViewHolder holder) {
        nativeViewWeb = holder.getView(R.id.news_detail_body);
    }

    public NativeViewWeb getNativeViewWeb() {
        return nativeViewWeb;
    }


    public void setNativeViewWeb(NativeViewWeb nativeViewWeb) {
        this.nativeViewWeb = nativeViewWeb;
    }

    public NormalDetailBodyItem setListener(NormalDetailListener listener) {
        mListener = listener;
        return this;
    }


    public NormalDetailBodyItem setNewsDetailItem(NewsDetailBody body) {
        if (!isLoaded) {
            // `data` is preferred over `message`. When both are empty nothing is loaded, but
            // `isLoaded` is still set to true.
            if (!TextUtils.isEmpty(body.data)) {
                nativeViewWeb.setHtmlData(body.path, body.data, body.isFollow);
            } else if (!TextUtils.isEmpty(body.message)) {
                nativeViewWeb.setHtmlMessageData(body.path, body.message);
            }
            isLoaded = true;
        }

        //设置回调
        nativeViewWeb.setOnNativeViewCallback(new NativeViewWeb.OnNativeViewCallback() {

            @Override
            public void OnImageClicked(String imageUrl) {

                // An unmatched URL reports nothing. For a match, `indexOf` returns the first equal
                // entry, so duplicate pictures report the earlier index.
                for (PictureBean item : body.pictures) {
                    if (imageUrl.equals(item.getUrl())) {
                        mListener.onNewsImageClicked(body.pictures.indexOf(item), body.pictures);
                        break;
                    }
                }
            }

            @Override
            public void onContentDeepLink(String content) {
                // This route and `onPageFinish`, `getCurrentVideo`, `getUerPos` and
                // `onContentChange` call `mListener` without a null check, so `setListener` must
                // supply a listener before the page raises them.
                mListener.onDeepLink(content);
            }

            @Override
            public void jumpToUserHome(String userHomeId) {
                // `instanceof` is already false for null. Only a `MasterDetailListener` receives
                // user-home and follow events; others drop them.
                if (mListener != null && mListener instanceof MasterDetailListener) {
                    ((MasterDetailListener) mListener).clickHaoOwner(userHomeId);
                }
            }

            @Override
            public void updateIsFollow(int isFollow) {
                AppLog.d(TAG, "changeIsFollow-> ");
                if (mListener != null && mListener instanceof MasterDetailListener) {
                    ((MasterDetailListener) mListener).updateIsFollow(isFollow);
                }
            }

            @Override
            public void closeAppAudio() {
                if (mListener != null) {
                    mListener.closeAppAudio();
                }
            }

            @Override
            public void onWebViewClick() {
                if (mListener != null) {
                    mListener.onWebViewClick();
                }
            }

            @Override
            public void onPageFinish() {
                mListener.onPageFinish();
            }

            @Override
            public void getCurrentVideo(View sharedElement) {
                mListener.getCurrentVideo(sharedElement);
            }

            @Override
            public void getUerPos(WebData.UserPos userPos) {
                mListener.getUserPos(userPos);
            }

            @Override
            public void onContentChange() {
                mListener.onContentChange();
            }


        });

        return this;
    }

    /**
     * Null-guarded because the view lookup in the constructor may find nothing.
     */
    public void release() {
        if (nativeViewWeb != null) {
            nativeViewWeb.release();
        }
    }


}
