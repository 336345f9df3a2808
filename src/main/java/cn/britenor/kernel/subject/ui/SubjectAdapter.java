/*
 * Adds two row kinds to the shared daily-list adapter: a module title and a module "more" footer.
 * Each is bound by its own holder class, registered against its type constant, and article rows
 * are left to the parent adapter. The footer loads nothing itself. It posts a SubjectMoreEvent on
 * the default EventBus, and SubjectActivity answers by replacing that module's rows.
 */
package cn.britenor.kernel.subject.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.subject.R;
import cn.britenor.kernel.subject.bean.SubjectItemFooterEntity;
import cn.britenor.kernel.subject.bean.SubjectItemHeaderEntity;
import cn.britenor.kernel.subject.event.SubjectMoreEvent;
import cn.britenor.library.core.utils.OnMultiClickListener;

import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 专题列表：栏目标题、栏目下的文章（与首页同样式）、栏目的“更多”
 */
public class SubjectAdapter extends BaseDailyRecyclerAdapter {

    public SubjectAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);
        // Each type maps to a layout and to the holder class that binds it, so a new row kind
        // needs its own entity type, layout and holder here.
        addItemType(SubjectItemHeaderEntity.SUBJECT_HEADER, R.layout.subject_item_header, SubjectHeaderItem.class);
        addItemType(SubjectItemFooterEntity.SUBJECT_FOOTER, R.layout.subject_item_footer, SubjectFooterItem.class);
    }

    /**
     * 栏目标题
     */
    public static class SubjectHeaderItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, SubjectItemHeaderEntity> {

        public SubjectHeaderItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, SubjectItemHeaderEntity data, int position, boolean isScrolling) {
            // Only the module name is shown; the header has no click handling.
            holder.setText(R.id.tv_subject_module, data.name);
        }
    }

    /**
     * 栏目“更多”：点击后由专题页加载该栏目的全部文章
     */
    public static class SubjectFooterItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, SubjectItemFooterEntity> {

        public SubjectFooterItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, SubjectItemFooterEntity data, int position, boolean isScrolling) {
            holder.setText(R.id.tv_subject_more, data.name);
            holder.getView(R.id.tv_subject_more).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The index is looked up at click time, so it reflects the footer's current
                    // position even after earlier modules were expanded; it is -1 if the footer is
                    // no longer in the data.
                    EventBus.getDefault().post(new SubjectMoreEvent(getAdapter().getData().indexOf(data), data.moduleId));
                }
            });
        }
    }
}
