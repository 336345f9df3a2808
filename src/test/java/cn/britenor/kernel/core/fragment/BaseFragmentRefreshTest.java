/*
 * Checks that a BaseFragmentRefresh list refreshes by itself when opened and that its pull header
 * then settles. The nested fragment builds a SmartRefreshLayout holding a SimpleHeader and a
 * RecyclerView under the ids the base class expects. Each time reloadData runs, it records the
 * layout's state and shows one row naming the refresh count. The test advances the main looper's
 * clock so the opening refresh and the header's closing can run. It then starts a second refresh
 * through autoRefresh.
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
import cn.britenor.kernel.core.view.SimpleHeader;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.io.lru.data.CacheResult;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentRefreshTest {

    /** A news list under pull to refresh; each refresh shows a new first page. */
    public static class RefreshListFragment extends BaseFragmentRefresh {
        /**
         * One entry is added per reloadData call, holding the refresh layout's state at that
         * moment. Its size also numbers the shown row.
         */
        final List<RefreshState> statesOnReload = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            SmartRefreshLayout refresh = new SmartRefreshLayout(inflater.getContext());
            refresh.setId(R.id.smartRefresh);
            SimpleHeader header = new SimpleHeader(inflater.getContext());
            header.setId(R.id.simpleHeader);
            // The header is added before the list, so it is the layout's first child and the list
            // its second.
            refresh.addView(header);
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setId(R.id.recyclerView);
            refresh.addView(list);
            FrameLayout root = new FrameLayout(inflater.getContext());
            // The refresh layout is wrapped in a plain root, and that root is what the base
            // onCreateView(View) receives.
            root.addView(refresh);
            return onCreateView(root);
        }

        @Override
        protected void setupRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new BaseQuickAdapter<String, BaseViewHolder>(new ArrayList<>()) {
                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    return createBaseViewHolder(new TextView(parent.getContext()));
                }

                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    ((TextView) helper.itemView).setText(item);
                }
            };
        }

        @Override
        protected void reloadData() {
            // The state is recorded before finishRefresh, so it is the state in which reloadData
            // was called.
            statesOnReload.add(refreshLayout.getState());
            List<String> rows = new ArrayList<>();
            rows.add("refresh " + statesOnReload.size());
            adapter.setNewData(rows);
            // Ends the refresh so that the header can close. The test's later None state depends
            // on this call.
            refreshLayout.finishRefresh();
        }

        @Override
        protected void loadMoreData() {
            // There is no paging here, so any load-more request ends at once.
            adapter.loadMoreEnd();
        }

        @Override
        protected CacheResult loadDataFromCache() {
            return null;
        }
    }

    @Test
    public void theListRefreshesOnOpeningAndTheHeaderClosesAfterwards() {
        ARouter.init(RuntimeEnvironment.getApplication());
        // The base application gets a context before the fragment is opened.
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        RefreshListFragment fragment = new RefreshListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();

        // opening refreshes after 500 ms; the header shows its finish, then slides back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one reload has run, and it ran while the layout was Refreshing, so the opening
        // refresh was the only one.
        assertEquals(List.of(RefreshState.Refreshing), fragment.statesOnReload);
        assertEquals("refresh 1", fragment.adapter.getData().get(0));
        TextView headerText = fragment.mSimpleHeader.findViewById(R.id.tv_progress_simple_header);
        // After closing, the header's text is left at base_refresh_releaseing. The list is back at
        // translation 0, so the header no longer pushes it down.
        assertEquals(activity.getString(R.string.base_refresh_releaseing), headerText.getText().toString());
        assertEquals(RefreshState.None, fragment.refreshLayout.getState());
        assertEquals(0f, fragment.recyclerView.getTranslationY(), 0f);

        // A second refresh, started in code. Three seconds cover both its run and the header's
        // return.
        fragment.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("refresh 2", fragment.adapter.getData().get(0));
        assertEquals(RefreshState.None, fragment.refreshLayout.getState());
    }
}
