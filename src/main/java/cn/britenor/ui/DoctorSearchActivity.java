/*
 * Runs keyword searches for accounts through DoctorHaoViewModel and pages the results into
 * DoctorHaoAdapter. init wires the views and listeners, then either shows the list passed in the
 * intent with paging already ended, or focuses the search box and opens the keyboard. The search
 * action stores the trimmed keyword in mKeyWord, resets current to 1 and calls loadDate, while
 * load-more raises current and calls loadDate with the same keyword. Each reply is checked against
 * the page and keyword captured when its request was sent. The shared current counter decides
 * whether a reply replaces or appends results, and whether a failure shows the full failure panel
 * or only marks load-more failed.
 */
package cn.britenor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHaoAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.http.bean.response.HaoZhuListResponse;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.ui.activity.BaseActivity;
import com.jd.healthy.lib.base.utils.SoftKeyboardUtil;
import com.jd.healthy.lib.base.utils.StatusBarUtil;
import com.jd.healthy.lib.base.widget.EmptyListView;
import com.jd.healthy.lib.base.widget.search.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches accounts by keyword; the results area is hidden while the search box has focus and
 * shown once it loses focus. Route "/doc/SearchNumActivity" (the name SearuchNumActivity in the
 * route table and SearchHaoAdapter): opened with "data", the accounts found by the global search.
 */
public class DoctorSearchActivity extends BaseActivity {
    private RecyclerView mRv;
    private List<DoctorHaoBean> mDates = new ArrayList<>();
    public LinearLayout llLoadingFail;
    public TextView failedTv;
    /**
     * Page to request; 1 means the reply replaces the results and higher values append. After a
     * successful reply it is overwritten with the page the server reports.
     */
    private int current = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private DoctorHaoViewModel viewModel;
    private SearchView home_search_view;
    /**
     * Trimmed keyword of the latest search; loadDate drops replies made for any other keyword.
     */
    private String mKeyWord;
    private FrameLayout mContentView;
    private DoctorHaoAdapter mAdapter;
    /**
     * Posts the delayed clearFocus after a search; its pending callbacks are removed in
     * onDetachedFromWindow.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);

        viewModel = ViewModelProviders.of(this).get(DoctorHaoViewModel.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_search;
    }

    @Override
    protected void init() {

        AppBarLayout appbar = findViewById(R.id.appbar);
        // Top padding equal to the status bar height keeps the app bar content below the status
        // bar set to light mode in onCreate.
        appbar.setPadding(0, StatusBarUtil.getStatusBarHeight(BaseApplication.getContext()), 0, 0);
        mContentView = findViewById(R.id.contentViews);
        llLoadingFail = findViewById(R.id.llLoadingFail);
        failedTv = findViewById(R.id.recyclerview_failed_tv);
        home_search_view = findViewById(R.id.home_search_view);
        home_search_view.setPaddingRightValueBetweenRightBorderAndDel(R.dimen.paddingRightValueBetweenRightBorderAndDel);
        smartRefreshLayout = findViewById(R.id.recyclerview_ptr);
        // Pull-to-refresh is turned off, but the layout is still used for finishRefresh calls and
        // for swapping visibility with the failure panel.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        mRv = findViewById(R.id.recyclerview);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DoctorHaoAdapter(mRv, R.layout.fragment_doctor_hao_item, mDates);
        mRv.setAdapter(mAdapter);
        addListener();
        // 从综合搜索的"更多"进来时带着搜到的全部健康号（"data"），先列出它们
        List<DoctorHaoBean> data = (List<DoctorHaoBean>) getIntent().getSerializableExtra("data");
        if (data != null && !data.isEmpty()) {
            mAdapter.setNewData(data);
            // Results from the intent are treated as complete, so paging ends at once and no
            // request is sent for them.
            mAdapter.loadMoreEnd();
        } else {
            showInputMethod();
        }

    }

    /**
     * Example of the guard: if a search for "a" is still pending when the user searches "b", the
     * "a" reply fails the keyword check and is dropped. A page-1 reply that arrives after
     * load-more has raised current to 2 fails the page check.
     */
    private void loadDate(String search) {
        // A reply whose page or keyword no longer matches the current state is ignored.
        final int page = current;
        mDisPosable.add(viewModel.searchHao(search, current).subscribe(new Consumer<HaoZhuListResponse>() {
            @Override
            public void accept(HaoZhuListResponse response) throws Exception {
                if (page != current || !TextUtils.equals(search, mKeyWord)) {
                    return;
                }

                smartRefreshLayout.finishRefresh();
                List<DoctorHaoBean> mDates = response.records;
                // On an empty first page the data is cleared and the empty view is shown instead
                // of an empty list.
                if (current == 1) {
                    if(mDates==null||mDates.size()==0){
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(createFirstEmptyView());
                    }else{
                        mAdapter.setNewData(mDates);
                    }
                } else {
                    mAdapter.addData(mDates);

                }
                // Paging ends once the number of items shown equals the server's total: with total
                // 25 and pages of 10, 10 and 5, the first two replies give loadMoreComplete and
                // the third gives loadMoreEnd.
                if (mAdapter.getData().size() == response.total) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // The next load-more counts up from the page the server says it returned.
                current = response.current;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (page != current || !TextUtils.equals(search, mKeyWord)) {
                    return;
                }
                // Only errors for the still-current request get here; page 1 goes to
                // firstFetchFailed and later pages go to loadMoreFailed.
                fetchError(current);
            }
        }));
    }


    public void close(View view) {
        finish();
    }

    /**
     * Requesting focus triggers the focus listener, which hides the results area; the keyboard
     * opens 150 ms later, posted on the search view itself.
     */
    public void showInputMethod() {
        SearchView etSearch = home_search_view;
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.openSoftKeyboard(etSearch);
            }
        }, 150);
    }

    private void addListener() {
        failedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llLoadingFail.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                // Retry repeats the latest keyword from the first page.
                current = 1;
                loadDate(mKeyWord);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current = 1;
                loadDate(mKeyWord);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reuses the keyword of the last search; loadMoreFailed steps current back if this
                // page fails.
                current++;
                loadDate(mKeyWord);
            }
        });
        home_search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box falls back to the hint text, so submitting with nothing typed
                    // searches for the hint. If both the text and the hint trim to blank, nothing
                    // is sent.
                    String content = home_search_view.getText().toString();
                    if(content.isEmpty()){
                        content = home_search_view.getHint().toString();
                    }
                    if(!content.trim().equals("")){
                        // The stored keyword is trimmed, so "  abc " searches for "abc", and the
                        // adapter receives the same trimmed keyword.
                        mKeyWord = content.trim();
                        // A new search starts again from page 1.
                        current = 1;
                        loadDate(mKeyWord);
                        mAdapter.setKeyWord(mKeyWord);
                        // Clearing focus 100 ms later runs the focus listener, which shows the
                        // results area again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                home_search_view.clearFocus();
                            }
                        }, 100);

                    }

                }


                // Returning false leaves the editor action unconsumed, so default handling still
                // runs.
                return false;
            }
        });
        home_search_view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Log.d("ttt", "有焦点");
                    mContentView.setVisibility(View.GONE);
                } else {
                    Log.d("ttt", "没有焦点");
                    mContentView.setVisibility(View.VISIBLE);
                }
                // The SearchView's own onFocusChange still runs after the results area has been
                // shown or hidden.
                home_search_view.onFocusChange(view, hasFocus);
            }
        });

    }

    public View createFirstEmptyView() {
        EmptyListView emptyListView = new EmptyListView(this);
        emptyListView.setEmptyText("暂无相关内容");
        emptyListView.setEmptyImage(getResources().getDrawable(R.mipmap.empty_home_search_news));
        return emptyListView;
    }

    /**
     * Stops any refresh animation, then handles the failure by page: page 1 means the first fetch
     * failed, later pages mean a load-more failed.
     */
    public void fetchError(int currentPage){
        smartRefreshLayout.finishRefresh();
        if (currentPage == 1){
            firstFetchFailed();
        }else{
            loadMoreFailed();
        }
    }
    private void firstFetchFailed() {
        // The full-screen failure panel replaces the list only when nothing is shown; results
        // already listed, such as those from the intent, stay visible.
        if (mAdapter.getData().size() == 0){
            smartRefreshLayout.setVisibility(View.GONE);
            llLoadingFail.setVisibility(View.VISIBLE);
        }
    }
    public void loadMoreFailed(){
        mAdapter.loadMoreFail();
        // Steps back so the next load-more asks for the failed page again: if page 3 fails,
        // current becomes 2 and the next load-more raises it back to 3.
        current--;
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending clearFocus so it does not run after the window has gone.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
