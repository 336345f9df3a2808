/*
 * Hosts a two-page pager whose first page holds a RecommendFragment and whose second holds a
 * SubscribeFragment, with a custom tab strip above it. Setup fills the title and fragment lists,
 * builds the adapter from them, binds the tabs to the pager, and then styles each tab. A tab
 * listener tracks the selected index in position, shows or hides the mysub button, and turns a
 * reselect into a scroll refresh. Event bus handlers and the public show and hide methods act on
 * the same position and showSub state.
 */
package cn.britenor.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.adapter.DoctorHaoFragmentAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.eventbusbean.ToSubcribean;
import cn.britenor.kernel.provider.data.ScrollRefreshEvent;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.lib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorHaoFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Typeface normalType;
    private Typeface boldType;
    private DoctorHaoViewModel viewModel;
    DoctorHaoFragmentAdapter adapter;
    TextView cet;
    /**
     * Index of the last selected tab; it starts at 0, the page the pager opens on.
     */
    private int position;
    /**
     * Whether the mysub button may appear while the second tab is selected.
     */
    private boolean showSub;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doctor_hao;
    }

    @Override
    protected void init() {
        viewModel = ViewModelProviders.of(this).get(DoctorHaoViewModel.class);
        setupViews();
    }

    /**
     * setViewPagerDate must run before the adapter is built from the lists, and setupWithViewPager
     * must create the tabs before initTabs looks them up.
     */
    private void setupViews() {
        mTabLayout = mRootView.findViewById(R.id.tablayout);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        setViewPagerDate();
        adapter = new DoctorHaoFragmentAdapter(getActivity(), getChildFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        initTabs();
        initListener();
    }

    private void initListener() {
        mRootView.findViewById(R.id.mysub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MySubActivity.class));
            }
        });
        // Selecting the first tab always hides mysub, while the second tab shows it only when
        // showSub is set. Otherwise the button keeps its current visibility.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabStatus(tab, true);
                position = tab.getPosition();
                if (position == 0) {
                    mRootView.findViewById(R.id.mysub).setVisibility(View.GONE);
                } else if (position == 1 && showSub) {
                    mRootView.findViewById(R.id.mysub).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // position already equals the reselected tab's index, so a reselect asks the
                // current page to scroll and refresh.
                if (position == tab.getPosition()) {
                    pageScrollRefresh(tab.getPosition());
                }
            }
        });
        mRootView.findViewById(R.id.dcotroSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.gotoHomeSearchActivity();
            }
        });
    }

    /**
     * 设置选中或非选中状态
     */
    private void setTabStatus(TabLayout.Tab tab, boolean select) {
        // Tabs without a custom view are left unchanged. The typefaces used here are assigned in
        // initTabs.
        View view = tab.getCustomView();
        if (view != null) {
            TextView tabTv = (TextView) view.findViewById(R.id.homeTabTv);
            ImageView tabImg = (ImageView) view.findViewById(R.id.homeTabImg);
            tabImg.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
            tabTv.setSelected(tab.isSelected());
            tabTv.setTypeface(tab.isSelected() ? boldType : normalType);
        }
    }

    private void initTabs() {
        // The loop covers the two tabs that match the two titles added in setViewPagerDate.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {

                View tabContent = tab.getCustomView();
                if (tabContent == null) {
                    // The layout is inflated without attaching it to the tab layout, because
                    // setCustomView attaches it to the tab.
                    tabContent = LayoutInflater.from(getContext()).inflate(R.layout.fragment_doctor_tab, mTabLayout, false);
                    tab.setCustomView(tabContent);
                }

                if (tabContent != null) {
                    TextView tabTv = (TextView) tabContent.findViewById(R.id.homeTabTv);
                    ImageView tabImg = (ImageView) tabContent.findViewById(R.id.homeTabImg);
                    if (tab.isSelected()) {
                        tabImg.setVisibility(View.VISIBLE);
                    } else {
                        tabImg.setVisibility(View.INVISIBLE);
                    }
                    tabTv.setSelected(tab.isSelected());
                    tabTv.setText(tab.getText());
                    // These fields are assigned here, and setTabStatus later reads them when the
                    // selection changes.
                    boldType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZTYSK.ttf");
                    normalType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZBIAOYSK.ttf");
                    tabTv.setTypeface(tab.isSelected() ? boldType : normalType);
                }

            }
        }
    }

    private void setViewPagerDate() {
        // The list order fixes the tab indexes: 0 is the recommend page and 1 is the subscribe
        // page, which the listener's index checks rely on.
        titles.add("推荐");
        titles.add("订阅");
        fragments.add(new RecommendFragment());
        fragments.add(new SubscribeFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ToSubcribean subcribeanMessage) {
        // Moving to page 0 fires the tab listener, which also hides mysub.
        mViewPager.setCurrentItem(0);
    }

    /**
     * This sets the flag and shows the button at once if the second tab is current. Otherwise the
     * button appears the next time that tab is selected.
     */
    public void shohwMySub(){
        this.showSub = true;
        if(position == 1){
            mRootView.findViewById(R.id.mysub).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button is hidden whichever tab is current, and the cleared flag keeps it hidden on later
     * selections of the second tab.
     */
    public void hideMySub(){
        this.showSub =false;
        mRootView.findViewById(R.id.mysub).setVisibility(View.GONE);
    }

    private void pageScrollRefresh(int pagePosition) {
        if (adapter.getFragments() != null && !adapter.getFragments().isEmpty() && pagePosition >= 0 && pagePosition <= adapter.getFragments().size()) {
            Fragment fragment = adapter.getItem(pagePosition);
            // Only the recommend page reacts. For example, a pagePosition of 1 yields the
            // SubscribeFragment and nothing happens.
            if (fragment instanceof RecommendFragment) {
                RecommendFragment recommendFragment = (RecommendFragment) fragment;
                recommendFragment.sendScrollMessage();
            }
        }
    }

    /**
     * POSTING runs this handler on the thread that posted the event. It refreshes whichever page
     * was last selected.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ScrollRefresh(ScrollRefreshEvent event) {
        pageScrollRefresh(position);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


}
