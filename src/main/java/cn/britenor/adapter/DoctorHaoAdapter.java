/*
 * Binds one doctor account per row: avatar, name, wishes text and follow control, with a row tap
 * opening that account's home page. When a keyword has been set, the name is not set as plain text
 * but passed through createTitle as HTML markup. That turns any <em>…</em> spans already in the
 * name into red font spans.
 */
package cn.britenor.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.widgets.FollowView;

import com.bumptech.glide.Glide;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.widget.VerticalImageSpan;

import java.util.List;

public class DoctorHaoAdapter extends BaseQuickAdapter<DoctorHaoBean,BaseViewHolder> {
    /**
     * Only its emptiness matters: null or "" keeps names plain, anything else routes names through
     * createTitle as markup.
     */
    private String keyWord;
    public DoctorHaoAdapter(RecyclerView recyclerView, int layoutId, List<DoctorHaoBean> data) {
        super(recyclerView, layoutId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, DoctorHaoBean item, int position, boolean isScrolling) {
        // Glide loads the avatar URL into the circle view asynchronously.
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.circle));
        if(TextUtils.isEmpty(keyWord)){
            holder.setText(R.id.name, item.getName());
        }else {
            // The name goes in as titleTag, so createTitle takes its first branch and converts the
            // name's <em> markers.
            holder.setText(R.id.name, createTitle(null, null, item.getName()));
        }
        holder.setText(R.id.indro,item.getWishes());
        ((FollowView) holder.getView(R.id.follow)).initStatus(item);
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.gotoDoctorHomeActivity(item.getHaoId());
            }
        });
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 处理标题
     *
     * @param tag      标记的内容
     * @param title    标题文本
     * @param titleTag 标题包含标记
     */
    protected static Spanned createTitle(String tag, String title, String titleTag) {
        // titleTag takes priority over tag and title. For example, "Dr <em>Li</em>" becomes "Dr
        // <font color='#E60012'>Li</font>" and Html.fromHtml renders "Li" in that color.
        if (!TextUtils.isEmpty(titleTag)) {
            titleTag = titleTag.replaceAll("<em>", "<font color='#E60012'>");
            titleTag = titleTag.replaceAll("</em>", "</font>");
            return Html.fromHtml(titleTag);
        }
        if (!TextUtils.isEmpty(tag)) {
            // For tag "Hot" and title "Tips" this builds "Hot Tips", and the image span below
            // covers indices 0 to 3, drawing the tag as a badge.
            String fullStr = tag + " " + title;
            SpannableString spannableString = new SpannableString(fullStr);
            spannableString.setSpan(new VerticalImageSpan(BaseDailyApplication.getContext(), tag, com.jd.healthy.commonmoudle.R.drawable.bg_recommend_title_tag), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        if (!TextUtils.isEmpty(title)) {
            return new SpannableString(title);
        }
        // Null when all three inputs are empty.
        return null;
    }

}
