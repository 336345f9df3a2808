/*
 * The test puts ten rows, each at least 100 high, in a RecyclerView 300 high, with a
 * BubbleScroller beside it fed by a SectionScrollAdapter over the three sections. The scroller's
 * listener logs each section event and moves the list so that section's first row is on top.
 * layout measures and places both views by hand and gives the scroller 1000 pixels, so weights 2,
 * 3 and 5 take 200, 300 and 500 of its length. Touches go straight to the scroller at x 40, inside
 * its 80-wide bounds.
 */
package com.jd.healthy.lib.base.sidebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A list of sections A (2 items), B (3) and C (5) beside its BubbleScroller: tapping or dragging
 * on the scroller brings the list to the section under the finger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BubbleScrollerTest {

    /**
     * Each Section gets its first row index, title and weight; here the weight equals its number
     * of rows, so index plus weight is the next section's index.
     */
    private final List<Section> sections = Arrays.asList(
            new Section(0, "A", 2), new Section(2, "B", 3), new Section(5, "C", 5));
    private final List<String> events = new ArrayList<>();
    private RecyclerView list;
    private BubbleScroller scroller;

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 300);
        // The scroller is placed at 400 to 480 and is 1000 high, more than the list's 300, with no
        // measure pass of its own.
        scroller.layout(400, 0, 480, 1000);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is a new MotionEvent whose down time and event time are both now, at x 40,
        // the middle of the 80-wide scroller.
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 40, y, 0));
    }

    private int firstVisible() {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void tapAndDragOnTheScrollerBringTheListToThatSection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Rows 0-1 are A, 2-4 are B and 5-9 are C, matching each section's index and weight.
            items.add(i < 2 ? "A" : i < 5 ? "B" : "C");
        }
        list.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(list, android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item, int position, boolean isScrolling) {
                helper.setText(android.R.id.text1, item + position);
                // With a minimum height of 100, three rows fill the 300-high list, so the list can
                // scroll far enough to bring row 5 to the top.
                helper.convertView.setMinimumHeight(100);
            }
        });
        scroller = new BubbleScroller(activity);
        root.addView(list);
        root.addView(scroller);
        activity.setContentView(root);
        scroller.setSectionScrollAdapter(new SectionScrollAdapter() {
            @Override
            public int getSectionCount() {
                return sections.size();
            }

            @Override
            public String getSectionTitle(int index) {
                return sections.get(index).getTitle();
            }

            @Override
            public int getSectionWeight(int index) {
                return sections.get(index).getWeight();
            }
        });
        scroller.setScrollerListener(new ScrollerListener() {
            @Override
            public void onSectionClicked(int sectionIndex) {
                events.add("click " + sections.get(sectionIndex).getTitle());
                // scrollToPositionWithOffset only asks for a new layout; the layout call after the
                // touches applies it.
                scrollTo(sectionIndex);
            }

            @Override
            public void onScrollPositionChanged(float percentage, int sectionIndex) {
                events.add("drag " + sections.get(sectionIndex).getTitle());
                scrollTo(sectionIndex);
            }
        });
        layout();
        // Before any touch the list starts at row 0.
        assertEquals(0, firstVisible());

        // the scroller is 1000 long: A takes 0-200, B 200-500, C 500-1000
        touch(MotionEvent.ACTION_DOWN, 600);
        // A down and an up at 600, inside C's 500-1000, count as a tap on C and not a drag.
        touch(MotionEvent.ACTION_UP, 600);
        layout();
        assertEquals(Arrays.asList("click C"), events);
        // C starts at row 5, which scrollTo brings to the top.
        assertEquals(5, firstVisible());

        events.clear();
        // The down at 900 in C logs nothing, and the moves to 450 in B and 150 in A each log a
        // drag, as the expected list shows.
        touch(MotionEvent.ACTION_DOWN, 900);
        touch(MotionEvent.ACTION_MOVE, 450);
        touch(MotionEvent.ACTION_MOVE, 150);
        touch(MotionEvent.ACTION_UP, 150);
        layout();
        assertEquals(Arrays.asList("drag B", "drag A"), events);
        // A was the last section dragged to, so the list ends at row 0.
        assertEquals(0, firstVisible());
    }

    /**
     * An offset of 0 puts the section's first row at the list's top edge.
     */
    private void scrollTo(int sectionIndex) {
        ((LinearLayoutManager) list.getLayoutManager())
                .scrollToPositionWithOffset(sections.get(sectionIndex).getIndex(), 0);
    }
}
