/*
 * Shows doctor search results as rows with a Glide-loaded avatar and a name whose `<em>`-marked
 * parts are recolored through createTitle. When the list holds more than 7 items, the last row
 * shows a fixed "more" image instead of an avatar. Tapping that row opens DoctorSearchActivity
 * with the list given to setOriginList, while any other row opens that doctor's home page through
 * Navigater. setOriginList must be called before such a tap for the activity to receive the list.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.ui.DoctorSearchActivity;

import com.bumptech.glide.Glide;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.daily.R;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.widget.VerticalImageSpan;

import java.io.Serializable;
import java.util.List;

public class SearchHaoAdapter extends BaseQuickAdapter<DoctorHaoBean, BaseViewHolder> {
    /**
     * Set only through setOriginList and read only when the "more" row is tapped, where it is sent
     * as the "data" extra.
     */
    private List<DoctorHaoBean> origins;

    public SearchHaoAdapter(RecyclerView recyclerView, int layoutResId, List<DoctorHaoBean> data) {
        super(recyclerView, layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DoctorHaoBean item, final int position, boolean s) {
        // The last row becomes the "more" cell only for lists longer than 7, e.g. with 8 items
        // position 7 shows the image, but with 7 items every row shows its avatar.
        if (getData().size() - 1 == position && getData().size() > 7) {
            Glide.with(mContext)
                    .load(R.mipmap.searchmore)
                    .into((ImageView) helper.getView(R.id.circle));
        } else {
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .into((ImageView) helper.getView(R.id.circle));
        }
        // With tag and noHighlight both null, the result is either the highlighted HTML or null
        // when the name is empty.
        helper.setText(R.id.name, createTitle(null, null, item.getName()));
        // The spacer is shown under the last row whatever the list size, so it does not depend on
        // the "more" rule above.
        if (position == getData().size() - 1) {
            helper.getView(R.id.space).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.space).setVisibility(View.GONE);
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the binding condition so the row that shows the "more" image is the same
                // row that opens the search screen; position is the value captured when this row
                // was bound.
                if (getData().size() - 1 == position && getData().size() > 7) {
                    Intent intent = new Intent(mContext, DoctorSearchActivity.class);
                    intent.putExtra("data", (Serializable) origins);
                    mContext.startActivity(intent);
                } else {
                    Navigater.gotoDoctorHomeActivity(item.getHaoId());
                }

            }
        });
    }


    /**
     * Checks highlight first, then tag, then noHighlight, and returns null when all three are
     * empty. For example, "a<em>bc</em>" becomes "a<font color='#E60012'>bc</font>" before
     * Html.fromHtml parses it.
     */
    protected Spanned createTitle(String tag, String noHighlight, String highlight) {
        if (!TextUtils.isEmpty(highlight)) {
            String html = highlight.replaceAll("<em>", "<font color='#E60012'>").replaceAll("</em>", "</font>");
            return Html.fromHtml(html);
        } else if (!TextUtils.isEmpty(tag)) {
            // The text is the tag, a space, then noHighlight, and the image span covers exactly
            // the first tag.length() characters, so the tag text is drawn as a drawable badge.
            String filterTitle = tag + " " + noHighlight;
            SpannableString spannableString = new SpannableString(filterTitle);
            int drawableId = R.drawable.bg_recommend_title_tag;
            spannableString.setSpan(new VerticalImageSpan(BaseApplication.getContext(), tag, drawableId), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (!TextUtils.isEmpty(noHighlight)) {
            return new SpannableString(noHighlight);
        }
        return null;
    }

    public void setOriginList(List<DoctorHaoBean> list) {
        this.origins = list;
    }

}
