/*
 * Shows a row of tappable word tags for an article and lets the reader agree with a tag once. Each
 * tag is marked as positive or negative and may already be agreed. The layout is inflated into
 * this LinearLayout, and then the ArticleRepository is injected through a Dagger component built
 * from the application's base component. setDate stores the list and binds it to the flow layout
 * through an adapter that styles each tag. onTagClick then sets a tag's agree flag, restyles it in
 * place, raises the shown count and sends the agree request.
 */
package cn.britenor.kernel.newsdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.AllSayBean;
import cn.britenor.kernel.newsdetail.di.DaggerArticleComponent;
import cn.britenor.kernel.newsdetail.http.ArticleRepository;
import cn.britenor.kernel.provider.view.tag.FlowLayout;
import cn.britenor.kernel.provider.view.tag.TagAdapter;
import cn.britenor.kernel.provider.view.tag.TagFlowLayout;

import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class AllSayView extends LinearLayout implements TagFlowLayout.OnTagClickListener {

    private TagFlowLayout mFlowLayout;

    private Context context;


    /**
     * This is the same list given to the adapter, and onTagClick indexes it by the tapped
     * position, so setDate must be called before any tag can be clicked.
     */
    private List<AllSayBean> sours;

    @Inject
    ArticleRepository articleRepository;

    /**
     * Collects the subscription of each agree request.
     */
    private CompositeDisposable mDisPosable = new CompositeDisposable();

    public AllSayView(Context context) {
        this(context, null);
    }

    public AllSayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllSayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        // Injection runs after inflation; the repository is first needed only when a tag is
        // clicked.
        DaggerArticleComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    private void initView() {
        mFlowLayout = (TagFlowLayout) View.inflate(context, R.layout.detail_all_say_view, this).findViewById(R.id.flowLayout);
    }

    private void loadDate(String contentId,String wordId,String channelId) {
        // The repository takes content, channel, word in that order, which differs from this
        // method's parameter order. The success and error handlers are both empty, so the view
        // never reacts to the request's outcome.
        mDisPosable.add(articleRepository.allSayAgree(contentId, channelId, wordId).subscribe(new Consumer<BaseNoDataResponse>() {
            @Override
            public void accept(BaseNoDataResponse o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    public void setDate(List<AllSayBean> sours) {
        this.sours = sours;
        final LayoutInflater mInflater = LayoutInflater.from(context);
        TagAdapter adapter = new TagAdapter<AllSayBean>(sours) {
            @Override
            public View getView(FlowLayout parent, int position, AllSayBean bean) {
                View view = mInflater.inflate(R.layout.detail_all_say_content_view, mFlowLayout, false);
                TextView tv = (TextView) view.findViewById(R.id.test);
                // A zero count shows only the word. Otherwise the word is followed by the count in
                // parentheses, formatted by OperationUtils.getCommentCount; for example, a count
                // of 12 goes through that formatter.
                if(bean.getPraiseCount() != 0){
                    tv.setText(bean.getWordName() + " (" + OperationUtils.getCommentCount(bean.getPraiseCount()) + ")");
                }else{
                    tv.setText(bean.getWordName());
                }

                RelativeLayout llBg = view.findViewById(R.id.llBg);
                //判断是否选择过
                if (bean.getWordPraise() == 1) {
                    //正积极
                    if (bean.getAttribute() == 1) {
                        // An agreed positive tag gets red text with the agree background and icon.
                        // An agreed tag with any other attribute value gets the muted agree style
                        // below.
                        llBg.setBackgroundResource(R.drawable.news_detail_say_agree);
                        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayaagree), null, null, null);
                        tv.setTextColor(Color.parseColor("#D9222A"));
                    } else {
                        llBg.setBackgroundResource(R.drawable.news_detail_say_agree_fu);
                        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.fu_zan), null, null, null);
                        tv.setTextColor(Color.parseColor("#666666"));
                    }
                } else {
                    // A tag not yet agreed gets a neutral background and grey text. The left
                    // drawable set here is replaced by the intrinsic-bounds call chosen by
                    // attribute, so only the attribute icon shows.
                    llBg.setBackgroundResource(R.drawable.news_detail_say_normal);
                    Drawable drawable = getResources().getDrawable(R.drawable.news_detail_say_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                    tv.setTextColor(Color.parseColor("#666666"));
                    if (bean.getAttribute() == 1) {
                        //积极
                        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.saynormal), null, null, null);
                    }else{
                        //消极
                        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.syafuagree), null, null, null);
                    }
                }
                return view;
            }
        };
        mFlowLayout.setAdapter(adapter);
        // Clicks come back to this view, which reads sours as just replaced by setDate.
        mFlowLayout.setOnTagClickListener(this);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Only a tag not yet agreed reacts, so each tag in a list can be agreed once and a second
        // tap does nothing.
        if (sours.get(position).getWordPraise() == 0) {
            // Marking the bean means a rebind of this list draws the agreed style.
            sours.get(position).setWordPraise(1);
            final TextView tv = view.findViewById(R.id.test);

            RelativeLayout llBg = view.findViewById(R.id.llBg);
            if (sours.get(position).getAttribute() == 1) {
                // Applies the same agreed styles that getView uses, chosen by the same attribute
                // test.
                llBg.setBackgroundResource(R.drawable.news_detail_say_agree);
                tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayaagree), null, null, null);
                tv.setTextColor(Color.parseColor("#D9222A"));
            }else{
                llBg.setBackgroundResource(R.drawable.news_detail_say_agree_fu);
                tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.fu_zan), null, null, null);
                tv.setTextColor(Color.parseColor("#666666"));
            }
            // The shown count is the stored count plus one; for example, 4 stored shows 5. The
            // bean's praiseCount itself is not changed.
            int count = sours.get(position).getPraiseCount() + 1;
            tv.setText(sours.get(position).getWordName() + " ("  + OperationUtils.getCommentCount(count) + ")");

            // wordId is turned into a string by concatenating it with an empty string.
            loadDate(sours.get(position).getContentId(), sours.get(position).getWordId() + "", sours.get(position).getChannelId());
        }
        return false;
    }
}
