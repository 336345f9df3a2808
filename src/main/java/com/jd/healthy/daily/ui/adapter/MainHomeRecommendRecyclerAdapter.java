/*
 * Builds the rows of a home-page recommendation list, a multi-type RecyclerView adapter that maps
 * integer item types to layouts and view-holder classes, each holder filling its row from a typed
 * entity. Shared state is two static fields, a RecommendViewModel and a CompositeDisposable,
 * assigned through setWeakReference; the help row, the creator row and its follow buttons use them
 * for network calls. Most rows bind text and visibility from their entity and set click listeners
 * that open pages through Navigater. Several taps are guarded by KeyBoardUtils.isFastDoubleClick
 * or OnMultiClickListener against repeated clicks. Department taps post RefreshDoctorListEvent,
 * and follow changes post FollowEvent, on the default EventBus.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.common.banner.Banner;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.kernel.provider.model.HaoUserVoBean;
import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.library.core.utils.ScreenUtil;
import cn.britenor.library.skin.SkinHelper;
import cn.britenor.library.skin.bean.KingSkinBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.event.RefreshDoctorListEvent;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecmommedMainHaoUserVosEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendArticleTitleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDepartmentEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDiseaseEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDoctorEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDoctorListEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendHelpEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendHospitalEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendItemMoreEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendItemTitleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageAnswerOneStyleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageBoardBannerEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageBoardCommonEntity;
import com.jd.healthy.daily.viewmodel.RecommendViewModel;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Description 首页推荐列表 Adapter
 **/
public class MainHomeRecommendRecyclerAdapter extends BaseDailyRecyclerAdapter {
    /**
     * Log tag used by the help row when it logs the skin-change flag and subscription errors.
     */
    private static final String TAG = "MainHomeRecommendRecyclerAdapter";

    /**
     * Holds the owning fragment weakly so the adapter does not keep it alive; set only by
     * setWeakReference.
     */
    WeakReference<Fragment> weakReference;

    /**
     * Static, so every instance of this adapter and all nested holders share the last view model
     * assigned by any instance.
     */
    static RecommendViewModel viewModel;
    /**
     * Static container for the follow and skin subscriptions; whoever passes it in decides when it
     * is cleared or disposed.
     */
    static CompositeDisposable compositeDisposable;

    /**
     * Registers every row kind before any binding: each call pairs an item type value, which an
     * entity must report, with a layout resource and the holder class that binds it.
     */
    public MainHomeRecommendRecyclerAdapter(RecyclerView mRecyclerView, List<MultiItemEntity> mData) {
        super(mRecyclerView, mData);

        addItemType(6, R.layout.item_main_home_recommend_help, MainHomeRecommendHelpItem.class);
        // This type reuses a holder class defined in MainHomeNewsRecyclerAdapter rather than one
        // nested here.
        addItemType(815, R.layout.item_main_home_recommend_common_banner, MainHomeNewsRecyclerAdapter.MainHomeRecommendCommonTopItem.class);
        addItemType(7, R.layout.item_main_home_recommend_item_title, MainHomeRecommendItemTitleItem.class);
        addItemType(8, R.layout.item_main_home_recommend_department, MainHomeRecommendDepartmentItem.class);
        addItemType(10, R.layout.item_main_home_recommend_item_more, MainHomeRecommendItemMoreItem.class);
        addItemType(12, R.layout.item_main_home_recommend_disease, MainHomeRecommendDiseaseItem.class);
        addItemType(14, R.layout.item_main_home_recommend_hospital, MainHomeRecommendHospitalItem.class);
        addItemType(17, R.layout.item_main_home_recommend_article_title, MainHomeRecommendArticleTitleItem.class);
        addItemType(18, R.layout.item_main_home_recommend_doctor_list, MainHomeRecommendDoctorListItem.class);
        addItemType(426, R.layout.item_main_home_recommend_messageboard_top, MainHomeRecommendMessageBoardTopItem.class);
        addItemType(145, R.layout.item_main_home_message_board_banner, MainHomeRecommendMessageBoardBanner.class);
        addItemType(15, R.layout.item_main_home_message_answer_style01, MainHomeRecommendMessageAnswerOneStyleItem.class);
        addItemType(16, R.layout.item_main_home_message_answer_style02, MainHomeRecommendMessageBoardCommonItem.class);
        addItemType(710, R.layout.item_main_recommend_haouservos, MainRecommendHaoUserVosItem.class);
    }

    /**
     * Must run before rows that reach the view model or the disposable are bound, since the help
     * row uses both statics without a null check. Returns this so it can be chained after the
     * constructor.
     */
    public MainHomeRecommendRecyclerAdapter setWeakReference(Fragment fragment, CompositeDisposable compositeDisposable) {
        weakReference = new WeakReference<>(fragment);
        MainHomeRecommendRecyclerAdapter.compositeDisposable = compositeDisposable;
        // Gets a RecommendViewModel scoped to the fragment, so the same instance comes back for
        // that fragment; the fragment passed in must not be null here.
        viewModel = ViewModelProviders.of(weakReference.get()).get(RecommendViewModel.class);
        return this;
    }

    /**
     * Switches a message-board row between a middle look and a last-in-section look; all three
     * views must exist in the bound layout or getView yields null.
     */
    private static void commonSegmentMessage(BaseViewHolder holder, boolean isLast) {
        View messageSegment = holder.getView(R.id.messageSegment);
        View messageSegmentPadding = holder.getView(R.id.messageSegmentPadding);
        View articleMoreTv = holder.getView(R.id.articleMoreTv);

        // For isLast true the divider is hidden and the bottom padding plus the "more" link
        // appear; for false the divider shows and both others are hidden, which also resets
        // recycled rows.
        if (isLast) {
            messageSegment.setVisibility(View.GONE);
            messageSegmentPadding.setVisibility(View.VISIBLE);
            articleMoreTv.setVisibility(View.VISIBLE);
        } else {
            messageSegment.setVisibility(View.VISIBLE);
            messageSegmentPadding.setVisibility(View.GONE);
            articleMoreTv.setVisibility(View.GONE);
        }
    }

    /*推荐栏目 号主列表 HaoUserVosItem*/
    protected static class MainRecommendHaoUserVosItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecmommedMainHaoUserVosEntity> {
        public MainRecommendHaoUserVosItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Binds a horizontal strip of creator cards with follow buttons, plus a "more" link that
         * opens the creator sub-center page.
         */
        @Override
        public void convert(final BaseViewHolder holder, RecmommedMainHaoUserVosEntity entity, int position, boolean isScrolling) {
            // An empty or missing list hides the whole row and stops binding, so no inner list or
            // listener is set up for it.
            if (entity.getHaoUserVos() != null && !entity.getHaoUserVos().isEmpty()) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // A fresh layout manager and adapter are created on each bind, so the inner list is
            // rebuilt from the entity's list every time the row is shown.
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
            HaoUserVosAdapter adapter = new HaoUserVosAdapter(recyclerView, R.layout.item_haouservos_main_recommend, entity.getHaoUserVos());
            recyclerView.setAdapter(adapter);
            // OnMultiClickListener is used here instead of the fast-double-click check used by
            // other rows.
            holder.getView(R.id.tv_more_haouservos).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Navigater.gotoDoctorSubCenterActivity();
                }
            });
        }

        /**
         * Inner (non-static) adapter for the creator cards; its follow handlers reach the outer
         * adapter's static view model and disposable.
         */
        class HaoUserVosAdapter extends BaseQuickAdapter<HaoUserVoBean, BaseViewHolder> {

            public HaoUserVosAdapter(RecyclerView recyclerView, int layoutResId, List<HaoUserVoBean> data) {
                super(recyclerView, layoutResId, data);
            }

            @Override
            protected void convert(final BaseViewHolder holder, final HaoUserVoBean item, final int position, boolean useRealPosition) {

                // The first card gets a 15dp left margin and the rest 0; both branches set the
                // value because recycled views keep old layout params.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (position == 0) {
                    layoutParams.leftMargin = ScreenUtil.dp2px(15);
                } else {
                    layoutParams.leftMargin = ScreenUtil.dp2px(0);
                }
                holder.itemView.setLayoutParams(layoutParams);

                holder.itemView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Navigater.gotoDoctorHomeActivity(item.getHaoId());
                    }
                });

                // Avatar, name and wishes come straight from the bean; the follow icon reflects
                // isFollow at bind time.
                PDGlideLoader.loadAvatar(holder.getContext(), item.getAvatar(), (ImageView) holder.getView(R.id.siv_avatar));
                holder.setText(R.id.tv_title, item.getName());
                holder.setText(R.id.tv_desc, item.getWishes());
                holder.setImageResource(R.id.iv_attention, item.isFollow() ? R.drawable.article_attentioned : R.drawable.article_attention);
                holder.getView(R.id.iv_attention).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // A tap while logged out opens login and does nothing else, so follow
                        // state is unchanged.
                        if (!UserInfoSave.isLogin()) {
                            Navigater.gotoLogin();
                            return;
                        }
                        if (item.isFollow()) {
                            // Without a view model or disposable the cancel request is skipped
                            // entirely.
                            if (compositeDisposable == null || viewModel == null) {
                                return;
                            }
                            //已关注，取消关注
                            compositeDisposable.add(viewModel.haoFollowCancel(item.getHaoId())
                                    .subscribe(baseResponse -> {
                                                // On success the bean is marked unfollowed with 0
                                                // before the event is posted and the card is
                                                // redrawn, so the redraw picks up the new icon.
                                                item.setIsFollow(0);
                                                // Tells other screens which creator was unfollowed;
                                                // FollowEvent carries 0 for unfollow and 1 for
                                                // follow, as used in this file.
                                                EventBus.getDefault().post(new FollowEvent(0).setHaoId(item.getHaoId()));
                                                // Redraws the card at the position captured when it
                                                // was bound, which swaps the follow icon.
                                                notifyItemChanged(position);
                                            },
                                            throwable -> throwable.printStackTrace()
                                    ));
                        } else {
                            //add follow
                            compositeDisposable.add(viewModel.haoFollowAdd(new HaoIdsRequest(item.getHaoId()))
                                    .subscribe(baseResponse -> {
                                                // Follow success mirrors the cancel path with 1, but
                                                // here the card is redrawn before the event is
                                                // posted.
                                                item.setIsFollow(1);
                                                notifyItemChanged(position);
                                                // Errors from either request are only printed; the
                                                // bean and icon keep their old state.
                                                EventBus.getDefault().post(new FollowEvent(1).setHaoId(item.getHaoId()));
                                            },
                                            throwable -> throwable.printStackTrace()
                                    ));
                        }
                    }
                });
            }
        }
    }

    /*推荐栏目 1.帮助 HelpItem*/
    public static class MainHomeRecommendHelpItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendHelpEntity> {
        /**
         * These fields are reassigned from the holder on every bind, so they point at the views of
         * the row bound most recently.
         */
        private LinearLayout helpDoctorLl;
        private LinearLayout helpHospitalLl;
        private LinearLayout helpDiseaseLl;
        private LinearLayout helpMedicineLl;

        public MainHomeRecommendHelpItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Binds the four-entry help row: it requests the skin list, shows either skinned images
         * and labels or the built-in defaults, and wires the four entries to their pages.
         */
        @Override
        public void convert(final BaseViewHolder holder, final RecommendHelpEntity data, int position, boolean isScrolling) {
            helpDoctorLl = holder.getView(R.id.helpDoctorLl);
            helpHospitalLl = holder.getView(R.id.helpHospitalLl);
            helpDiseaseLl = holder.getView(R.id.helpDiseaseLl);
            helpMedicineLl = holder.getView(R.id.helpMedicineLl);
            // A new subscription is added on every bind of this row and stays in the shared
            // disposable until that container is cleared.
            compositeDisposable.add(viewModel.getKingList()
                    .subscribe(kingSkinBeans -> {
                        AppLog.d(TAG, SkinHelper.getInstance().isKingSkinChanged());
                        // When the skin is marked changed, images load from skin URLs with the
                        // built-in drawables as placeholders or fallbacks, and labels come from
                        // the skin with string resources as fallback.
                        if (SkinHelper.getInstance().isKingSkinChanged()) {
                            PDGlideLoader.loadImage(holder.getContext(), getUrl(0), holder.getView(R.id.iv_doctor), R.drawable.king_doctor);
                            PDGlideLoader.loadImage(holder.getContext(), getUrl(1), holder.getView(R.id.iv_hospital), R.drawable.king_hospital);
                            PDGlideLoader.loadImage(holder.getContext(), getUrl(2), holder.getView(R.id.iv_disease), R.drawable.king_disease);
                            PDGlideLoader.loadImage(holder.getContext(), getUrl(3), holder.getView(R.id.iv_medicine), R.drawable.king_drug);
                            // getUrl and getString read the bean SkinHelper already holds; the
                            // first bean of this emission is stored only afterwards.
                            holder.setText(R.id.tv_doctor, getString(holder, 0, R.string.string_doctor_help_item));
                            holder.setText(R.id.tv_hospital, getString(holder, 1, R.string.string_hospital_help_item));
                            holder.setText(R.id.tv_disease, getString(holder, 2, R.string.string_disease_help_item));
                            holder.setText(R.id.tv_medicine, getString(holder, 3, R.string.string_medicine_help_item));
                        } else {
                            defaultView(holder);
                        }

                        // Stores the first bean of the list, or clears the stored bean when the
                        // list is empty, so later binds read it through getUrl and getString.
                        if (!kingSkinBeans.isEmpty()){
                            SkinHelper.getInstance().setKingSkinBean(kingSkinBeans.get(0));
                        }else{
                            SkinHelper.getInstance().setKingSkinBean(null);
                        }

                    }, new DefaultErrorHandler() {
                        // Any error restores the default images and labels after the base
                        // handler's own completion step, then logs.
                        @Override
                        public void onErrorCompleted() {
                            super.onErrorCompleted();
                            defaultView(holder);
                            AppLog.e(TAG, "error");
                        }
                    }));

            // Both title dividers show only when the entity is flagged as the end.
            holder.getView(R.id.title_divider1).setVisibility(data.isEnd ? View.VISIBLE : View.GONE);
            holder.getView(R.id.title_divider).setVisibility(data.isEnd ? View.VISIBLE : View.GONE);
            helpDoctorLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap within the fast-double-click window is ignored.
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The doctor and hospital entries open a web page only when their URL is
                    // non-empty; otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(data.doctorUrl)) {
                        Navigater.gotoWeb(data.doctorUrl);
                    }
                }
            });
            helpHospitalLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(data.hospitalUrl)) {
                        Navigater.gotoWeb(data.hospitalUrl);
                    }
                }
            });
            helpDiseaseLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The disease and medicine entries open fixed native screens and need no
                    // entity data.
                    Navigater.gotoCheckDiseaseActivity();
                }
            });
            helpMedicineLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoSearchMedicineActivity();
                }
            });
        }

        /**
         * Returns the skin image URL for slot position, or an empty string when there is no stored
         * bean, its region list is empty, or position is past its end.
         */
        private String getUrl(int position) {
            if (SkinHelper.getInstance().getKingSkinBean() == null ||
                    SkinHelper.getInstance().getKingSkinBean().getRegionVOS().isEmpty()
                    || SkinHelper.getInstance().getKingSkinBean().getRegionVOS().size() <= position) {
                // For example, with three regions stored, position 3 fails the size check (3 <= 3)
                // and yields "".
                return "";
            }
            // The region list is cast to RegionVOSBean element by element, so its entries must be
            // of that type.
            return ((KingSkinBean.RegionVOSBean) SkinHelper.getInstance().getKingSkinBean().getRegionVOS().get(position)).getUrl();
        }

        /**
         * Returns the skin label for slot position, falling back to the given string resource when
         * there is no bean, the index is out of range, or the region text is empty.
         */
        private String getString(BaseViewHolder holder, int position, int defaultRegionId) {
            if (SkinHelper.getInstance().getKingSkinBean() == null ||
                    SkinHelper.getInstance().getKingSkinBean().getRegionVOS().isEmpty()
                    || SkinHelper.getInstance().getKingSkinBean().getRegionVOS().size() <= position) {
                return holder.getContext().getString(defaultRegionId);
            }

            // The region text is looked up twice: once to test for emptiness and once to return
            // it.
            return TextUtils.isEmpty(((KingSkinBean.RegionVOSBean) SkinHelper.getInstance()
                    .getKingSkinBean().getRegionVOS().get(position)).getRegion()) ?
                    holder.getContext().getString(defaultRegionId) :
                    ((KingSkinBean.RegionVOSBean) SkinHelper.getInstance().getKingSkinBean().getRegionVOS()
                            .get(position)).getRegion();
        }

        /**
         * Restores the built-in labels and drawables for all four entries; used when no skin
         * change applies and after a failed skin request.
         */
        private void defaultView(BaseViewHolder holder) {
            holder.setText(R.id.tv_doctor, R.string.string_doctor_help_item);
            holder.setText(R.id.tv_hospital, R.string.string_hospital_help_item);
            holder.setText(R.id.tv_disease, R.string.string_disease_help_item);
            holder.setText(R.id.tv_medicine, R.string.string_medicine_help_item);
            holder.setImageResource(R.id.iv_doctor, R.drawable.king_doctor);
            holder.setImageResource(R.id.iv_hospital, R.drawable.king_hospital);
            holder.setImageResource(R.id.iv_disease, R.drawable.king_disease);
            holder.setImageResource(R.id.iv_medicine, R.drawable.king_drug);
        }
    }

    /*推荐栏目 3.item标题 ItemTitleItem*/
    public static class MainHomeRecommendItemTitleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendItemTitleEntity> {
        /**
         * Reassigned on every bind like the other holders' view fields.
         */
        private TextView titleNameTv;
        private TextView otherTv;

        public MainHomeRecommendItemTitleItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Binds a section title with an optional right-side link whose target depends on which
         * path fields the entity carries.
         */
        @Override
        public void convert(BaseViewHolder holder, final RecommendItemTitleEntity data, int position, boolean isScrolling) {
            titleNameTv = holder.getView(R.id.titleNameTv);
            otherTv = holder.getView(R.id.otherTv);
            if (!TextUtils.isEmpty(data.titleName)) {
                titleNameTv.setText(data.titleName);
                titleNameTv.setVisibility(View.VISIBLE);
            } else {
                titleNameTv.setText("");
                // INVISIBLE rather than GONE keeps the view's space, so the title row keeps its
                // height when a text is missing.
                titleNameTv.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(data.other)) {
                otherTv.setText(data.other);
                otherTv.setVisibility(View.VISIBLE);
            } else {
                otherTv.setText("");
                otherTv.setVisibility(View.INVISIBLE);
            }
            otherTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Targets are tried in order: web URL first, then native router path, then
                    // React Native path; if all three are empty the tap does nothing.
                    if (!TextUtils.isEmpty(data.actionUrl)) {
                        Navigater.gotoWeb(data.actionUrl);
                    } else if (!TextUtils.isEmpty(data.routerPath)) {
                        Navigater.gotoActivity(data.routerPath);
                    } else if (!TextUtils.isEmpty(data.rnPath)) {
                        try {
                            // The React Native route can throw JSONException; it is only printed,
                            // so the tap then does nothing visible.
                            Navigater.gotoRNMainActivity(data.rnPath, null, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /*推荐栏目 4.分类 DepartmentItem*/
    public static class MainHomeRecommendDepartmentItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendDepartmentEntity> {
        /**
         * Horizontal container that gets one chip view per department.
         */
        private LinearLayout classGallery;

        public MainHomeRecommendDepartmentItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Rebuilds the department chips from scratch and marks the one at data.currentFocus as
         * selected; taps move the selection and ask the doctor list to reload.
         */
        @Override
        public void convert(BaseViewHolder holder, final RecommendDepartmentEntity data, int position, boolean isScrolling) {
            classGallery = holder.getView(R.id.classGallery);
            // Clearing first keeps chips from piling up when a recycled row is bound again.
            classGallery.removeAllViews();
            for (int i = 0; i < data.deptList.size(); i++) {
                // attachToRoot is false so the child gets LinearLayout params from classGallery
                // without being added; it is added at the end of the loop.
                View view = LayoutInflater.from(BaseDailyApplication.getContext()).inflate(R.layout.item_doctor_class, classGallery, false);
                LinearLayout classNameLayout = view.findViewById(R.id.classNameLy);
                TextView classNameTv = view.findViewById(R.id.classNameTv);
                classNameTv.setText(data.deptList.get(i).departName);
                // The chip index is stored as the view's tag so the click handler can find which
                // department was chosen.
                view.setTag(i);
                classNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler returns early unless the clicked view carries an
                        // Integer tag.
                        if (v == null || !(v.getTag() instanceof Integer)) {
                            return;
                        }
                        int clickCurrent = (int) v.getTag();
                        // Tapping the chip that is already focused does nothing: no restyle and no
                        // event.
                        if (data.currentFocus != clickCurrent) {
                            // set new focus
                            v.setBackgroundResource(R.drawable.main_home_recommend_doctor_disease_bg_focus);
                            ((TextView) v.findViewById(R.id.classNameTv)).setTextColor(
                                    ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.FFF0F0F0));
                            // set now default
                            View nowView = classGallery.getChildAt(data.currentFocus);
                            // getChildAt returns null when currentFocus is outside the chip range,
                            // so restyling the old chip is skipped then.
                            if (nowView != null) {
                                nowView.setBackgroundResource(R.drawable.main_home_recommend_doctor_disease_bg);
                                ((TextView) nowView.findViewById(R.id.classNameTv)).setTextColor(
                                        ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.FF616161));
                            }
                            // update entity data
                            data.currentFocus = clickCurrent;
                            // post eventBus
                            RefreshDoctorListEvent doctorEvent = new RefreshDoctorListEvent();
                            // Saving the new index on the entity lets the next rebind highlight
                            // the same chip; the event carries the chosen department id for
                            // whoever reloads the list.
                            doctorEvent.departmentId = data.deptList.get(clickCurrent).id;
                            EventBus.getDefault().post(doctorEvent);
                        }
                    }
                });

                // Only the focus look is applied here; other chips keep the layout's default
                // styling since each chip is freshly inflated.
                if (i == data.currentFocus) {
                    // set focus
                    classNameTv.setTextColor(ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.FFF0F0F0));
                    classNameLayout.setBackgroundResource(R.drawable.main_home_recommend_doctor_disease_bg_focus);
                }

                // The last chip gets 15dp margins on both sides, so the row ends with space after
                // it; e.g. with five departments this runs for i equal to 4.
                if (i == data.deptList.size() - 1) {
                    //update margin
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(DpiUtils.dpToPx(BaseDailyApplication.getContext(), 15),
                            0, DpiUtils.dpToPx(BaseDailyApplication.getContext(), 15), 0);
                    view.setLayoutParams(view.getLayoutParams());
                }

                // Each chip is added after its styling and margins are set.
                classGallery.addView(view);
            }

        }
    }

    /*推荐栏目 5.item尾 ItemMoreItem*/
    public static class MainHomeRecommendItemMoreItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendItemMoreEntity> {
        /**
         * Reassigned on every bind from the holder.
         */
        private RelativeLayout itemMoreRl;
        private TextView itemMoreTv;

        public MainHomeRecommendItemMoreItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Binds the "more" footer whose tap opens a web doctor list for the entity's department.
         */
        @Override
        public void convert(BaseViewHolder holder, final RecommendItemMoreEntity data, int position, boolean isScrolling) {
            itemMoreRl = holder.getView(R.id.itemMoreRl);
            itemMoreTv = holder.getView(R.id.itemMoreTv);

            itemMoreTv.setText(data.moreContent);
            itemMoreRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The page address is BaseRequest's H5 base plus a path with departmentId and
                    // departName as query values; a null or empty name becomes an empty value.
                    Navigater.gotoWeb(BaseRequest.BASE_URL_JD_H5 + "/people_daily/doctorList/2?departmentId=" + data.departmentId +
                            "&departName=" + (TextUtils.isEmpty(data.departmentName) ? "" : data.departmentName));
                }
            });
        }

    }

    /*推荐栏目 6.疾病 DiseaseItem*/
    public static class MainHomeRecommendDiseaseItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendDiseaseEntity> {
        /**
         * Eight fixed slots; a disease list longer than eight shows only the first eight.
         */
        private TextView oneDiseaseTv;
        private TextView twoDiseaseTv;
        private TextView threeDiseaseTv;
        private TextView fourDiseaseTv;
        private TextView fiveDiseaseTv;
        private TextView sixDiseaseTv;
        private TextView sevenDiseaseTv;
        private TextView eightDiseaseTv;

        public MainHomeRecommendDiseaseItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Fills up to eight disease slots in list order; unused slots stay hidden.
         */
        @Override
        public void convert(BaseViewHolder holder, RecommendDiseaseEntity data, int position, boolean isScrolling) {
            oneDiseaseTv = holder.getView(R.id.oneDiseaseTv);
            twoDiseaseTv = holder.getView(R.id.twoDiseaseTv);
            threeDiseaseTv = holder.getView(R.id.threeDiseaseTv);
            fourDiseaseTv = holder.getView(R.id.fourDiseaseTv);
            fiveDiseaseTv = holder.getView(R.id.fiveDiseaseTv);
            sixDiseaseTv = holder.getView(R.id.sixDiseaseTv);
            sevenDiseaseTv = holder.getView(R.id.sevenDiseaseTv);
            eightDiseaseTv = holder.getView(R.id.eightDiseaseTv);

            // Every slot is hidden first so a recycled row does not show names left from an
            // earlier entity; INVISIBLE keeps the grid's spacing.
            setInvisibility(oneDiseaseTv);
            setInvisibility(twoDiseaseTv);
            setInvisibility(threeDiseaseTv);
            setInvisibility(fourDiseaseTv);
            setInvisibility(fiveDiseaseTv);
            setInvisibility(sixDiseaseTv);
            setInvisibility(sevenDiseaseTv);
            setInvisibility(eightDiseaseTv);
            // A null or empty list leaves all eight slots hidden. With three diseases only slots
            // one to three are filled and shown.
            if (data.diseases != null && !data.diseases.isEmpty()) {
                for (int i = 0; i < data.diseases.size(); i++) {
                    DiseaseBean disease = data.diseases.get(i);
                    switch (i) {
                        case 0:
                            oneDiseaseTv.setText(disease.name);
                            setOnClickListener(oneDiseaseTv, disease.id, disease.name);
                            oneDiseaseTv.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            twoDiseaseTv.setText(disease.name);
                            setOnClickListener(twoDiseaseTv, disease.id, disease.name);
                            twoDiseaseTv.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            threeDiseaseTv.setText(disease.name);
                            setOnClickListener(threeDiseaseTv, disease.id, disease.name);
                            threeDiseaseTv.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            fourDiseaseTv.setText(disease.name);
                            setOnClickListener(fourDiseaseTv, disease.id, disease.name);
                            fourDiseaseTv.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            fiveDiseaseTv.setText(disease.name);
                            setOnClickListener(fiveDiseaseTv, disease.id, disease.name);
                            fiveDiseaseTv.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            sixDiseaseTv.setText(disease.name);
                            setOnClickListener(sixDiseaseTv, disease.id, disease.name);
                            sixDiseaseTv.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            sevenDiseaseTv.setText(disease.name);
                            setOnClickListener(sevenDiseaseTv, disease.id, disease.name);
                            sevenDiseaseTv.setVisibility(View.VISIBLE);
                            break;
                        case 7:
                            eightDiseaseTv.setText(disease.name);
                            setOnClickListener(eightDiseaseTv, disease.id, disease.name);
                            eightDiseaseTv.setVisibility(View.VISIBLE);
                            break;
                        // Indices 8 and above fall here and are ignored.
                        default:
                            break;
                    }
                }
            }

        }

        /**
         * Null-safe, so a layout missing one of the slot views does not break the reset.
         */
        private void setInvisibility(View view) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Each visible slot opens the detail page for its own disease id and name, with the
         * fast-double-click guard.
         */
        private void setOnClickListener(View view, int diseaseId, String diseaseName) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (KeyBoardUtils.isFastDoubleClick()) {
                            return;
                        }
                        Navigater.gotoDiseaseDetail(diseaseId, diseaseName);
                    }
                });
            }
        }
    }

    /*推荐栏目 7.hospital HospitalItem*/
    public static class MainHomeRecommendHospitalItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendHospitalEntity> {
        /**
         * Reassigned on every bind from the holder.
         */
        private LinearLayout hospitalLl;
        private TextView hospitalNameTv;
        private LinearLayout hospitalDesLy;
        private TextView hospitalLevelTv;
        private TextView hospitalFeaturesTv;
        private TextView hospitalRankTv;
        private TextView hospitalDistanceTv;
        private View hospitalSegment;
        private View hospitalPlace;

        public MainHomeRecommendHospitalItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Binds one hospital row: name, level, features, rank and distance, with the divider
         * between level and features hidden when features are empty.
         */
        @Override
        public void convert(BaseViewHolder holder, final RecommendHospitalEntity data, int position, boolean isScrolling) {
            hospitalLl = holder.getView(R.id.hospitalLl);
            hospitalNameTv = holder.getView(R.id.hospitalNameTv);
            hospitalDesLy = holder.getView(R.id.hospitalDesLy);
            hospitalLevelTv = holder.getView(R.id.hospitalLevelTv);
            hospitalFeaturesTv = holder.getView(R.id.hospitalFeaturesTv);
            hospitalRankTv = holder.getView(R.id.hospitalRankTv);
            hospitalDistanceTv = holder.getView(R.id.hospitalDistanceTv);
            hospitalSegment = holder.getView(R.id.hospitalSegment);
            hospitalPlace = holder.getView(R.id.hospitalPlace);
            hospitalNameTv.setText(data.hospitalName);
            // Features and divider are first made visible so a recycled row starts from the full
            // layout before the checks below hide parts.
            hospitalFeaturesTv.setVisibility(View.VISIBLE);
            hospitalSegment.setVisibility(View.VISIBLE);
            // Both level and features empty: the features view is hidden (the divider stays
            // visible). Only features empty: the divider is hidden, so level shows alone.
            if (TextUtils.isEmpty(data.hospitalLevel) && TextUtils.isEmpty(data.hospitalFeatures)) {

                hospitalFeaturesTv.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(data.hospitalFeatures)) {
                hospitalSegment.setVisibility(View.GONE);
            }
            hospitalLevelTv.setText(data.hospitalLevel);
            hospitalFeaturesTv.setText(data.hospitalFeatures);
            hospitalRankTv.setText(data.hospitalRank);
            hospitalDistanceTv.setText(data.hospitalDistance);
            // The trailing spacer shows only under the last hospital of the group.
            if (data.isLast) {
                hospitalPlace.setVisibility(View.VISIBLE);
            } else {
                hospitalPlace.setVisibility(View.GONE);
            }
            // The tap opens the hospital page by id, guarded against fast double taps.
            hospitalLl.setOnClickListener(view -> {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                Navigater.gotoHospital(data.hospitalId);
            });
        }
    }

    /*推荐栏目 8.文章标题 ArticleTitleItem*/
    public static class MainHomeRecommendArticleTitleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleTitleEntity> {
        /**
         * Reassigned on every bind from the holder.
         */
        private TextView titleTv;

        public MainHomeRecommendArticleTitleItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final RecommendArticleTitleEntity data, int position, boolean isScrolling) {
            titleTv = holder.getView(R.id.titleTv);

            // Wraps the name in square brackets, e.g. "News" becomes "[News]"; a null name becomes
            // "[null]" through String.format.
            String tag = String.format(Locale.CHINA, "[%s]", data.titleName);
            titleTv.setText(tag);
        }
    }

    /*推荐栏目 9.公共 List DoctorListItem*/
    public static class MainHomeRecommendDoctorListItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendDoctorListEntity> {
        public MainHomeRecommendDoctorListItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Builds a horizontally scrolling grid of doctor cards from the entity's list; a new
         * manager and adapter are created on every bind.
         */
        @Override
        public void convert(BaseViewHolder holder, RecommendDoctorListEntity data, int position, boolean isScrolling) {
            RecyclerView doctorListRv = holder.getView(R.id.doctorListRv);
            // With span count 2 and HORIZONTAL orientation the grid has two rows and fills column
            // by column: items 0 and 1 form the first column, 2 and 3 the second.
            GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), 2, RecyclerView.HORIZONTAL, false);
            // The default lookup gives every item one span, so each card fills one row cell.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
            doctorListRv.setLayoutManager(layoutManager);
            MainHomeRecommendDoctorListItemAdapter doctorAdapter =
                    new MainHomeRecommendDoctorListItemAdapter(doctorListRv, R.layout.item_main_home_recommend_doctor, data.doctorEntityList);
            doctorListRv.setAdapter(doctorAdapter);
        }

        /**
         * Static nested adapter for the doctor cards; its view fields are overwritten by each
         * convert call and hold the last card bound.
         */
        static class MainHomeRecommendDoctorListItemAdapter extends BaseQuickAdapter<RecommendDoctorEntity, BaseViewHolder> {
            private SimpleDraweeView doctorLogoImg;
            private ImageView doctorRecommendImg;
            private TextView doctorNameTv;
            private TextView doctorTitleTv;
            private TextView doctorPercentageTv;
            private TextView hospitalNameTv;
            private TextView hospitalDepartmentTv;
            private TextView doctorDesTv;
            private CardView doctorCv;

            public MainHomeRecommendDoctorListItemAdapter(RecyclerView recyclerView, int layoutResId, List<RecommendDoctorEntity> data) {
                super(recyclerView, layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, final RecommendDoctorEntity item, int position, boolean isScrolling) {
                // All card views are fetched again from the helper on every bind.
                doctorCv = helper.getView(R.id.doctorCv);
                doctorLogoImg = helper.getView(R.id.doctorLogoImg);
                doctorRecommendImg = helper.getView(R.id.doctorRecommendImg);
                doctorNameTv = helper.getView(R.id.doctorNameTv);
                doctorTitleTv = helper.getView(R.id.doctorTitleTv);
                doctorPercentageTv = helper.getView(R.id.doctorPercentageTv);
                hospitalNameTv = helper.getView(R.id.hospitalNameTv);
                hospitalDepartmentTv = helper.getView(R.id.hospitalDepartmentTv);
                doctorDesTv = helper.getView(R.id.doctorDesTv);

                // The head image is loaded by joining a fixed image host prefix with the entity's
                // relative path.
                doctorLogoImg.setImageURI("https://img10.360buyimg.com/nkyyomsapiserver/" + item.doctorHeadImgUrl);
                if (item.fullRecommend) {
                    doctorRecommendImg.setVisibility(View.VISIBLE);
                } else {
                    doctorRecommendImg.setVisibility(View.GONE);
                }
                doctorNameTv.setText(item.doctorName);
                doctorTitleTv.setText(item.doctorTitleName);
                // A rate above 0 shows the text with a thumbs-up drawable and 3dp padding; 0 or
                // below hides the view.
                if (item.patientEvaluationRate > 0) {
                    doctorPercentageTv.setVisibility(View.VISIBLE);
                    doctorPercentageTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.main_home_recommend_doctor_good, 0, 0, 0);
                    doctorPercentageTv.setCompoundDrawablePadding(ScreenUtil.dp2px(3));
                    doctorPercentageTv.setText(OperationUtils.getPatientEvaluationRate(item.patientEvaluationRate));
                } else {
                    doctorPercentageTv.setVisibility(View.GONE);
                    // The drawable is cleared in the hidden case too, so a recycled card does not
                    // keep it.
                    doctorPercentageTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                hospitalNameTv.setText(item.hospitalName);
                hospitalDepartmentTv.setText(item.secondDepartName);
                // The specialty text gets a fixed label prefix; a null value shows as "null" after
                // the label.
                String doctorGoodAt = String.format(Locale.CHINA, "擅长: %s", item.doctorGoodAt);
                doctorDesTv.setText(doctorGoodAt);

                // Tapping the card opens the doctor page by id, guarded against fast double taps.
                doctorCv.setOnClickListener((View view) -> {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDoctor(item.doctorId);
                });

            }
        }
    }

    /*推荐栏目 10 messageBoard top*/
    public static class MainHomeRecommendMessageBoardTopItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, MultiItemEntity> {
        public MainHomeRecommendMessageBoardTopItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * The message-board header ignores its entity and only wires the header to open the
         * message board React Native page.
         */
        @Override
        public void convert(BaseViewHolder holder, final MultiItemEntity data, int position, boolean isScrolling) {
            holder.getView(R.id.messageAnswerRl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    try {
                        // JSONException from opening the React Native page is only printed.
                        Navigater.gotoRNMainActivity("MessageBoard", null, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /*推荐栏目 11 banner*/
    public static class MainHomeRecommendMessageBoardBanner extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendMessageBoardBannerEntity> {
        /**
         * Set on every bind from the holder.
         */
        Banner messageBanner;
        ConstraintLayout topBannerFl;

        public MainHomeRecommendMessageBoardBanner(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Shows one message as a static title when there is exactly one, otherwise a rotating
         * banner over all of them; taps open the message detail page.
         */
        @Override
        public void convert(BaseViewHolder holder, final RecommendMessageBoardBannerEntity entity, int position, boolean isScrolling) {
            messageBanner = holder.getView(R.id.messageBanner);
            topBannerFl = holder.getView(R.id.layout_banner_one);
            // Exactly one message switches to the static layout; any other size, including zero,
            // goes to the banner path.
            if (entity.data.size() == 1) {
                messageBanner.setVisibility(View.GONE);
                topBannerFl.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_title_message_board_banner, entity.data.get(0).title);
                holder.getView(R.id.tv_title_message_board_banner).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Navigater.gotoMessageDetailActivity(entity.data.get(0).id);
                    }
                });
                // Returning here skips banner setup, so the hidden banner keeps whatever pages it
                // had before.
                return;
            }
            topBannerFl.setVisibility(View.GONE);
            messageBanner.setVisibility(View.VISIBLE);
            // Each banner page is built by MessageBoardBannerHolderView from the entity's list.
            messageBanner.setPages(entity.data, new MessageBoardBannerHolderView());
            messageBanner.updateBannerStyle(0);
            messageBanner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onBannerClick(List bannerData, int position) {
                    // The banner click is guarded by the fast-double-click check, while the
                    // single-title path uses OnMultiClickListener instead.
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (entity.data != null && !entity.data.isEmpty()) {
                        // The click position indexes the entity's own list, not the bannerData
                        // argument.
                        RecommendMessageBoardBannerEntity.Banners item = entity.data.get(position);
                        itemClick(item);
                    }
                }
            });
        }

        /**
         * Opens the message detail page for the clicked banner entry's id.
         */
        private void itemClick(RecommendMessageBoardBannerEntity.Banners item) {
            Navigater.gotoMessageDetailActivity(item.id);
        }

        /**
         * Creates and fills one banner page; createView keeps the title view in a field that
         * onBind then writes to.
         */
        private class MessageBoardBannerHolderView implements BannerViewHolder<RecommendMessageBoardBannerEntity.Banners> {
            private TextView tv_banner_title;


            @Override
            public View createView(Context context) {
                // Inflated with a null parent, so the layout's root layout parameters are not
                // applied here.
                View view = LayoutInflater.from(context).inflate(R.layout.item_view_message_board_banner, null);
                tv_banner_title = (TextView) view.findViewById(R.id.tv_title_message_board_banner);
                return view;
            }

            @Override
            public void onBind(Context context, int position, RecommendMessageBoardBannerEntity.Banners data) {
                // Writes into the title view saved by the latest createView call.
                tv_banner_title.setText(data.title);
            }
        }

    }

    /*推荐栏目 12 questionAnswer*/
    public static class MainHomeRecommendMessageBoardCommonItem<T extends RecommendMessageBoardCommonEntity> extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, T> {
        /**
         * Reassigned on every bind from the holder.
         */
        private LinearLayout messageLl;
        private TextView tv_tag_message;

        public MainHomeRecommendMessageBoardCommonItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        /**
         * Binds a question-and-reply row: title, colored label prefixes, hot tag, user, time, and
         * links to the detail page and the "more" React Native page.
         */
        @Override
        public void convert(BaseViewHolder holder, final T data, int position, boolean isScrolling) {
            messageLl = holder.getView(R.id.messageLl);
            messageLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row opens the message detail page for this message id, with no
                    // double-tap guard.
                    Navigater.gotoMessageDetailActivity(data.id);
                }
            });
            holder.setText(R.id.messageTitleTv, data.titleName);
            // The asking label is five characters including its full-width colon, which is why the
            // span below covers indices 0 to 5.
            String askString = String.format(Locale.CHINA, "%s%s", "提问部门：", data.deptName);
            SpannableString askSpannableString = new SpannableString(askString);
            // Only the five-character label is colored; the department name after it keeps the
            // view's own color.
            askSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.FF333333)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.messageAnswerTv, askSpannableString);
            // An empty reply shows a fixed "not yet replied" text after the same five-character
            // label.
            String replyString = String.format(Locale.CHINA, "%s%s", "受理部门：", TextUtils.isEmpty(data.messageReply) ? "尚未回复" : data.messageReply);
            SpannableString replySpannableString = new SpannableString(replyString);
            replySpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.FF333333)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.messageReplyTv, replySpannableString);
            // Sets the divider, padding and "more" link for whether this is the section's last
            // row.
            commonSegmentMessage(holder, data.isLast);
            tv_tag_message = holder.getView(R.id.tv_tag_message);
            // topFlag shows a fixed "hot" tag; otherwise the tag is hidden and its text cleared
            // for recycled rows.
            if (data.topFlag) {
                tv_tag_message.setVisibility(View.VISIBLE);
                tv_tag_message.setText("热");
            } else {
                tv_tag_message.setVisibility(View.GONE);
                tv_tag_message.setText(null);
            }
            holder.setText(R.id.tv_user_message, data.userInfo);
            // Time is shown after a fixed label as given by the entity, without reformatting.
            String askString2 = String.format(Locale.CHINA, "%s%s", "提问时间：", data.createdAt);
            holder.setText(R.id.tv_time_message, askString2);
            // The "more" link, visible only on the last row, opens the entity's React Native path;
            // a JSONException is only printed.
            holder.getView(R.id.articleMoreTv).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try {
                        Navigater.gotoRNMainActivity(data.rnPath, null, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same row as the common item, plus one image; the subclass fixes the entity type to the
     * one-style entity.
     */
    public static class MainHomeRecommendMessageAnswerOneStyleItem extends MainHomeRecommendMessageBoardCommonItem<RecommendMessageAnswerOneStyleEntity> {
        private SimpleDraweeView messageImg;

        public MainHomeRecommendMessageAnswerOneStyleItem(BaseQuickAdapter wrapperQuickAdapter) {
            super(wrapperQuickAdapter);
        }

        @Override
        public void convert(BaseViewHolder holder, RecommendMessageAnswerOneStyleEntity data, int position, boolean isScrolling) {
            // The shared text, tags and listeners are bound first; this subclass only adds the
            // picture.
            super.convert(holder, data, position, isScrolling);
            messageImg = holder.getView(R.id.messageImg);
            // The image is loaded from the entity's URL as given, with no prefix.
            messageImg.setImageURI(data.imgUrl);
        }
    }
}
