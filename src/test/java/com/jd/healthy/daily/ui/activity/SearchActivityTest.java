/*
 * Exercises SearchActivity through the SearchScreen helper, with the backend seeded from
 * SearchScreen.DATA. The first test checks the hot words and runs one across all eight result
 * tabs. It then shows that the search history survives a reopen until it is cleared. The second
 * test checks that an empty field searches its hint and that blank text adds no history. It also
 * checks that a query matching nothing leaves every tab empty, each with its own empty text.
 * tearDown closes every screen a test opened, even after a failure.
 */
package com.jd.healthy.daily.ui.activity;

import static com.jd.healthy.daily.ui.activity.SearchScreen.await;
import static com.jd.healthy.daily.ui.activity.SearchScreen.emptyText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.core.view.FlowLayout;

import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.fragment.search.SearchHaoFragment;
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment;
import com.jd.healthy.lib.base.widget.search.SearchView;
import com.jd.healthy.server.backend.Backend;

import java.time.Duration;
import java.util.Objects;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen against the backend stand-in: hot words, the search history it keeps, a query
 * run on every result tab, an empty field and a query that finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final Backend backend = new Backend(SearchScreen.DATA);

    @After
    public void tearDown() {
        SearchScreen.closeAll();
    }

    /**
     * Joins the history chips' texts with commas in display order. It returns null while the
     * history block is hidden, so null means no history is shown, whatever the chips hold.
     */
    private static String history(SearchScreen screen) {
        FlowLayout flow = screen.view(R.id.flowLayout);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            words.append(i == 0 ? "" : ",").append(((TextView) flow.getChildAt(i)).getText());
        }
        return screen.view(R.id.historySearch).getVisibility() == View.VISIBLE ? words.toString() : null;
    }

    @Test
    public void hotWordsSearchOnEveryTabAndTheHistoryIsKeptUntilCleared() {
        SearchScreen screen = new SearchScreen();
        RecyclerView hot = screen.view(R.id.hotRv);
        // Hot words come from the backend, so the test waits for all three rows before checking
        // the hint and the flipper.
        TestHost.waitFor(() -> hot.getAdapter().getItemCount() == 3);
        assertEquals("高血压", ((SearchView) screen.view(R.id.home_search_view)).getHint().toString());
        assertEquals(3, ((ViewFlipper) screen.view(R.id.view_flipper)).getChildCount());
        assertNull(history(screen));

        // a hot word searches on all eight tabs
        SearchScreen.layout(hot);
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt).performClick();
        // Idling 100 ms covers the delayed focus drop, after which the result pager has replaced
        // the normal layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, screen.view(R.id.home_search_view_pager).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.nomal_root).getVisibility());
        // These are the expected row counts per tab in pager order: 0-3 news by type, 4 accounts,
        // 5 diseases, 6 doctors, 7 hospitals.
        int[] rows = {4, 2, 1, 1, 3, 1, 4, 2};
        for (int i = 0; i < rows.length; i++) {
            await(screen.page(i), rows[i]);
        }
        screen.search("流感");
        // The newest search comes first, because 流感 was searched after the hot word.
        assertEquals("流感,高血压", history(screen));
        screen.close();

        // the history is there the next time, until it is cleared
        screen = new SearchScreen();
        // The lambda needs an effectively final variable, and screen is reassigned.
        SearchScreen again = screen;
        TestHost.waitFor(() -> history(again) != null);
        assertEquals("流感,高血压", history(screen));
        screen.view(R.id.clearHistory).performClick();
        assertNull(history(screen));
        screen.close();
        SearchScreen cleared = new SearchScreen();
        // A fresh screen must still show no history after the hot words load, which shows the
        // clear was stored and not only hidden.
        TestHost.waitFor(() -> ((RecyclerView) cleared.view(R.id.hotRv)).getAdapter().getItemCount() == 3);
        assertNull(history(cleared));
    }

    @Test
    public void anEmptyFieldSearchesItsHintAndNothingFoundShowsEachTabsEmptyPage() {
        SearchScreen screen = new SearchScreen();
        SearchView box = screen.view(R.id.home_search_view);
        TestHost.waitFor(() -> "高血压".equals(String.valueOf(box.getHint())));

        // an empty field searches the hint; blanks search nothing
        screen.search("");
        assertEquals("高血压", box.getText().toString());
        await(screen.page(0), 4);
        // Blank text starts no search and adds nothing, so the history still holds only the hint.
        screen.search("  ");
        assertEquals("高血压", history(screen));

        screen.search("没有这个词");
        // These are the expected empty texts per tab in pager order; null for tab 4, whose list
        // shows no empty page.
        String[] empty = {"暂无相关内容", "暂无相关文章", "暂无相关视频", "暂无相关直播", null, "暂无相关疾病", "暂无相关医生", "暂无相关医院"};
        for (int i = 0; i < empty.length; i++) {
            await(screen.page(i), 0);
            // This copies the loop index so the lambda can capture it.
            int tab = i;
            TestHost.waitFor(() -> Objects.equals(empty[tab], emptyText(screen.page(tab))));
        }
        // the accounts tab ends its list without an empty page
        assertEquals(View.GONE, ((SearchHaoFragment) screen.page(4)).root.getVisibility());
    }
}
