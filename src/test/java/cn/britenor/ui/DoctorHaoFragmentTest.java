/*
 * Builds the health-account tab through its ARouter route, adds it to a bare FragmentActivity with
 * commitNow, and checks the recommendation page (the tab adapter's first item) against
 * HaoBackend.DATA. The first test follows paging until all contents are listed and opens an
 * account's home from the nested accounts row. The second swaps in data where a later content
 * cannot be parsed and expects the load-more row to show its failure view.
 */
package cn.britenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.RecmommedHaoUserVosEntity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleCommonEntity;
import com.jd.healthy.server.backend.Backend;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The health-account tab (route "/doc/DoctorHaoFragment"): its 推荐 page lists the accounts'
 * contents with a row of accounts to follow, page by page after the first answer's lastId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class DoctorHaoFragmentTest {

    @Rule
    public final Backend backend = new Backend(HaoBackend.DATA);

    @Test
    public void recommendedContentsLoadPageByPageAndAnAccountOpensItsHome() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoctorHaoFragment tab = (DoctorHaoFragment) ARouter.getInstance().build("/doc/DoctorHaoFragment").navigation();
        // commitNow attaches the fragment synchronously, so tab.adapter can be read on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecommendFragment recommend = (RecommendFragment) tab.adapter.getItem(0);

        // the first ten contents but c2 (no row for its style), the accounts' row after c3
        TestHost.waitFor(() -> recommend.adapter != null && recommend.adapter.getData().size() == 10);
        RecmommedHaoUserVosEntity accounts = (RecmommedHaoUserVosEntity) recommend.adapter.getData().get(2);
        assertEquals(27, accounts.getHaoUserVos().size());
        assertFalse(((RecommendArticleCommonEntity) recommend.adapter.getData().get(1)).isDivider);

        // then 20 of the 28 contents left, then the last 8, and no more
        TestHost.waitFor(() -> {
            // Laying out the list on each poll lets it reach its end and ask for the next page.
            // With 10 rows, the two later pages of 20 and 8 bring the total to 38.
            HaoBackend.layout(recommend.recyclerView);
            return recommend.adapter.getData().size() == 38;
        });
        // A further layout at 38 rows that still leaves 38 shows that no more pages are requested.
        HaoBackend.layout(recommend.recyclerView);
        assertEquals(38, recommend.adapter.getData().size());

        // The accounts row holds its own RecyclerView, which needs a layout before its view
        // holders exist. Position 1 in it is account h2, whose id must reach DoctorNumHomeActivity
        // as doctor_hao_id.
        RecyclerView row = recommend.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerView);
        HaoBackend.layout(row);
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoctorNumHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("h2", home.getStringExtra("doctor_hao_id"));
    }

    @Test
    public void aNextPageTheAppCannotReadMarksTheLoadMoreRowFailed() throws IOException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoctorHaoFragment tab = (DoctorHaoFragment) ARouter.getInstance().build("/doc/DoctorHaoFragment").navigation();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecommendFragment recommend = (RecommendFragment) tab.adapter.getItem(0);
        TestHost.waitFor(() -> recommend.adapter != null && recommend.adapter.getData().size() == 10);

        // c20, on the next page, now has a title that is no text
        JsonObject data = JsonParser.parseString(HaoBackend.DATA).getAsJsonObject();
        // Index 19 is c20. Its title becomes a JSON object instead of a string, and the data is
        // reloaded only after the first page is shown, so only the next page is affected.
        data.getAsJsonArray("contents").get(19).getAsJsonObject().add("title", new JsonObject());
        backend.load(data.toString());
        TestHost.waitFor(() -> {
            HaoBackend.layout(recommend.recyclerView);
            View failed = recommend.recyclerView.findViewById(R.id.base_load_more_fail);
            return failed != null && failed.isShown();
        });
    }
}
