/*
 * Requests the categories once. On success it puts a new MoreHaoContentFragment built from them
 * into the content container. On failure it shows a retry layout whose button hides itself and
 * requests again.
 */
package cn.britenor.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.MoreHaoBean;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity;

import io.reactivex.functions.Consumer;

/**
 * 订阅中心：按分类浏览更多服务号。先取分类，再把分类和选中的分类交给 MoreHaoContentFragment
 * （左侧分类，右侧该分类的号，可订阅）
 */
public class SubCenterActivity extends BaseTitleActivity {

    private DoctorHaoViewModel viewModel;
    private View llLoadingFail;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_sub_center;
    }

    @Override
    public void contentInit() {
        viewModel = ViewModelProviders.of(this).get(DoctorHaoViewModel.class);
        llLoadingFail = findViewById(R.id.subCenterLoadingFail);
        findViewById(R.id.subCenterFailedTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llLoadingFail.setVisibility(View.GONE);
                loadDate();
            }
        });
        loadDate();
    }

    private void loadDate() {
        // Every success creates a fresh fragment, and replace swaps out any earlier one, so
        // repeated loads do not stack fragments.
        mDisPosable.add(viewModel.moreHao("").subscribe(new Consumer<MoreHaoBean>() {
            @Override
            public void accept(MoreHaoBean moreHaoBean) throws Exception {
                // 分类要在 fragment 初始化之前设好，它在 init 里用一次
                MoreHaoContentFragment fragment = new MoreHaoContentFragment();
                fragment.setLeftDate(moreHaoBean.getFirstVos());
                // getClassId is handed over as the category selected first.
                fragment.setFirstId(moreHaoBean.getClassId());
                // commitAllowingStateLoss lets the transaction commit even when the response
                // arrives after the activity's state was saved, where commit would throw; a commit
                // made then can be lost if that state is restored.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.subCenterContent, fragment)
                        .commitAllowingStateLoss();
            }
        }, new DefaultErrorHandler() {
            @Override
            public void onErrorCompleted() {
                // The shared error handling runs first, then the retry layout is shown.
                super.onErrorCompleted();
                llLoadingFail.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public void initTitle() {
        getBuilder().setTitleText("订阅中心")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
