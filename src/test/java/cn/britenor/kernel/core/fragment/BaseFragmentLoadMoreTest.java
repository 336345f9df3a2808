/*
 * Drives BaseFragmentLoadMore's paging with a fragment that serves three pages of 20 generated
 * rows and then signals the end. The nested fragment builds its own RecyclerView under the id the
 * base class uses. Its reloadData and loadMoreData count requests in pagesAsked. The test scrolls
 * to the last item to trigger each load, pumping the main looper each time. Finally it checks that
 * the footer shows the end view rather than the loading view, and that no further request is made.
 */
package cn.britenor.kernel.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.R;
import cn.britenor.kernel.core.BaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentLoadMoreTest {

    /** A list of three pages of 20 rows. */
    public static class PagedListFragment extends BaseFragmentLoadMore {
        /**
         * reloadData sets this to 1, and every loadMoreData call raises it, including the fourth
         * call, which finds no page. So it counts requests, not pages loaded.
         */
        int pagesAsked;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setId(R.id.recyclerView);
            root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // This runs before onCreateView(root), handing the base class the tree that holds the
            // list with the recyclerView id.
            initViews(root);
            return onCreateView(root);
        }

        @Override
        protected void setupRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new BaseQuickAdapter<String, BaseViewHolder>(new ArrayList<>()) {
                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    // Rows get a fixed height so that each page takes a definite extent in the
                    // layout.
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
                    return createBaseViewHolder(row);
                }

                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    ((TextView) helper.itemView).setText(item);
                }
            };
        }

        @Override
        protected boolean isNeedCache() {
            // Caching is off, so loadDataFromCache below is left empty.
            return false;
        }

        @Override
        protected void loadDataFromCache() {
        }

        @Override
        protected void reloadData() {
            pagesAsked = 1;
            adapter.setNewData(page(1));
        }

        @Override
        protected void loadMoreData() {
            // Later requests number 2, 3 and 4. The fourth request ends loading without adding
            // rows.
            pagesAsked++;
            if (pagesAsked > 3) {
                adapter.loadMoreEnd();
                return;
            }
            adapter.addData(page(pagesAsked));
            // loadMoreComplete lets the adapter ask again on the next scroll to the end.
            adapter.loadMoreComplete();
        }

        /**
         * Rows are named page-index; for example, page 2 gives 2-1 through 2-20.
         */
        private static List<String> page(int page) {
            List<String> rows = new ArrayList<>();
            for (int i = 1; i <= 20; i++) {
                rows.add(page + "-" + i);
            }
            return rows;
        }
    }

    @Test
    public void listLoadsPageByPageUntilTheFooterSaysNoMore() {
        ARouter.init(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        PagedListFragment fragment = new PagedListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        // The base class sets this field when the fragment's view is created, which commitNow has
        // already done.
        RecyclerView list = fragment.recyclerView;
        idle();
        assertEquals(20, fragment.adapter.getData().size());

        // Each scroll to the last position, the footer, triggers one request, so pagesAsked goes
        // 2, 3, then 4. The third of these requests is the one that ends loading, which leaves 60
        // rows.
        for (int pages = 2; pages <= 4; pages++) {
            list.scrollToPosition(fragment.adapter.getItemCount() - 1);
            idle();
            assertEquals(pages, fragment.pagesAsked);
        }
        assertEquals(60, fragment.adapter.getData().size());

        // A scroll after the end must not ask again, so pagesAsked stays 4, and the last item, the
        // footer, shows the end view.
        list.scrollToPosition(fragment.adapter.getItemCount() - 1);
        idle();
        View footer = list.getLayoutManager().findViewByPosition(fragment.adapter.getItemCount() - 1);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.kernelcore_load_more_end).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.kernelcore_load_more_loading).getVisibility());
        assertEquals(4, fragment.pagesAsked);
    }

    private static void idle() {
        // Several passes let work posted while idling, such as a load request raised by layout,
        // run as well.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
