/*
 * Backs the channel editing screen, where a single list shows the default channels followed by the
 * user's own channels. The constructor splits the incoming list into these two groups by each
 * channel's isDefault flag, and the view type, layout and text color of every row follow the same
 * flag. In edit mode a long press on one of the user's channels asks the owner to start a drag,
 * and the reported move is applied to the user's group before the combined list is rebuilt.
 * Outside edit mode a tap posts a tab-switch event carrying the chosen channel and the whole list,
 * then closes the hosting activity.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.model.ChannelBean;

import com.jd.healthy.commonmoudle.event.SwitchAcademicTabEvent;
import com.jd.healthy.commonmoudle.event.SwitchTabEvent;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.adapter.helper.IItemHelper;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChannelEditRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> implements IItemHelper {

    public static final int TYPE_DEFAULT_CHANNEL = 1;
    public static final int TYPE_MY_CHANNEL = 2;

    /**
     * After construction this is the caller's own list, not a copy, so each rebuild in notifyData
     * also changes the list the caller passed in and the one sent out with tab-switch events.
     */
    private List<ChannelBean> mDatas = new ArrayList<>();
    private List<ChannelBean> mMyChannel = new ArrayList<>();
    private List<ChannelBean> mDefaultChannel = new ArrayList<>();
    /**
     * Read inside the listeners at the moment of each press, so toggling it through setEdit takes
     * effect without rebinding any rows.
     */
    private boolean isEdit = false;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private OnStartDragListener onStartDragListener;
    private boolean isAcademic;

    public ChannelEditRecyclerAdapter(Context context, List<ChannelBean> mChannelData, RecyclerView recyclerView) {
        mContext = context;
        mDatas = mChannelData;
        mInflater = LayoutInflater.from(context);
        mRecyclerView = recyclerView;

        // The split keeps the incoming order within each group. Move arithmetic assumes the
        // default channels fill the first positions of mDatas, which notifyData ensures once a
        // move has happened.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isDefault) {
                mDefaultChannel.add(mDatas.get(i));
            } else {
                mMyChannel.add(mDatas.get(i));
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_DEFAULT_CHANNEL) {
            view = mInflater.inflate(R.layout.item_default_channel, parent,
                    false);
        } else {
            view = mInflater.inflate(R.layout.item_channel, parent, false);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {

        final TextView mTextView = (TextView) holder.getView(R.id.channelNameTv);
        final ChannelBean channelBean = mDatas.get(position);
        mTextView.setText(channelBean.name);

        // 切换动画后会回收view，按照顺序已经不一致，需要按照数据重新设置
        if (channelBean.isSelected) {
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.FFD9222A));
        } else {
            if (holder.getItemViewType() == TYPE_MY_CHANNEL) {
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.FF333333));
            } else {
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.FFA9A9A9));
            }
        }

        // Only rows of the user's channels get listeners. Because holders are created per view
        // type, a default-channel holder never carries them, even after recycling.
        if (holder.getItemViewType() == TYPE_MY_CHANNEL) {
            //长按推拽
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (isEdit && null != onStartDragListener) {
                        onStartDragListener.startDrag(holder);
                    }
                    // The long press is always consumed, so it never also counts as a tap, even
                    // outside edit mode.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isEdit) {
                        // 点击后关闭当前页切换首页对应的频道页
                        if(isAcademic){
                            SwitchAcademicTabEvent switchTabEvent = new SwitchAcademicTabEvent();
                            switchTabEvent.channelId = channelBean.channelId;
                            // The current full list travels with the event, so the receiver gets
                            // the order after any moves, not only the chosen id.
                            switchTabEvent.channelList = mDatas;
                            EventBus.getDefault().post(switchTabEvent);
                        }else {
                            SwitchTabEvent switchTabEvent = new SwitchTabEvent();
                            switchTabEvent.channelId = channelBean.channelId;
                            switchTabEvent.channelList = mDatas;
                            EventBus.getDefault().post(switchTabEvent);
                        }
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).isDefault ? TYPE_DEFAULT_CHANNEL : TYPE_MY_CHANNEL;
    }

    /**
     * 在我的频道中移动条目，列表位置需减去默认频道数换算
     */
    @Override
    public void itemMoved(int fromPosition, int toPosition) {
        // List positions count the default channels first, so they are shifted into indices of the
        // user's group. With 3 default channels, moving from position 5 to 4 removes index 2 and
        // reinserts it at index 1; removing before inserting gives the right target index in both
        // directions. mDatas is rebuilt before notifyItemMoved so the adapter data already matches
        // when the RecyclerView reads it.
        ChannelBean item = mMyChannel.get(fromPosition - mDefaultChannel.size());
        mMyChannel.remove(fromPosition - mDefaultChannel.size());
        mMyChannel.add(toPosition - mDefaultChannel.size(), item);
        notifyData();
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 按默认频道和我的频道重建数据
     */
    private void notifyData() {
        mDatas.clear();
        mDatas.addAll(mDefaultChannel);
        mDatas.addAll(mMyChannel);
    }

    @Override
    public void itemDismiss(int position) {

    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isAcademic() {
        return isAcademic;
    }

    public void setAcademic(boolean academic) {
        isAcademic = academic;
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    public interface OnStartDragListener {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

}
