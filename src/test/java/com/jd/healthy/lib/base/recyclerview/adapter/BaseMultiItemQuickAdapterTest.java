/*
 * Tests build a RowAdapter, a BaseMultiItemQuickAdapter over Row, attached to a RecyclerView that
 * is a plain Activity's content. It has two view types, each tied to a platform list layout and to
 * a RecyclerViewHolder subclass that binds it. layout() runs pending main-looper work and then
 * measures and lays the list out at 480×4000 px, so every row is bound and
 * findViewHolderForAdapterPosition can find it. page() alternates the types: rows at even indices
 * are text rows and rows at odd indices are two-line rows. The static clicks list collects what
 * TextItem's click listener records and is cleared in setUp.
 */
package com.jd.healthy.lib.base.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.recyclerview.loadmore.HomeLoadMoreView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A list of two row types as the app's multi-type adapters build it: header, empty view, clicks
 * on rows and load more pages with HomeLoadMoreView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseMultiItemQuickAdapterTest {

    /**
     * getViewType returns Row.type, so these ids are what getItemViewType reports for data rows.
     */
    static final int TYPE_TEXT = 0;
    static final int TYPE_TWO_LINE = 7;

    static class Row {
        final int type;
        final String title;

        Row(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    /**
     * Static because the adapter gets only the holder classes, so TextItem has no test instance to
     * report to.
     */
    static final List<String> clicks = new ArrayList<>();

    public static class TextItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, Row> {
        public TextItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final Row data, int position, boolean isScrolling) {
            holder.setText(android.R.id.text1, data.title);
            // The click records the data position passed to convert, not the adapter position:
            // under a header, the row at adapter position 3 records "2:c".
            holder.setOnClickListener(android.R.id.text1, v -> clicks.add(position + ":" + data.title));
        }
    }

    public static class TwoLineItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, Row> {
        public TwoLineItem(RowAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, Row data, int position, boolean isScrolling) {
            // The second line shows the data position; the row at adapter position 2 under the
            // header reads "#1".
            holder.setText(android.R.id.text1, data.title).setText(android.R.id.text2, "#" + position);
        }
    }

    static class RowAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {
        RowAdapter(RecyclerView recyclerView, List<Row> data) {
            super(recyclerView, data);
            // Each type is registered with its layout and the class that binds it.
            addItemType(TYPE_TEXT, android.R.layout.simple_list_item_1, TextItem.class);
            addItemType(TYPE_TWO_LINE, android.R.layout.simple_list_item_2, TwoLineItem.class);
        }

        @Override
        protected int getViewType(Row item) {
            return item.type;
        }

        @Override
        protected String getItemKey(Row item) {
            // The key depends only on the row's type, so all rows of one type share a key.
            return item.type + "_";
        }
    }

    private RecyclerView recyclerView;
    private RowAdapter adapter;

    @Before
    public void setUp() {
        clicks.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        // The adapter is given the list and no data; the first test shows that null counts as
        // empty. setAdapter waits until each test has set up its header, empty view or load more.
        adapter = new RowAdapter(recyclerView, null);
    }

    private void layout() {
        // Pending posts run first, so notifications are applied before the layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // 4000 px is tall enough for every row in these tests to be laid out and bound.
        recyclerView.layout(0, 0, 480, 4000);
    }

    private View row(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Row> page(String... titles) {
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            rows.add(new Row(i % 2 == 0 ? TYPE_TEXT : TYPE_TWO_LINE, titles[i]));
        }
        return rows;
    }

    @Test
    public void showsEmptyViewThenTypedRowsUnderTheHeaderWithTheirClicks() {
        TextView header = new TextView(recyclerView.getContext());
        TextView empty = new TextView(recyclerView.getContext());
        adapter.addHeaderView(header);
        adapter.setEmptyView(empty);
        // With this off, the empty view is shown without the header, which the first assertions
        // check.
        adapter.setHeaderAndEmpty(false);
        recyclerView.setAdapter(adapter);
        layout();
        // no data: the empty view alone, without the header
        assertEquals(1, adapter.getItemCount());
        // The empty view is wrapped in a row container; it is that container's first child.
        assertSame(empty, ((android.view.ViewGroup) row(0)).getChildAt(0));

        adapter.setNewData(page("a", "b", "c"));
        layout();
        // the header, then each row in the layout of its type
        assertEquals(IRecyclerView.HEADER_VIEW, adapter.getItemViewType(0));
        assertEquals(TYPE_TEXT, adapter.getItemViewType(1));
        assertEquals(TYPE_TWO_LINE, adapter.getItemViewType(2));
        assertEquals(TYPE_TEXT, adapter.getItemViewType(3));
        assertEquals("#1", ((TextView) row(2).findViewById(android.R.id.text2)).getText().toString());

        row(3).findViewById(android.R.id.text1).performClick();
        row(1).findViewById(android.R.id.text1).performClick();
        // Clicks are recorded in the order made: third row first, then first row.
        assertEquals(Arrays.asList("2:c", "0:a"), clicks);
    }

    @Test
    public void aGoneEndTakesTheLoadMoreRowAway() {
        adapter.setLoadMoreView(new HomeLoadMoreView());
        adapter.setOnLoadMoreListener(() -> { });
        adapter.setNewData(page("a"));
        recyclerView.setAdapter(adapter);
        layout();
        // One data row plus the load more row.
        assertEquals(2, adapter.getItemCount());
        assertEquals(IRecyclerView.LOADING_VIEW, adapter.getItemViewType(1));

        // Ending with gone set to true removes the load more row rather than showing an end row,
        // so only the data row is left.
        adapter.loadMoreEnd(true);
        layout();
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theLoadMoreRowShowsLoadingWhileThePageIsAskedFor() {
        List<String> asked = new ArrayList<>();
        adapter.setLoadMoreView(new HomeLoadMoreView());
        adapter.setOnLoadMoreListener(() -> asked.add("page 2"));
        adapter.setNewData(page("a"));
        recyclerView.setAdapter(adapter);
        layout();
        // Binding the load more row during layout asks for the next page exactly once.
        assertEquals(Arrays.asList("page 2"), asked);
        // While the page is being asked for, the row shows its loading state.
        assertEquals(View.VISIBLE, row(1).findViewById(com.jd.healthy.lib.R.id.base_load_more_loading).getVisibility());
    }

    @Test
    public void selectionIsSingleWhenClearedFirstAndFollowsPositions() {
        List<Row> rows = page("a", "b");
        adapter.setNewData(rows);
        adapter.select(rows.get(0));
        assertTrue(adapter.isSelected(0));
        // unSelectAll before the next select is what makes the selection single in this test.
        adapter.unSelectAll();
        adapter.select(rows.get(1));
        assertFalse(adapter.isSelected(rows.get(0)));
        // isSelected accepts an item or a position; position 1 is rows.get(1).
        assertTrue(adapter.isSelected(1));
        // A position past the end reads as not selected.
        assertFalse(adapter.isSelected(5));
    }
}
