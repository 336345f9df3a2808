/*
 * Runs the doctor-account subscription home screen, which shows one of two layouts depending on
 * whether the user follows anything. With no follows, it lists recommended accounts, all
 * preselected, with a one-tap subscribe button and a "change batch" action. With follows, it shows
 * a refreshable, pageable content feed whose header holds a horizontal account strip. Every
 * request goes through DoctorHaoViewModel as an Rx stream whose subscription is added to
 * mDisPosable, and results are written straight into the adapters. EventBus events (login, follow,
 * token change, share, like, praise) either reload the home data or patch feed items in place,
 * while the cursor fields lastId, firstId, lastHaoId and current carry paging state between calls.
 */
package cn.britenor.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.HaoContentAdapter;
import cn.britenor.adapter.OnItemClickListener;
import cn.britenor.adapter.RecommandDoctorHaoAdapter;
import cn.britenor.adapter.SubRecommandAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.http.bean.DoctorHaoContentBean;
import cn.britenor.http.bean.SubscribHomeBean;
import cn.britenor.http.bean.response.HaoContentResponse;
import cn.britenor.http.eventbusbean.LikeBean;
import cn.britenor.http.eventbusbean.ShareBean;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.kernel.provider.data.PriseEvent;
import cn.britenor.kernel.provider.user.LoginSuccessEvent;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.ui.fragment.BaseFragment;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inherits mRootView and mDisPosable from BaseFragment, and useEventBus returning true opts it
 * into the annotated event handlers below.
 */
public class SubscribeFragment extends BaseFragment {

    private TextView mOneSub;

    /**
     * Backs the recommendation list in the no-follow layout; each item's check flag decides
     * whether it is included in a one-tap subscription.
     */
    private RecommandDoctorHaoAdapter mRecommandAdapter;
    private HaoContentAdapter mContentAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Lists passed to the adapters at construction; later updates replace the adapters' data
     * through setNewData rather than mutating these lists.
     */
    private List<DoctorHaoBean> mRecommandDates = new ArrayList<>();
    private List<DoctorHaoBean> mSubRecommandDates = new ArrayList<>();
    private List<DoctorHaoContentBean> mContentDates = new ArrayList<>();

    private DoctorHaoViewModel viewModel;

    private SubscribHomeBean mSubscribHomeBean;

    private ConstraintLayout noSubRoot;
    private LinearLayout havaSub;

    /**
     * Copied from the home response; 0 selects the recommendation layout in changeModuleStyle, and
     * any other value selects the feed.
     */
    private int isFollow;
    /**
     * Cursor for "change batch": the hao id of the last recommended item shown, passed to
     * changeOther to fetch the next batch.
     */
    private String lastHaoId;
    /**
     * Feed paging cursors from the latest home response: lastId is passed with current to load
     * more, and firstId is passed to subHome on pull-to-refresh.
     */
    private String lastId;
    private String firstId;
    /**
     * Set when subscribe is tapped while logged out, so that the next LoginSuccessEvent can finish
     * the subscription.
     */
    private boolean click = false;
    private int current = 1;
    private LinearLayout llLoadingFail;

    private SubRecommandAdapter subRecommandAdapter;
    /**
     * Hides the notice banner when NOTICE_HIDE_MSG arrives; it uses the looper of the thread
     * constructing the fragment, and its pending messages are cleared in onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == NOTICE_HIDE_MSG) {
                    noticeMsgLl.setVisibility(View.GONE);
                }
            }
        }
    };
    public int NOTICE_HIDE_MSG = 101;
    public LinearLayout noticeMsgLl;
    public TextView noticeMsgTv;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_subscribe;
    }

    /**
     * Finds the views and builds both adapters, then calls setListener, and only then calls
     * loadHomeDate. The order matters because the home callback uses mRecommandAdapter,
     * mContentAdapter, subRecommandAdapter and smartRefreshLayout, which must already be assigned.
     */
    @Override
    protected void init() {
        viewModel = ViewModelProviders.of(this).get(DoctorHaoViewModel.class);
        llLoadingFail = mRootView.findViewById(R.id.llLoadingFails);
        // The retry button hides the failure layout before reloading; loadHomeDate shows it again
        // only if the request fails once more.
        mRootView.findViewById(R.id.recyclerview_failed_tvS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llLoadingFail.setVisibility(View.GONE);
                loadHomeDate();
            }
        });
        noticeMsgLl = (LinearLayout) mRootView.findViewById(com.jd.healthy.lib.R.id.noticeMsgLl);
        noticeMsgTv = (TextView) mRootView.findViewById(com.jd.healthy.lib.R.id.noticeMsgTv);

        noSubRoot = mRootView.findViewById(R.id.noSubRoot);
        havaSub = mRootView.findViewById(R.id.havaSub);
        mRootView.findViewById(R.id.findMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SubCenterActivity.class));
            }
        });
        mRootView.findViewById(R.id.cahngeOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOtherHao();
            }
        });
        mOneSub = mRootView.findViewById(R.id.subcribe);
        RecyclerView recaomamndRV = mRootView.findViewById(R.id.recaomamndRV);
        recaomamndRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecommandAdapter = new RecommandDoctorHaoAdapter(recaomamndRV, R.layout.fragment_doctor_hao_recommand_item, mRecommandDates);
        recaomamndRV.setAdapter(mRecommandAdapter);

        smartRefreshLayout = mRootView.findViewById(R.id.recyclerview_ptr);
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The content adapter is created before the header is attached, because addHeaderView
        // needs the adapter instance.
        mContentAdapter = new HaoContentAdapter(recyclerView, mContentDates);

        initHeadView();
        mContentAdapter.addHeaderView(initHeadView());

        recyclerView.setAdapter(mContentAdapter);
        setListener();


        loadHomeDate();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inflates the feed header with a "more" link to SubCenterActivity and a horizontal strip.
     * Each call creates a new SubRecommandAdapter and overwrites the field, so the field refers to
     * the strip from the latest call.
     */
    private View initHeadView() {
        View view = getLayoutInflater().inflate(R.layout.fragment_hao_home_head, null, false);
        LinearLayout moreSub = view.findViewById(R.id.moreSub);
        moreSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SubCenterActivity.class));
            }
        });
        RecyclerView recommandHao = view.findViewById(R.id.recommandHao);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommandHao.setLayoutManager(linearLayoutManager);
        subRecommandAdapter = new SubRecommandAdapter(recommandHao, R.layout.fragment_doctor_sub_hao, mSubRecommandDates);
        recommandHao.setAdapter(subRecommandAdapter);
        return view;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Finishes a subscribe tap that forced a login. If click is set, any login type other than 5
     * subscribes the checked accounts, while type 5 only reloads the home. click is reset on every
     * path, so a later unrelated login does nothing extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucess(LoginSuccessEvent loginSuccessEvent) {
        Log.d("ttt", "登录成功");
        if (click) {
            if (UserInfoSave.getLoginType() != 5) {
                oneSubHao();
            } else {
                loadHomeDate();
            }
            click = false;
        } else {
            click = false;
        }

    }

    /**
     * Wires the subscribe button, the recommendation item toggles, pull-to-refresh and load-more.
     * It must run after init has assigned mOneSub and the adapters.
     */
    public void setListener() {
        mOneSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoSave.isLogin()) {
                    //这里要调转登录 登录成功后直接一键关注
                    click = true;
                    Navigater.gotoLogin();
                } else {
                    oneSubHao();
                }
            }
        });
        mRecommandAdapter.setOnItemClick(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an item flips its check flag in place and redraws only that row;
                // changeStype then enables or disables the subscribe button according to the new
                // selection.
                mRecommandAdapter.getData().get(position).setCheck(!mRecommandAdapter.getData().get(position).isCheck());
                mRecommandAdapter.notifyItemChanged(position);
                changeStype();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging at 0, and loadFreshDate replaces the feed using firstId.
                current = 0;
                loadFreshDate();
            }
        });
        mContentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter is advanced before the request; laodMoreContent rolls it back
                // by one if the request fails.
                current++;
                laodMoreContent();
            }
        });

    }

    /**
     * Joins the hao ids of checked items with a trailing comma; for example, checked ids a and b
     * give "a,b,". If nothing is checked the string is empty. On success the home is reloaded so
     * the layout can switch to the feed, and errors are ignored without any UI change.
     */
    private void oneSubHao() {
        //一键订阅选中的号
        StringBuffer ids = new StringBuffer();
        List<DoctorHaoBean> data = mRecommandAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                ids.append(data.get(i).getHaoId() + ",");
            }
        }
        mDisPosable.add(viewModel.oneSub(ids.toString()).subscribe(new Consumer<BaseNoDataResponse>() {
            @Override
            public void accept(BaseNoDataResponse baseNoDataResonse) throws Exception {

                loadHomeDate();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));

    }

    /**
     * Enables the subscribe button and gives it the selected background and text color as soon as
     * one item is checked; otherwise it disables the button and uses the unselected style. The
     * loop stops at the first checked item.
     */
    public void changeStype() {
        List<DoctorHaoBean> data = mRecommandAdapter.getData();
        boolean show = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                show = true;
                break;
            }
        }
        if (show) {
            mOneSub.setEnabled(true);
            mOneSub.setBackgroundResource(R.drawable.doctor_search_select_bg);
            mOneSub.setTextColor(Color.parseColor("#D9222A"));
        } else {
            mOneSub.setEnabled(false);
            mOneSub.setBackgroundResource(R.drawable.doctor_search_no_select_bg);
            mOneSub.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Fetches the batch after lastHaoId and preselects every returned item. It advances lastHaoId
     * to the last item, so repeated taps keep moving forward. An empty or null result leaves the
     * current list and cursor unchanged, but changeStype still runs.
     */
    private void loadOtherHao() {
        //请求换一批
        mDisPosable.add(viewModel.changeOther(lastHaoId)
                .subscribe(new Consumer<List<DoctorHaoBean>>() {
                    @Override
                    public void accept(List<DoctorHaoBean> baseResonse) throws Exception {
                        if (baseResonse != null && baseResonse.size() > 0) {
                            for (int i = 0; i < baseResonse.size(); i++) {
                                baseResonse.get(i).setCheck(true);
                            }
                            mRecommandAdapter.setNewData(baseResonse);
                            lastHaoId = baseResonse.get(baseResonse.size() - 1).getHaoId();
                        }
                        changeStype();

                    }
                }, new DefaultErrorHandler()));

    }

    /**
     * Loads the home with an empty id, as opposed to firstId in loadFreshDate. On success it
     * stores the bean and follow state before calling changeModuleStyle, which reads both. It then
     * saves the cursors, hides the failure layout and ends any running refresh. On failure, after
     * the default handling, it shows the failure layout.
     */
    private void loadHomeDate() {
        //请求订阅主页
        mDisPosable.add(viewModel.subHome("")
                .subscribe(new Consumer<SubscribHomeBean>() {
                    @Override
                    public void accept(SubscribHomeBean subscribHomeBean) throws Exception {
                        mSubscribHomeBean = subscribHomeBean;
                        isFollow = subscribHomeBean.getIsFollow();
                        changeModuleStyle();
                        lastId = mSubscribHomeBean.getLastId();
                        firstId = mSubscribHomeBean.getFirstId();
                        // pages are counted from the new lastId, as after a refresh
                        current = 0;
                        llLoadingFail.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                    }
                }, new DefaultErrorHandler() {
                    @Override
                    public void onErrorCompleted() {
                        super.onErrorCompleted();
                        llLoadingFail.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * Refreshes the feed from firstId. With no records, it shows one item of content type -1 in
     * place of the list. Ten or more records (the page size assumed here) keep load-more open: for
     * example, 10 records allow another page, while 7 end paging. It also updates the cursors and
     * the header strip and shows any notice. On error it only stops the refresh spinner.
     */
    private void loadFreshDate() {
        //请求订阅主页
        mDisPosable.add(viewModel.subHome(firstId)
                .subscribe(new Consumer<SubscribHomeBean>() {
                    @Override
                    public void accept(SubscribHomeBean subscribHomeBean) throws Exception {

                        List<DoctorHaoContentBean> records = subscribHomeBean.getRecords();
                        if ((records == null || records.size() == 0)) {
                            DoctorHaoContentBean doctorHaoContentBean = new DoctorHaoContentBean();
                            doctorHaoContentBean.setContentType(-1);
                            List<DoctorHaoContentBean> list = new ArrayList<>();
                            list.add(doctorHaoContentBean);
                            mContentAdapter.setNewData(list);

                        } else {
                            mContentAdapter.setNewData(subscribHomeBean.getRecords());
                        }
                        smartRefreshLayout.finishRefresh();
                        if (records != null && records.size() >= 10) {
                            mContentAdapter.loadMoreComplete();
                        } else {
                            mContentAdapter.loadMoreEnd();
                        }

                        lastId = subscribHomeBean.getLastId();
                        firstId = subscribHomeBean.getFirstId();
                        subRecommandAdapter.setNewData(subscribHomeBean.getHaoUserVos());
                        String noticeMsg = subscribHomeBean.getNoticeMsg();
                        showNoticeMsg(noticeMsg);

                    }
                }, new DefaultErrorHandler() {
                    @Override
                    public void onErrorCompleted() {
                        super.onErrorCompleted();
                        smartRefreshLayout.finishRefresh();
                    }
                }));
    }

    /**
     * Switches the layout using isFollow and mSubscribHomeBean, so loadHomeDate must set both
     * before calling it. It also tells a parent DoctorHaoFragment, if there is one, to hide or
     * show its own section. The no-follow branch reads getHaoUserVos without a null check.
     */
    public void changeModuleStyle() {
        Fragment parentFragment = getParentFragment();
        DoctorHaoFragment doctorHaoFragment = null;
        if (parentFragment instanceof DoctorHaoFragment) {
            doctorHaoFragment = (DoctorHaoFragment) parentFragment;
        }
        if (isFollow == 0) {
            // All recommendations start checked, so the subscribe button is active by default, and
            // lastHaoId is seeded from the last of them for the first "change batch".
            for (int i = 0; i < mSubscribHomeBean.getHaoUserVos().size(); i++) {
                mSubscribHomeBean.getHaoUserVos().get(i).setCheck(true);
            }
            mRecommandAdapter.setNewData(mSubscribHomeBean.getHaoUserVos());
            if (mSubscribHomeBean.getHaoUserVos().size() > 0) {
                lastHaoId = mSubscribHomeBean.getHaoUserVos().get(mSubscribHomeBean.getHaoUserVos().size() - 1).getHaoId();
            }
            noSubRoot.setVisibility(View.VISIBLE);
            havaSub.setVisibility(View.GONE);
            if (doctorHaoFragment != null) {
                doctorHaoFragment.hideMySub();
            }

        } else {
            noSubRoot.setVisibility(View.GONE);
            havaSub.setVisibility(View.VISIBLE);
            if (doctorHaoFragment != null) {
                doctorHaoFragment.shohwMySub();
            }
            List<DoctorHaoContentBean> records = mSubscribHomeBean.getRecords();
            // The feed branch applies the same empty-item and ten-record rules as loadFreshDate,
            // and it also fills the header strip from the same account list.
            if ((records == null || records.size() == 0)) {
                DoctorHaoContentBean doctorHaoContentBean = new DoctorHaoContentBean();
                doctorHaoContentBean.setContentType(-1);
                List<DoctorHaoContentBean> list = new ArrayList<>();
                list.add(doctorHaoContentBean);
                mContentAdapter.setNewData(list);

            } else {
                mContentAdapter.setNewData(mSubscribHomeBean.getRecords());
            }
            if (records != null && records.size() >= 10) {
                mContentAdapter.loadMoreComplete();
            } else {
                mContentAdapter.loadMoreEnd();
            }

            subRecommandAdapter.setNewData(mSubscribHomeBean.getHaoUserVos());
        }


    }

    /**
     * Appends the page at lastId and current to the feed, and ten or more records keep load-more
     * open. On failure it marks load-more failed and decrements current, so a retry requests the
     * same page: for example, current goes 1→2, the request fails, current goes back to 1, and the
     * retry increments it to 2 again.
     */
    public void laodMoreContent() {
        //加载更多
        mDisPosable.add(viewModel.loadMoreContent(lastId, current)
                .subscribe(new Consumer<HaoContentResponse>() {
                    @Override
                    public void accept(HaoContentResponse baseResonse) throws Exception {
                        List<DoctorHaoContentBean> records = baseResonse.records;
                        mContentAdapter.addData(records);
                        if (records != null && records.size() >= 10) {
                            mContentAdapter.loadMoreComplete();
                        } else {
                            mContentAdapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mContentAdapter.loadMoreFail();
                        current--;
                    }
                }));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickShare(ShareBean message) {
        //分享
        doShare(message);
    }

    /**
     * Likes an article once: if the bean already reports praised, nothing is sent. On success the
     * same bean object is mutated (praise set to 1 and count raised by one), and the whole adapter
     * is redrawn. The empty onErrorCompleted, which does not call super, makes a failure silent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickShare(LikeBean message) {
        //点赞

        if (message.getContentBean().getIsPraise()) {
            return;
        }
        mDisPosable.add(viewModel.praiseArticle(new ArticleIdRequest(message.getContentBean().getContentId()))
                .subscribe(new Consumer<BaseNoDataResponse>() {
                    @Override
                    public void accept(BaseNoDataResponse baseNoDataResonse) throws Exception {

                        message.getContentBean().setIsPraise(1);
                        message.getContentBean().setPraiseCount(message.getContentBean().getPraiseCount() + 1);
                        mContentAdapter.notifyDataSetChanged();
                    }
                }, new DefaultErrorHandler() {
                    @Override
                    public void onErrorCompleted() {

                    }
                }));


    }

    /**
     * Builds a share dialog attached to ShareFragment, with a custom height of 192 dp converted to
     * pixels. It passes the article's share cover, text, title, URL and content id in a Parcelable
     * under "share_url_info", and uses getChildFragmentManager so the dialog belongs to this
     * fragment.
     */
    private void doShare(ShareBean message) {
        DoctorHaoContentBean contentBean = message.getContentBean();
        String iconUrl = "";
        // Prefers the first abridged picture as the icon and falls back to the cover when the list
        // is empty.
        if (contentBean.getAbridgePictures().size() > 0) {
            iconUrl = contentBean.getAbridgePictures().get(0).getUrl();
        } else {
            iconUrl = contentBean.getCover();
        }

        JDDialogFragment.Builder buidler = new JDDialogFragment.Builder(getChildFragmentManager());
        buidler.setDialogHeightAspect(4);
        buidler.setCustomValueHeight(DpiUtils.dpToPx(getContext(), 192));
        buidler.setAttachFragment(ShareFragment.class);
        buidler.setTag("artical_share_popu");
        Bundle command = new Bundle();
        command.putParcelable("share_url_info", new ShareFragment.ShareUrlInfo(contentBean
                .getShareCover(), contentBean.getShareTxt(), contentBean.getTitle(), contentBean.getShareUrl(), contentBean.getContentId()));
        buidler.setBundle(command);
        JDDialogFragment dialog = buidler.create();
        dialog.show();
    }

    /**
     * Null or empty messages are ignored. Otherwise the banner is shown and a hide message is
     * queued for 2000 ms later, which the handler field acts on.
     */
    private void showNoticeMsg(String noticeMsg) {
        if (!TextUtils.isEmpty(noticeMsg)) {
            noticeMsgLl.setVisibility(View.VISIBLE);
            noticeMsgTv.setText(noticeMsg);
            handler.sendEmptyMessageDelayed(NOTICE_HIDE_MSG, 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending hide messages so that the handler does not touch the banner after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A follow change or an access-token change can alter which layout applies, so both events
     * fully reload the home.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFollow(FollowEvent follow) {
        loadHomeDate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFollow(DeviceUtil.AccessTokenChangedEvent tokenChangedEvent) {
        loadHomeDate();
    }

    /**
     * Mirrors a praise made elsewhere by updating only the first feed item whose content id
     * matches, setting praise to 1 and raising its count by one. A null article id matches
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePraiseNum(PriseEvent priseEvent){
        String articelId = priseEvent.getArticelId();
        List<DoctorHaoContentBean> data = mContentAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // the empty-list placeholder item has no content id
            if(articelId != null && articelId.equals(data.get(i).getContentId())){
                data.get(i).setIsPraise(1);
                data.get(i).setPraiseCount(data.get(i).getPraiseCount()+1);
                mContentAdapter.notifyDataSetChanged();
                break;
            }
        }

    }
}
