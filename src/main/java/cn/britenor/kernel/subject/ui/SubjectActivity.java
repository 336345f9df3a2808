/*
 * Loads one topic by its id, fills the header views and hands the module list to SubjectAdapter,
 * then serves two follow-up actions. A tap on a module's footer arrives as a SubjectMoreEvent; the
 * activity fetches all of that module's articles and puts them into the adapter's data in place of
 * the shown ones and the footer. The share button uses the loaded SubjectResponse, so it does
 * nothing until loading succeeds.
 */
package cn.britenor.kernel.subject.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.core.BaseActivity;
import cn.britenor.kernel.subject.R;
import cn.britenor.kernel.subject.bean.SubjectItemFooterEntity;
import cn.britenor.kernel.subject.bean.SubjectItemHeaderEntity;
import cn.britenor.kernel.subject.bean.SubjectResponse;
import cn.britenor.kernel.subject.event.SubjectMoreEvent;
import cn.britenor.kernel.subject.viewmodel.SubjectListViewModel;
import cn.britenor.library.core.glide.PDGlideLoader;

import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleCommonEntity;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题页：头图、标题、导语，按栏目列出文章，栏目文章较多时点“更多”展开全部
 */
public class SubjectActivity extends BaseActivity {

    private String articleId;
    private SubjectListViewModel viewModel;
    private SubjectResponse subject;
    private SubjectAdapter adapter;
    private CollapsingToolBar collapsingToolBar;
    private ImageView ivBanner;
    private TextView tvTitle;
    private TextView tvIntroduction;
    private TextView tvEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getStringExtra(CommonContants.IntentContants.ARTICLE_ID);
        // ViewModel scoped to this activity; it serves both loads and turns responses into list
        // items.
        viewModel = ViewModelProviders.of(this).get(SubjectListViewModel.class);
        setContentView(R.layout.subject_activity_subject);
        // The success callback writes to the views and the adapter from setupViews, so those must
        // be set before a response can arrive.
        loadSubject();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ivBanner = findViewById(R.id.iv_subject_banner);
        tvTitle = findViewById(R.id.tv_subject_title);
        tvIntroduction = findViewById(R.id.tv_subject_introduction);
        tvEditor = findViewById(R.id.tv_subject_editor);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectAdapter(recyclerView, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        collapsingToolBar = new CollapsingToolBar(this)
                .setTitleLeftClickListener(this::finish)
                .setTitleRightClickListener(this::share);
        collapsingToolBar.build();
    }

    private void loadSubject() {
        showLoadingView();
        mDisPosable.add(viewModel.getTopicList(articleId).subscribe(response -> {
            hideLoadingView();
            subject = response;
            collapsingToolBar.setTitleText(response.getTitle());
            PDGlideLoader.loadImage(this, response.getTopicBanner(), ivBanner);
            tvTitle.setText(response.getTitle());
            tvIntroduction.setText(response.getIntroduction());
            // The introduction and the editor line are hidden when empty instead of leaving blank
            // space.
            tvIntroduction.setVisibility(TextUtils.isEmpty(response.getIntroduction()) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(response.getEditor())) {
                tvEditor.setVisibility(View.GONE);
            } else {
                tvEditor.setVisibility(View.VISIBLE);
                tvEditor.setText(getString(R.string.detail_subject_editor, response.getEditor()));
            }
            // Replaces all list data, so a retry discards any modules that were expanded earlier.
            adapter.setNewData(viewModel.convertItemEntity(response));
        }, e -> {
            e.printStackTrace();
            // A business error with the NO_CONTENT code shows the empty view with the server's
            // message; any other failure shows the error view.
            if (e instanceof BusinessException && ((BusinessException) e).mBusinessCode == StatusCode.NO_CONTENT.code) {
                showEmptyView(((BusinessException) e).mBusinessMsg, true);
            } else {
                showErrorView(true);
            }
        }));
    }

    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        // Reloads the whole topic after the base class's retry handling.
        loadSubject();
    }

    /**
     * 栏目“更多”：取该栏目的全部文章，替换掉已显示的几篇和“更多”
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectMoreEvent(SubjectMoreEvent event) {
        // event.moduleId picks both the request and the rows to replace; the position carried by
        // the event is not used here.
        mDisPosable.add(viewModel.getTopicModuleMore(articleId, event.moduleId).subscribe(response -> {
            List<MultiItemEntity> data = adapter.getData();
            int header = -1;
            // Walking backward lets rows be removed without skipping the next one. It also keeps
            // the header's index valid as long as the module's articles and footer come after it,
            // because they are removed before the loop reaches the header. Example: with [H1, A1,
            // A1, F1, H2, B2, F2] and module 1, indexes 3, 2 and 1 are removed, header becomes 0,
            // and the full list goes in from index 1.
            for (int i = data.size() - 1; i >= 0; i--) {
                MultiItemEntity item = data.get(i);
                if (item instanceof RecommendArticleCommonEntity && ((RecommendArticleCommonEntity) item).moduleId == event.moduleId
                        || item instanceof SubjectItemFooterEntity && ((SubjectItemFooterEntity) item).moduleId == event.moduleId) {
                    data.remove(i);
                } else if (item instanceof SubjectItemHeaderEntity && ((SubjectItemHeaderEntity) item).moduleId == event.moduleId) {
                    header = i;
                }
            }
            // If no header matched, header stays -1 and the articles go in at the top of the list.
            data.addAll(header + 1, viewModel.convertItemEntity(response));
            // The whole list is redrawn because rows were both removed and inserted.
            adapter.notifyDataSetChanged();
        }, e -> {
            e.printStackTrace();
            if (e instanceof BusinessException) {
                toast(((BusinessException) e).mBusinessMsg);
            }
        }));
    }

    private void share() {
        // Nothing happens before the topic has loaded or when the topic does not allow sharing.
        if (subject == null || !subject.getIsShare()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        JDDialogFragment.Builder builder = new JDDialogFragment.Builder(fragmentManager);
        builder.setDialogHeightAspect(4);
        // The sheet height is fixed at 192 dp, converted to pixels for this screen.
        builder.setCustomValueHeight(DpiUtils.dpToPx(this, 192f));
        builder.setAttachFragment(ShareFragment.class);
        builder.setTag("artical_share_popu");
        Bundle bundle = new Bundle();
        // Null or empty share fields are passed as empty strings, and the topic id goes along as
        // the last value.
        ShareFragment.ShareUrlInfo shareUrlInfo = new ShareFragment.ShareUrlInfo(
                TextUtils.isEmpty(subject.shareCover) ? "" : subject.shareCover,
                TextUtils.isEmpty(subject.shareTxt) ? "" : subject.shareTxt,
                TextUtils.isEmpty(subject.getTitle()) ? "" : subject.getTitle(),
                TextUtils.isEmpty(subject.shareUrl) ? "" : subject.shareUrl,
                articleId);
        bundle.putParcelable("share_url_info", shareUrlInfo);
        builder.setBundle(bundle);
        builder.create().show();
    }

    @Override
    protected boolean useEventBus() {
        // onSubjectMoreEvent can receive posts only while this activity is registered with
        // EventBus.
        return true;
    }
}
