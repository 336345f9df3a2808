/*
 * Drives a BaseListFragment subclass inside a Robolectric activity whose fetchDataByPage only
 * records the page asked for, so the test supplies every answer itself through firstFetchComplete,
 * loadMoreComplete and fetchError. After each answer, layout() runs the main looper and lays out
 * the RecyclerView so the adapter binds its last row, the HomeLoadMoreView row. The assertions
 * then read three things: the asked list, the adapter's data, and which view of that last row is
 * visible.
 */
package com.jd.healthy.lib.base.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.daily.LiveTestHost;
import com.jd.healthy.lib.R;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.loadmore.HomeLoadMoreView;
import com.jd.healthy.lib.base.widget.EmptyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A paged list on BaseListFragment, as the app's list screens use it: the first page on start,
 * further pages through the load more row (HomeLoadMoreView), a failed page retried by a tap, the
 * end after a short page, and the failure and empty screens of a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class BaseListFragmentTest {

    /**
     * Page size is 2, and fetches are only recorded, so nothing arrives unless the test calls one
     * of the completion or error methods.
     */
    public static class PagedList extends BaseListFragment<String> {
        /**
         * Page numbers in the order the fragment asked for them; a repeated number means the same
         * page was asked for again.
         */
        final List<Integer> asked = new ArrayList<>();

        @Override
        protected BaseQuickAdapter createQuickAdapter() {
            return new BaseQuickAdapter<String, BaseViewHolder>(recyclerView, android.R.layout.simple_list_item_1, data) {
                @Override
                protected void convert(BaseViewHolder helper, String item, int position, boolean isScrolling) {
                    helper.setText(android.R.id.text1, item);
                }
            };
        }

        @Override
        protected void init() {
            super.init();
            // Swaps in HomeLoadMoreView, whose base_load_more_fail and base_load_more_end views
            // the first test checks by id.
            adapter.setLoadMoreView(new HomeLoadMoreView());
        }

        @Override
        protected void fetchDataByPage(int page) {
            asked.add(page);
        }

        @Override
        protected int pageNum() {
            // With a page size of 2, a page of two items leaves more to load, while a page of one,
            // as with "c" below, ends the list.
            return 2;
        }
    }

    private PagedList list;

    /**
     * Idles the main looper so posted work runs, then measures and lays out the list at 480 by
     * 4000 pixels, tall enough that the few rows here and the trailing load more row are all
     * bound.
     */
    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = list.recyclerView;
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
    }

    private View loadMoreRow() {
        // The load more row is the adapter's last position; findViewHolderForAdapterPosition gives
        // null if that row is not laid out, so layout() must run before this.
        return list.recyclerView.findViewHolderForAdapterPosition(list.adapter.getItemCount() - 1).itemView;
    }

    @Test
    public void pagesLoadOneAfterAnotherAndAFailedPageIsAskedAgainAfterATap() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        list = new PagedList();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // the first page is asked for once the refresh header has moved into place
        LiveTestHost.runUntil(() -> !list.asked.isEmpty());
        assertEquals(Arrays.asList(1), list.asked);

        // A full first page of two items equals pageNum, so laying out the load more row leads to
        // page 2 being asked for, giving [1, 2].
        list.firstFetchComplete(new ArrayList<>(Arrays.asList("a", "b")));
        layout();
        layout();
        assertEquals(Arrays.asList(1, 2), list.asked);

        // After page 2 fails, the last row shows its fail view, and a further layout asks for
        // nothing new; only the tap below asks again.
        list.fetchError(2);
        layout();
        assertEquals(View.VISIBLE, loadMoreRow().findViewById(R.id.base_load_more_fail).getVisibility());
        layout();
        assertEquals(Arrays.asList(1, 2), list.asked);
        // Tapping the failed row asks for page 2 a second time, hence [1, 2, 2].
        loadMoreRow().performClick();
        layout();
        layout();
        assertEquals(Arrays.asList(1, 2, 2), list.asked);

        // a page shorter than pageNum is the last one
        list.loadMoreComplete(Arrays.asList("c"));
        layout();
        layout();
        // "c" is appended after "a" and "b"; one item is fewer than pageNum 2, so the end view
        // shows and no page 3 is asked for.
        assertEquals(Arrays.asList("a", "b", "c"), list.adapter.getData());
        assertEquals(View.VISIBLE, loadMoreRow().findViewById(R.id.base_load_more_end).getVisibility());
        assertEquals(Arrays.asList(1, 2, 2), list.asked);
    }

    @Test
    public void failedFirstPageShowsTheRetryScreenAndAnEmptyPageTheEmptyView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        list = new PagedList();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        LiveTestHost.runUntil(() -> !list.asked.isEmpty());

        // A failed first page hides mPtrLayout and shows llLoadingFail; tapping failedTv hides it
        // again and asks for page 1 once more, giving [1, 1].
        list.fetchError(1);
        assertEquals(View.VISIBLE, list.llLoadingFail.getVisibility());
        assertEquals(View.GONE, list.mPtrLayout.getVisibility());
        list.failedTv.performClick();
        assertEquals(View.GONE, list.llLoadingFail.getVisibility());
        assertEquals(Arrays.asList(1, 1), list.asked);

        list.firstFetchComplete(new ArrayList<String>());
        layout();
        // With an empty first page the list's only child wraps the EmptyListView as its first
        // child, and the text asserted below is read from it.
        View empty = ((android.view.ViewGroup) list.recyclerView.getChildAt(0)).getChildAt(0);
        assertEquals("暂无相关内容", ((EmptyListView) empty).getEmptyText());
    }
}
