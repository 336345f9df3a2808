/*
 * Abstract activity that hosts a bottom comment panel and passes its own calls through to it. In
 * setupViews it takes the panel from getKeyBoardView and initializes it with this activity as both
 * host and KeyBoardCallback, so clicks on the panel arrive at the callback methods implemented
 * here or in subclasses. Most public methods delegate to keyBoardPannel, so they can only be used
 * after setupViews has run. Praise-count calls take effect only when the panel is a
 * KeyBoardPanelVideo.
 */
package cn.britenor.kernel.core.keyboard;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.britenor.kernel.core.BaseFragmentsActivity;

import java.io.Serializable;
import java.util.List;

public abstract class InputBaseActivity extends BaseFragmentsActivity implements KeyBoardPanelArticle.KeyBoardCallback {
    /**
     * Null until setupViews assigns it from getKeyBoardView.
     */
    protected KeyBoardPanelArticle keyBoardPannel;

    @Override
    protected void onCreate(Bundle saveInstanceBundle) {
        super.onCreate(saveInstanceBundle);
    }



    @Override
    protected List<Fragment> initFragment() {
        return null;
    }

    @Override
    protected int getFragmentRootView() {
        return 0;
    }

    /**
     * init keyBoardPannel
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        // init inflates the panel's layout and looks up its views, so every delegating method
        // below depends on this step having run first.
        this.keyBoardPannel = getKeyBoardView();
        keyBoardPannel.init(this, this);
        keyBoardPannel.setKeyBoardCallback(this);


    }

    public abstract KeyBoardPanelArticle getKeyBoardView();


    protected void showSoftInputBoard() {
        keyBoardPannel.showSoftInputBoard();
    }

    protected void hideSoftInputBoard() {
    }

    /**
     * Calls super.onBackPressed directly, because this class's onBackPressed routes to
     * handleBackClick and calling it here would loop.
     */
    protected void handleBackClick() {
        super.onBackPressed();
    }

    protected void onInputChange(boolean b) {

    }

    @Override
    public void onBackPressed() {
        this.handleBackClick();
    }

    /**
     * @param count 点赞数量
     */
    public void setPraiseCount(int count) {
        // Only the video panel keeps a praise count, so for any other panel this call is ignored.
        if (keyBoardPannel instanceof KeyBoardPanelVideo)
            ((KeyBoardPanelVideo) keyBoardPannel).setPraiseCount(count);

    }

    public TextView getTvPriase() {
        // Returns null for any panel other than KeyBoardPanelVideo, and also when the video layout
        // has no tvPraise view.
        if (keyBoardPannel instanceof KeyBoardPanelVideo)
            return ((KeyBoardPanelVideo) keyBoardPannel).getTvPriase();
        return null;

    }

    public void setInputAvailable(boolean status) {
        keyBoardPannel.setInputAvailable(status);
    }

    public void collapseInput() {

    }

    /**
     * @param bool 是否显示分享按钮
     */
    public void showShare(boolean bool) {
        keyBoardPannel.setShowShare(bool);
    }

    public void showImageViewer(List<String> mImages, int currentPosition) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mImages", (Serializable) mImages);
        bundle.putInt("currentPosition", currentPosition);
    }

    protected abstract int getImageViewerId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //分享view
    public ImageView shareImageView() {

        return this.keyBoardPannel.getIvShare();
    }

    //评论view
    public ImageView commentImageView() {

        return this.keyBoardPannel.getIvComment();
    }

    //点赞view
    public ImageView priseImageView() {

        return this.keyBoardPannel.getIvPrise();
    }

    //收藏view
    public ImageView collectImageView() {

        return this.keyBoardPannel.getIvCollection();
    }

    //评论group
    public void setCommentGroupVisible(int visible) {

        // Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
        // panel's comment group.
        this.keyBoardPannel.getCommentGroup(visible);
    }

    //评论数量
    public TextView commentCountTextView() {

        // Can return null, because the panel hides tvArtical from callers when its
        // isCommentLayoutShow attribute is false.
        return this.keyBoardPannel.getTvArtical();
    }

    @Override
    public void inputComment() {

    }

}
