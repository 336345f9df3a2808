/*
 * Opens CheckDiseaseDetailActivity under Robolectric with a disease id and name in the intent,
 * waits for its list to fill, then checks the item types, the texts and each intent its taps
 * start. Expected links are built from BaseRequest.BASE_URL, so they follow whatever host the test
 * backend set there. Share is checked through the dialog fragment tagged "artical_share_popu" and
 * the ShareUrlInfo in its bundle. Other tests cover the sheet across recreation, share with an
 * unknown disease and the separate DiseaseDetailActivity. opens() follows a content intent into
 * MasterDetailActivity until its comments load.
 */
package com.jd.healthy.medicine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.network.BaseRequest;

import cn.britenor.kernel.newsdetail.bean.NewsDetailCommentHeader;
import cn.britenor.kernel.newsdetail.master.MasterDetailActivity;

import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.commonmoudle.web.WebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.medicine.MedicineTestCase;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.ui.adapter.CheckDiseaseDetailRecyclerAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A disease's detail page: its sections, the doctor link, the introduction, the answers and
 * articles with their lists and their detail pages, and share; and the introduction page it leads to.
 */
public class CheckDiseaseDetailActivityTest extends MedicineTestCase {

    @Test
    public void sectionsLinksArticlesAndShare() throws Exception {
        // disease_id 1 and the name are the same values checked later on every intent this page
        // starts.
        CheckDiseaseDetailActivity activity = Robolectric.buildActivity(CheckDiseaseDetailActivity.class,
                new Intent(app, CheckDiseaseDetailActivity.class).putExtra("disease_id", 1).putExtra("disease_name", "高血压"))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        CheckDiseaseDetailRecyclerAdapter adapter = (CheckDiseaseDetailRecyclerAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() > 0);

        // title, introduction, help, then the answers and the articles under their titles
        List<Integer> types = new ArrayList<>();
        for (MultiItemEntity item : adapter.getData()) {
            types.add(item.getItemType());
        }
        // Type 4 heads both the answers and the articles. So position 4 is the answer row (type 7)
        // and position 6 the article row (type 8), the positions scrolled to below.
        assertEquals("[1, 2, 3, 4, 7, 4, 8]", types.toString());
        assertEquals("高血压", activity.<TextView>findViewById(com.jd.healthy.lib.R.id.tv_title).getText().toString());
        assertEquals("血压升高为主要特征。", activity.<TextView>findViewById(R.id.detailTv).getText().toString());

        // 找医生 opens the partner's doctor page for this disease
        tap(activity.findViewById(R.id.docterHelpRl));
        Intent web = waitForStart();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The name is URL-encoded as UTF-8 in the query, and the disease id 1 is the last path
        // segment.
        assertEquals(BaseRequest.BASE_URL + "people_daily/doctorList/1?disease=" + URLEncoder.encode("高血压", "UTF-8"), web.getStringExtra("web_url"));

        // the introduction's "more" opens the introduction page
        tap(activity.findViewById(R.id.moreTv));
        // The introduction page is started at once on the tap, so no wait is needed as it is for
        // the doctor link.
        Intent intro = nextStarted();
        assertEquals(DiseaseDetailActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(1, intro.getIntExtra("disease_id", 0));
        assertEquals("高血压", intro.getStringExtra("disease_name"));

        // an answer opens its detail page, and the answers' "more" their list
        scrollTo(list, 4);
        // Rows are found by their shown title, so the list is scrolled first so that position 4 is
        // bound to a view.
        tap(row(list, R.id.answerTitleTv, "问：高血压能根治吗？"));
        opens(nextStarted(), "q1");
        // The "more" view sits inside the same answer row and starts the list rather than the
        // detail.
        tap(row(list, R.id.answerTitleTv, "问：高血压能根治吗？").findViewById(R.id.answerMoreTv));
        Intent answers = nextStarted();
        assertEquals(CheckDiseaseArticleListActivity.class.getName(), answers.getComponent().getClassName());
        assertEquals(1, answers.getIntExtra("disease_id", 0));
        // article_type 1 selects the answers' list for disease 1.
        assertEquals(1, answers.getIntExtra("article_type", 0));

        // an article opens its detail page
        scrollTo(list, 6);
        // Scrolling to position 6 binds the article row, which lies below the answers.
        tap(row(list, R.id.articleTitleTv, "冬季用药需注意什么"));
        opens(nextStarted(), "a1");

        // share hands the disease's share data to the share sheet
        tap(activity.findViewById(com.jd.healthy.lib.R.id.iv_title_right));
        // The sheet is added by a fragment transaction, so it can be found by tag only after
        // pending ones run.
        activity.getSupportFragmentManager().executePendingTransactions();
        JDDialogFragment sheet = (JDDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("artical_share_popu");
        Bundle bundle = sheet.getBundle();
        // The expected info takes its text from the introduction, its title from the disease name
        // and its link from BASE_URL with id 1.
        ShareFragment.ShareUrlInfo info = bundle.getParcelable("share_url_info");
        assertEquals(new ShareFragment.ShareUrlInfo("", "血压升高为主要特征。", "高血压",
                BaseRequest.BASE_URL + "disease/detail?id=1", "1"), info);
    }

    @Test
    public void anOpenShareSheetClosesWhenTheScreenIsRecreated() {
        // The same intent is kept for rebuilding the activity after it is destroyed.
        Intent intent = new Intent(app, CheckDiseaseDetailActivity.class).putExtra("disease_id", 1).putExtra("disease_name", "高血压");
        ActivityController<CheckDiseaseDetailActivity> controller = Robolectric.buildActivity(CheckDiseaseDetailActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        tap(controller.get().findViewById(com.jd.healthy.lib.R.id.iv_title_right));
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("artical_share_popu"));

        // the device rotates: the sheet comes back without its settings and is closed
        Bundle state = new Bundle();
        // State is saved before destroy, so the fragment manager records the open sheet and
        // restores it on create(state).
        controller.saveInstanceState(state).pause().stop().destroy();
        controller = Robolectric.buildActivity(CheckDiseaseDetailActivity.class, intent).create(state).start().resume();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // The restored sheet is dismissed, so nothing remains under its tag.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("artical_share_popu"));
    }

    @Test
    public void shareWithoutTheDiseaseDetailOpensNoSheet() {
        // Id 99 is absent from the backend data, so the page never gets a detail to share.
        CheckDiseaseDetailActivity activity = Robolectric.buildActivity(CheckDiseaseDetailActivity.class,
                new Intent(app, CheckDiseaseDetailActivity.class).putExtra("disease_id", 99).putExtra("disease_name", "未知"))
                .setup().get();
        // the backend has no such disease: whether its error has come back yet or not, there is nothing to share
        tap(activity.findViewById(com.jd.healthy.lib.R.id.iv_title_right));
        activity.getSupportFragmentManager().executePendingTransactions();
        // No sheet is added on either path, whether the tap comes before or after the error.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("artical_share_popu"));
    }

    @Test
    public void introductionPageShowsTheDiseaseText() {
        DiseaseDetailActivity activity = Robolectric.buildActivity(DiseaseDetailActivity.class,
                new Intent(app, DiseaseDetailActivity.class).putExtra("disease_id", 1).putExtra("disease_name", "高血压"))
                .setup().get();
        TextView text = activity.findViewById(R.id.tvDiseaseDesc);
        waitUntil(() -> text.getText().length() > 0);
        // Trim drops any whitespace around the text the page shows.
        assertEquals("需要长期管理。", text.getText().toString().trim());
        assertEquals("高血压", activity.<TextView>findViewById(R.id.titleNameTv).getText().toString());
    }

    /** The detail page of a content (these have no health account) shows it and its comments. */
    private static void opens(Intent intent, String contentId) {
        // The id is checked before the page is built, so a wrong intent fails without starting it.
        assertEquals(contentId, intent.getStringExtra("newsId"));
        assertEquals(MasterDetailActivity.class.getName(), intent.getComponent().getClassName());
        MasterDetailActivity page = Robolectric.buildActivity(MasterDetailActivity.class, intent).setup().get();
        // The comment list lives in the fragment held in news_detail_pager, not in the activity's
        // own layout.
        RecyclerView rows = page.getSupportFragmentManager().findFragmentById(cn.britenor.kernel.newsdetail.R.id.news_detail_pager)
                .getView().findViewById(R.id.recyclerView);
        // A comment header in the adapter's data marks that the content and its comments have both
        // loaded.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().stream().anyMatch(it -> it instanceof NewsDetailCommentHeader));
        // Finishing the page keeps it from lingering while the next tap is checked.
        page.finish();
    }

    /** The link comes from the backend first, then the page is started. */
    private Intent waitForStart() {
        // peekNextStartedActivity leaves the intent queued, so nextStarted can still take it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }
}
