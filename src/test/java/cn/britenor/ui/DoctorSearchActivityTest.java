/*
 * Robolectric tests drive DoctorSearchActivity through its search box and result list, with a
 * Backend rule serving HaoBackend.DATA. Each test builds the activity into the shared controller,
 * which stop() destroys after the test. A search sets the box text and then fires the keyboard's
 * search action. Results are awaited with TestHost.waitFor. Where a further page is expected,
 * HaoBackend.layout runs inside the wait, so each retry lays the list out again before the adapter
 * size is checked.
 */
package cn.britenor.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHaoAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;

import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.lib.base.widget.EmptyListView;
import com.jd.healthy.lib.base.widget.search.SearchView;
import com.jd.healthy.server.backend.Backend;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Account search ("/doc/SearchNumActivity"): results paged by keyword, a new keyword from its first
 * page, an empty box searching the hint; opened from the global search with the accounts it found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class DoctorSearchActivityTest {

    /**
     * As a JUnit rule, this backend is set up before each test and torn down after it.
     */
    @Rule
    public final Backend backend = new Backend(HaoBackend.DATA);
    /**
     * Each test assigns this, so stop() can destroy whichever activity that test built.
     */
    private ActivityController<DoctorSearchActivity> controller;

    @After
    public void stop() {
        controller.destroy();
    }

    /**
     * The text is set first, because the search action runs on whatever the box holds at that
     * moment.
     */
    private static void search(SearchView box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void resultsPageOnAndANewKeywordOrTheHintSearchAgain() {
        // setup() takes the activity through create, start and resume, so its views and adapter
        // exist before the lookups below.
        controller = Robolectric.buildActivity(DoctorSearchActivity.class).setup();
        SearchView box = controller.get().findViewById(R.id.home_search_view);
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        DoctorHaoAdapter adapter = (DoctorHaoAdapter) list.getAdapter();

        // For 科普 the first page brings 20 accounts, as the second test shows, and the full result
        // is 25.
        search(box, "科普");
        // Laying the list out on every retry lets it reach the end of its rows and ask for the
        // next page; 20 + 5 = 25 only holds once that page has arrived.
        TestHost.waitFor(() -> {
            HaoBackend.layout(list);
            return adapter.getData().size() == 25;
        });

        // A new keyword replaces the list rather than appending to it, so the 25 rows give way to
        // a single match.
        search(box, "王医生");
        TestHost.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("h2", adapter.getData().get(0).getHaoId());

        // the empty box searches its hint, 搜索健康号, which no account matches
        search(box, " ");
        // The box holds a blank and is then emptied, so the final search runs with no text at all.
        search(box, "");
        TestHost.waitFor(() -> adapter.getData().isEmpty());
        // The empty view only becomes a child of the list once it has been laid out again.
        HaoBackend.layout(list);
        // The list's first row is a container, and the empty view is its first child.
        View empty = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("暂无相关内容", ((EmptyListView) empty).getEmptyText());
    }

    @Test
    public void afterTheBoxHadFocusAgainTheNextPageIsOfTheSameKeyword() {
        controller = Robolectric.buildActivity(DoctorSearchActivity.class).setup();
        SearchView box = controller.get().findViewById(R.id.home_search_view);
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        DoctorHaoAdapter adapter = (DoctorHaoAdapter) list.getAdapter();

        search(box, "科普");
        // Only the first page is awaited here, with no layout call, so the list stays at 20.
        TestHost.waitFor(() -> adapter.getData().size() == 20);
        box.clearFocus();
        // the user taps the box again and leaves it without searching, then scrolls on
        box.requestFocus();
        // Focus goes in and out of the box with no search action. The waited-for 25 shows the next
        // page still asks for 科普.
        box.clearFocus();
        TestHost.waitFor(() -> {
            HaoBackend.layout(list);
            return adapter.getData().size() == 25;
        });
    }

    @Test
    public void theGlobalSearchsMoreRowListsTheAccountsItFound() {
        // These beans carry only ids, which is all the assertions read.
        ArrayList<DoctorHaoBean> found = new ArrayList<>();
        for (String id : new String[]{"h1", "h2"}) {
            DoctorHaoBean hao = new DoctorHaoBean();
            hao.setHaoId(id);
            found.add(hao);
        }
        // The list goes in as the "data" extra, an ArrayList passed as a Serializable. The
        // activity shows it without running a search.
        controller = Robolectric.buildActivity(DoctorSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorSearchActivity.class).putExtra("data", found)).setup();
        DoctorHaoAdapter adapter = (DoctorHaoAdapter) ((RecyclerView) controller.get().findViewById(R.id.recyclerview)).getAdapter();
        assertEquals(2, adapter.getData().size());
        // Order is kept: h2, the second id given, is the second row.
        assertEquals("h2", adapter.getData().get(1).getHaoId());
    }
}
