/*
 * Runs the search screen's result tabs over SearchScreen.DATA: the news tabs by type, the
 * health-account tab and the disease tab, and checks what each result opens. SearchScreen runs a
 * query, page(n) gives the n-th tab's fragment, await waits for its row count, row gives a
 * laid-out row, and route gives the last navigation by path with its extras. Taps that start an
 * activity are read back with started(). Taps that navigate by path are read back with route().
 * tearDown closes the screen and unregisters this class from the default EventBus, where the
 * follow test registers it.
 */
package com.jd.healthy.daily.ui.fragment.search;

import static com.jd.healthy.daily.ui.activity.SearchScreen.await;
import static com.jd.healthy.daily.ui.activity.SearchScreen.route;
import static com.jd.healthy.daily.ui.activity.SearchScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.ui.DoctorNumHomeActivity;
import cn.britenor.ui.DoctorSearchActivity;

import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.activity.SearchScreen;
import com.jd.healthy.daily.ui.adapter.SearchHaoAdapter;
import com.jd.healthy.medicine.ui.activity.CheckDiseaseDetailActivity;
import com.jd.healthy.server.backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news, health-account and disease tabs of the search against the backend stand-in, and the
 * pages their results open.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    @Rule
    public final Backend backend = new Backend(SearchScreen.DATA);
    /**
     * Collects every FollowEvent posted while this test is registered; the follow test polls this
     * list until the card's tap has posted one.
     */
    private final List<FollowEvent> follows = new ArrayList<>();

    @Subscribe
    public void onFollow(FollowEvent event) {
        follows.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        SearchScreen.closeAll();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the row's article and gives the route it asked for (rows take one tap in 500 ms). */
    private static String open(SearchNewsFragment page, int index) {
        TestHost.pause();
        row(page, index).findViewById(R.id.articleLl).performClick();
        // Joins the path and the newsId with one space, for example "/master/masterdetail a1" for
        // the first article.
        return route().getPath() + " " + route().getExtras().getString("newsId");
    }

    @Test
    public void newsByTypeOpenTheirDetails() throws Exception {
        SearchScreen.login();
        SearchScreen screen = new SearchScreen();
        screen.search("高血压");
        SearchNewsFragment all = screen.page(0);
        SearchNewsFragment articles = screen.page(1);
        SearchNewsFragment videos = screen.page(2);
        SearchNewsFragment lives = screen.page(3);
        // The all tab's 4 rows match 2 articles, 1 video and 1 live in the typed tabs.
        await(all, 4);
        await(articles, 2);
        await(videos, 1);
        await(lives, 1);
        // all types show the matching account above them
        assertEquals(View.VISIBLE, all.onlyOneRoot.getVisibility());
        assertEquals("高血压王医生", all.mName.getText().toString());

        assertEquals("/master/masterdetail a1", open(articles, 0));
        // The second article opens as an H5 page rather than a native one, and its h5Url ends in
        // /h5/w1.
        assertEquals("/h5/H5DetailActivity w1", open(articles, 1));
        assertTrue(route().getExtras().getString("h5Url").endsWith("/h5/w1"));
        assertEquals("/mastervideo/mastervideodetail v1", open(videos, 0));
        TestHost.pause();
        // The live row is tapped here directly because its route carries the id under
        // LIVE_DETAIL_ID, not newsId, so open() could not read it.
        row(lives, 0).findViewById(R.id.articleLl).performClick();
        assertEquals(CommonContants.ArouterContants.LIVEMOUDLE_LIVEDETAILACTIVITY, route().getPath());
        assertEquals("l1", route().getExtras().getString(CommonContants.IntentContants.LIVE_DETAIL_ID));
    }

    @Test
    public void accountsAreFollowedOpenedAndTheRestListedUnderMore() throws Exception {
        SearchScreen.login();
        // Registered before the search so that the follow tap's event is collected.
        EventBus.getDefault().register(this);
        SearchScreen screen = new SearchScreen();
        screen.search("高血压");
        SearchHaoFragment accounts = screen.page(4);
        await(accounts, 3);
        assertEquals(View.VISIBLE, accounts.onlyOneRoot.getVisibility());
        assertEquals("心血管健康", accounts.mIntroduce.getText().toString());

        // the one account found is followed from its card and opens its home page
        accounts.mFollow.findViewById(cn.britenor.doctor.R.id.image).performClick();
        TestHost.waitFor(() -> !follows.isEmpty());
        assertEquals("h1", follows.get(0).getHaoId());
        assertEquals(1, follows.get(0).getFollowed());
        accounts.onlyOneRoot.performClick();
        Intent home = started();
        assertEquals(DoctorNumHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("h1", home.getStringExtra(CommonContants.IntentContants.HAO_ID));

        // nine accounts: seven in the row, then 更多 listing them all
        screen.search("营养师");
        // The same fragment is reused for the new query, and it now holds one row: the row whose
        // adapter is read next.
        await(accounts, 1);
        SearchHaoAdapter row = (SearchHaoAdapter) accounts.mRecyclerView.getAdapter();
        // Nine accounts are found: seven are shown, then one 更多 entry, so 7 + 1 = 8 items, with 更多
        // at index 7.
        assertEquals(8, row.getData().size());
        assertEquals("更多", row.getData().get(7).getName());
        // a follow elsewhere shows in the row
        EventBus.getDefault().post(new FollowEvent(1).setHaoId("n2"));
        assertTrue(row.getData().get(1).IsFollow());
        // the accounts only, without a row for 更多
        List<DoctorHaoBean> listed = more(accounts.mRecyclerView);
        // All nine accounts are passed on, without the 更多 entry, and index 8 holds n9.
        assertEquals(9, listed.size());
        assertEquals("n9", listed.get(8).getHaoId());
        // the same from the row above the news
        SearchNewsFragment news = screen.page(0);
        // Waits until the news list holds 8 adapter items, so that more() can reach position 7
        // there.
        TestHost.waitFor(() -> news.mRecyclerView.getAdapter().getItemCount() == 8);
        assertEquals(9, more(news.mRecyclerView).size());
    }

    /** Taps 更多 at the end of a row of accounts: the accounts DoctorSearchActivity opens with. */
    @SuppressWarnings("unchecked")
    private static List<DoctorHaoBean> more(RecyclerView row) {
        // Position 7 is where 更多 sits, after the seven accounts.
        row.scrollToPosition(7);
        // laid out again until no late answer leaves the row with pending changes
        TestHost.waitFor(() -> {
            SearchScreen.layout(row);
            return row.findViewHolderForAdapterPosition(7) != null;
        });
        // The click goes to the holder's R.id.root child, not to the item view itself.
        row.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.root).performClick();
        Intent more = started();
        assertEquals(DoctorSearchActivity.class.getName(), more.getComponent().getClassName());
        // The accounts travel as a Serializable extra named data; the unchecked cast takes it to
        // be a List of DoctorHaoBean.
        return (List<DoctorHaoBean>) more.getSerializableExtra("data");
    }

    @Test
    public void aDiseaseOpensItsDetail() {
        SearchScreen screen = new SearchScreen();
        screen.search("高血压");
        SearchDiseaseFragment diseases = screen.page(5);
        // Unlike the other tests, this one runs without SearchScreen.login.
        await(diseases, 1);
        View row = row(diseases, 0);
        assertEquals("体循环动脉压升高", ((TextView) row.findViewById(R.id.item_home_search_disease_desc)).getText().toString());
        row.findViewById(R.id.item_home_search_disease_layout).performClick();
        Intent detail = started();
        assertEquals(CheckDiseaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The disease id arrives as an int extra with default 0, so the value 7 shows that it was
        // set.
        assertEquals(7, detail.getIntExtra(CommonContants.IntentContants.DISEASE_ID, 0));
    }
}
